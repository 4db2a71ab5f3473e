/*
 * Stand-in for the maker's popup callback (com.youyi.yyviewsdklibrary), which no registry serves.
 */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
