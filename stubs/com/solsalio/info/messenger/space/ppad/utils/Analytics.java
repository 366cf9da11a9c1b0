// Stand-in for the analytics module: events and errors go to the log.
package com.solsalio.info.messenger.space.ppad.utils;

import android.util.Log;

public class Analytics {
    public static void logEvent(String event) {
        Log.d("Analytics", event);
    }

    public static void logError(Throwable error) {
        Log.e("Analytics", String.valueOf(error), error);
    }
}
