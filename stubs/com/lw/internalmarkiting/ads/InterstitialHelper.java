// Stand-in for the ad library's interstitial (the library is not served): no ad is shown here, so
// it reports the ad closed at once and the screens that wait for it go on.
package com.lw.internalmarkiting.ads;

import com.lw.internalmarkiting.OnAdCloseListener;

public class InterstitialHelper {
    public static void showAd(OnAdCloseListener listener) {
        listener.onAdClosed();
    }
}
