package com.solsalio.info.messenger.space.laact.orui;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.solsalio.info.messenger.space.ppad.ads.display.callback.AdCallback;
import com.solsalio.info.messenger.space.ppad.ccreceiver.PoADViewService;

/**
 * Base of the app's screens: the root layout a screen sets, and its ad requests.
 */
public class BaseActivity extends AppCompatActivity {
    protected ViewGroup rootLayout;

    public boolean showAd(int position, AdCallback callback) {
        return PoADViewService.showAd(position, this, callback);
    }

    protected int getPageId() {
        return 0;
    }
}
