/*
 * Sets up a bottom navigation bar so that every item always shows its label and no item slides
 * sideways when it is selected.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class MainActivityHelper {

    /**
     * Every tab shows its label and none shifts.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
