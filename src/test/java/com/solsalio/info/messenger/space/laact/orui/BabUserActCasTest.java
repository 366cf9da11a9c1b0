/*
 * Robolectric tests for the installed-apps screen. Setup registers three fake launchable packages
 * with size stats in the shadow package manager, opens the activity from a launcher intent and
 * waits for its scan. Each test then works the screen through its views, lifecycle and menu, and
 * checks the rows, the sizes shown, the intents started, the toasts and the ad requests. The ad
 * service logs each request as showAd plus the position. Any step that starts a scan must be
 * followed by finishScans, because rows change only after the main looper runs the scan's results
 * and the progress dialog closes.
 */
package com.solsalio.info.messenger.space.laact.orui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsalio.info.messenger.space.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BabUserActCasTest {
    private final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    private ActivityController<BabUserActCas> controller;
    private BabUserActCas activity;
    private ListView list;

    /**
     * Registers a package with the given label, adding FLAG_INSTALLED to the flags, and stores its
     * cache, code and data sizes as PackageStats. It also gives the package a Main activity that
     * answers MAIN/LAUNCHER, so a launcher query finds it and the open button can start that
     * component.
     */
    private void install(String pkg, String name, int flags, long cache, long code, long data) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cache;
        stats.codeSize = code;
        stats.dataSize = data;
        pm.addPackage(info, stats);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Opens the screen from the launcher and waits for its scan and its messages 1 to 3. */
    @Before
    public void openScanned() throws Exception {
        // Notes adds up to 2 + 10 + 3 MB, that is 15 << 20 bytes, which is shown as 15.0 MB. Maps
        // has 512 bytes. Phone carries FLAG_SYSTEM, so it is kept out of the first list, and its
        // 2048 bytes show as 2.0 KB.
        install("com.example.notes", "Notes", 0, 2 << 20, 10 << 20, 3 << 20);
        install("com.example.maps", "Maps", 0, 0, 512, 0);
        install("com.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 0, 2048, 0);
        controller = Robolectric.buildActivity(BabUserActCas.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.fk);
        // Right after setup, the latest dialog must be a progress dialog with the bo string, which
        // shows the scan has started but not finished.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.bo), ((ShadowProgressDialog) shadowOf(dialog)).getMessage().toString());
        finishScans();
    }

    /** Runs the main thread until no dialog is up, then past the redraw 200 ms later. */
    private void finishScans() throws InterruptedException {
        // The loop runs at most 500 times, sleeping 10 ms each time, about 5 seconds in all. The
        // scan runs off the main thread and posts back to it, so each idle() runs only what has
        // arrived so far. The assert after the loop fails the test if any dialog is still showing.
        for (int i = 0; i < 500 && ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        // The paused looper runs delayed tasks only once its clock moves forward. Without idleFor,
        // the rows that are drawn after the delay would still be missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static boolean adRequested(int position) {
        return ShadowLog.getLogsForTag("PoADViewService").stream().anyMatch(log -> log.msg.equals("showAd " + position));
    }

    /**
     * Searches only the list's current child views, matching on the text of cb. With the two rows
     * or one row these tests produce, every row is a child. A name that is not found throws an
     * AssertionError that names it.
     */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.cb)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private String size(String name) {
        return ((TextView) row(name).findViewById(R.id.cc)).getText().toString();
    }

    @Test
    public void scanSplitsUserAndSystemApps() {
        // Only Notes and Maps are user apps, so there are two rows. By this point the screen must
        // also have requested an ad at position 16.
        assertEquals(2, list.getChildCount());
        assertEquals("15.0 MB", size("Notes"));
        assertEquals("512 B", size("Maps"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fi).getVisibility());
        assertTrue(adRequested(16));

        // Clicking fh shows the system apps instead. idle() runs the work the click posts, before
        // the single Phone row and the visibility of fi and fj are checked.
        activity.findViewById(R.id.fh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("2.0 KB", size("Phone"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fi).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fj).getVisibility());

        // The home item must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyScanClosesItsDialog() throws Exception {
        // Back on the screen twice while the main thread waits: two scans, two dialogs.
        Object first = list.getAdapter().getItem(0);
        // Two full leave-and-return cycles each start a scan with its own dialog. The sleep lets
        // both scans finish off the main thread while nothing they posted has run yet.
        controller.pause().stop().restart().resume().pause().stop().restart().resume();
        Thread.sleep(500);
        // The list changes only when the main thread takes a scan, and no app is listed twice.
        assertSame(first, list.getAdapter().getItem(0));
        finishScans();
        // After both results are applied there are still two rows, so a later scan replaces the
        // list and does not add to it.
        assertEquals(2, list.getChildCount());

        // A package without application info makes the scan throw.
        PackageInfo broken = new PackageInfo();
        broken.packageName = "com.example.broken";
        // addPackageNoDefaults leaves applicationInfo null, so the next scan throws. finishScans
        // passes only if that failed scan still dismisses its dialog.
        pm.addPackageNoDefaults(broken);
        controller.pause().stop().restart().resume();
        finishScans();
    }

    @Test
    public void openLaunchesTheAppOrToastsWhenItIsGone() {
        // The open button of the Notes row must start the Main component that install registered,
        // and must request an ad at position 28.
        row("Notes").findViewById(R.id.cd).performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), launch.getComponent());
        assertTrue(adRequested(28));

        // Maps is removed after its row was built, so the row is stale. Opening it must show a
        // toast and start no activity.
        pm.removePackage("com.example.maps");
        row("Maps").findViewById(R.id.cd).performClick();
        assertEquals("This app has not been installed！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
