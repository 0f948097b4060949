// Stand-in for the ad library's callback (the library is not served).
package com.lw.internalmarkiting;

public interface OnAdCloseListener {
    void onAdClosed();
}
