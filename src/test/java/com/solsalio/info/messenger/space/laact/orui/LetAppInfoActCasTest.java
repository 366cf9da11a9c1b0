/*
 * Robolectric tests for the app's info screen, opened from a launcher intent. They check that the
 * action bar has no up arrow, the version label, and that an ad at position 13 is requested on
 * every resume. They also check the share, email and store-page intents that its buttons start,
 * how its menu items finish the screen or do not, and the switch that writes a preference and
 * posts or cancels the status notification.
 */
package com.solsalio.info.messenger.space.laact.orui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.widget.Switch;
import android.widget.TextView;

import com.solsalio.info.messenger.space.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LetAppInfoActCasTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and its first ad
     * request already exist when this returns.
     */
    private static ActivityController<LetAppInfoActCas> open() {
        return Robolectric.buildActivity(LetAppInfoActCas.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /**
     * Takes the next started activity off the shadow's queue, checks that it is a chooser titled
     * with the string for titleId, and returns the intent wrapped inside it. Because each call
     * uses up one start, successive calls see the starts in order.
     */
    private static Intent chosen(LetAppInfoActCas activity, int titleId) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(titleId), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Counts the logged requests instead of only detecting one, so a repeated request for position
     * 13 can be seen.
     */
    private static long adRequests() {
        return ShadowLog.getLogsForTag("PoADViewService").stream().filter(log -> log.msg.equals("showAd 13")).count();
    }

    @Test
    public void showsLabelsAndStartsItsActions() {
        ActivityController<LetAppInfoActCas> controller = open();
        LetAppInfoActCas activity = controller.get();
        // Masking with DISPLAY_HOME_AS_UP gives 0, so the bar has no up arrow.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals("1.0.1", ((TextView) activity.findViewById(R.id.cf)).getText().toString());
        assertEquals(1, adRequests());
        // A pause and resume without a stop raises the count from 1 to 2, so the request happens
        // on resume, not only on create or start.
        controller.pause().resume();
        assertEquals(2, adRequests());

        activity.findViewById(R.id.eg).performClick();
        Intent share = chosen(activity, R.string.ax);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.ay), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.cg).performClick();
        Intent email = chosen(activity, R.string.b5);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"contact@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The store button starts a VIEW intent directly, with no chooser. The expected URI is the
        // one LinkUtils builds from the app's own package name.
        activity.findViewById(R.id.ch).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=com.solsalio.info.messenger.space", link.getDataString());
    }

    @Test
    public void menuItemFinishesAndHomeWithoutUpDoesNot() {
        LetAppInfoActCas activity = open().get();
        RoboMenu menu = new RoboMenu(activity);
        // The options menu is created by hand on a RoboMenu, so the test can check that item e
        // exists before clicking it.
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.e));
        // With up navigation off, the home item must leave the screen open, while item e must
        // finish it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.e);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchStoresThePreferenceAndTogglesTheNotification() {
        LetAppInfoActCas activity = open().get();
        Switch notificationSwitch = activity.findViewById(R.id.cj);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Preferences start empty in each test, so the checked switch means notifications are on
        // by default.
        assertTrue(notificationSwitch.isChecked());

        notificationSwitch.performClick();
        // The default passed is the opposite of the expected value, so the assert holds only if
        // the switch really wrote the key. Both reads below use the same check.
        assertFalse(preferences.getBoolean("key_notification_type", true));
        assertEquals(0, notifications.size());

        notificationSwitch.performClick();
        assertTrue(preferences.getBoolean("key_notification_type", false));
        assertEquals(activity.getString(R.string.app_name),
                notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // After the switch is turned back on, opening another instance must still leave no
        // notification posted.
        open();
        assertEquals(0, notifications.size());
    }
}
