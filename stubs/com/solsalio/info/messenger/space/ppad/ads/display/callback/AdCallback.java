// Stand-in for the ad module's callback: told when a shown ad has finished.
package com.solsalio.info.messenger.space.ppad.ads.display.callback;

public interface AdCallback {
    void onFinished();
}
