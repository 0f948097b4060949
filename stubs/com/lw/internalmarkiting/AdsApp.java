// Stand-in for the ad library's Application (the library is not served): there are no ads here,
// so it starts nothing.
package com.lw.internalmarkiting;

import android.app.Application;

public class AdsApp extends Application {
}
