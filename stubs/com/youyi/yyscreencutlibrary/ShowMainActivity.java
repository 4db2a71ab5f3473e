/*
 * Stand-in for the screen-cut library's event (com.youyi.yyscreencutlibrary) asking the app to
 * open its main screen.
 */
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {
}
