// Stand-in for the ad library's promotion dialog (the library is not served): there is no
// promotion to show.
package com.lw.internalmarkiting.ui.view;

import android.app.Activity;

public class StartPromoDialog {
    public static void show(Activity activity) {
    }
}
