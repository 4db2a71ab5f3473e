/*
 * Stand-in for the maker's permission callback (com.youyi.yypermissionlibrary), which no registry
 * serves.
 */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean granted, String msg);
}
