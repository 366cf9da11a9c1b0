/*
 * Puts the application object into the shared context holder at startup, so code without a context
 * can reach one.
 */
package com.solsalio.info.messenger.space.core.app;

import android.app.Application;

public class MessengerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().setContext(this);
    }
}
