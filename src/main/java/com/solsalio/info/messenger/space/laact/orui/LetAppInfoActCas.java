/*
 * Shows the settings screen, which has a version label, a share button, a feedback mail button, a
 * link button and a switch that turns the notification on or off. onCreate builds the views and
 * hides the notification, and onResume requests ad 13 each time the screen comes back. The switch
 * keeps its state in the default shared preferences under key_notification_type; the value is read
 * when the views are set up and written on each change.
 */
package com.solsalio.info.messenger.space.laact.orui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.solsalio.info.messenger.space.R;
import com.solsalio.info.messenger.space.ppad.ads.display.callback.AdCallback;
import com.solsalio.info.messenger.space.ppad.utils.Analytics;
import com.solsalio.info.messenger.space.ppad.utils.LinkUtils;

public class LetAppInfoActCas extends BaseActivity implements View.OnClickListener {
    static {
        Log.d("Static","Static");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("entry_settings_activity_count");
        setupViews();
        MusStatisticActCas.hideNotification(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAd(13, new AdCallback() {
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 初始化页面
     */
    private void setupViews() {
        // A failure while building the screen is logged and not rethrown, so the remaining steps
        // in this block are skipped but the activity stays open.
        try {
            // The up arrow is turned off here, and the home check in onOptionsItemSelected tests
            // for exactly that option.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            setContentView(R.layout.a_);
            rootLayout = findViewById(R.id.ck);
            MusStatisticActCas.hideNotification(this);
            setVersion();
            setupClickListeners();
            setupSwitch();
        } catch (Exception e) {
            Analytics.logError(e);
        }
        // Set outside the try, so it runs even if setup failed; it opens a share chooser for a
        // plain-text message taken from resources.
        findViewById(R.id.eg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.ay));
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.ax)));

            }
        });

    }

    private void setupSwitch() {
        Switch notificationSwitch = findViewById(R.id.cj);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When no value is stored yet, the switch starts on.
        boolean isSwitchOn = preferences.getBoolean("key_notification_type", true);
        notificationSwitch.setChecked(isSwitchOn);
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // apply() writes the preference in the background, and the notification is then
                // shown or hidden at once to match the switch.
                PreferenceManager.getDefaultSharedPreferences(compoundButton.getContext()).edit().putBoolean("key_notification_type", isChecked).apply();
                if (isChecked) {
                    MusStatisticActCas.showNotification(compoundButton.getContext());
                } else {
                    MusStatisticActCas.hideNotification(compoundButton.getContext());

                }
            }
        });

    }

    private void setupClickListeners() {
        Log.d("TAG",getClass().getSimpleName());
        findViewById(R.id.cg).setOnClickListener(this);
        findViewById(R.id.ch).setOnClickListener(this);
    }

    private void setVersion() {
        TextView ver = findViewById(R.id.cf);
        ver.setText("1.0.1");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("TAG",getClass().getSimpleName());
        getMenuInflater().inflate(R.menu.a, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("TAG",getClass().getSimpleName());
        // The menu's close item finishes the activity, and the code still goes on to the checks
        // below.
        if (item.getItemId() == R.id.e) {
            finish();
        }
        ActionBar actionBar = getSupportActionBar();
        // Home only finishes here when the action bar shows the up arrow; setupViews turns that
        // off, so home normally goes to the superclass.
        if (item.getItemId() == android.R.id.home && (actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0)) {
            finish();
            return onSupportNavigateUp();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("TAG",getClass().getSimpleName());
        int id = v.getId();
        if (id == R.id.ch) {
            try {
                // The link target comes from LinkUtils; if starting it fails, for example because
                // no app can open it, the error is caught and printed.
                startActivity(new Intent(Intent.ACTION_VIEW, LinkUtils.getLinkUri(this)));
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.cg) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            String email ="contact@mail.example";
            // EXTRA_EMAIL is first set as a single String and then overwritten below with the
            // String array form that mail apps read; the same address also goes in CC.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_CC, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            // The rfc822 type limits the chooser to apps that handle mail messages.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, getString(R.string.b5)));
        }
    }

    @Override
    protected int getPageId() {
        // The page number this activity reports to BaseActivity.
        return 38;
    }
}
