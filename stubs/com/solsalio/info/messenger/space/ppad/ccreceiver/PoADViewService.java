// Stand-in for the ad module's ad service. There is no ad network here: it logs the request,
// shows no ad, answers false and never calls the callback.
package com.solsalio.info.messenger.space.ppad.ccreceiver;

import android.content.Context;
import android.util.Log;

import com.solsalio.info.messenger.space.ppad.ads.display.callback.AdCallback;

public class PoADViewService {
    public static boolean showAd(int position, Context context, AdCallback callback) {
        Log.d("PoADViewService", "showAd " + position);
        return false;
    }
}
