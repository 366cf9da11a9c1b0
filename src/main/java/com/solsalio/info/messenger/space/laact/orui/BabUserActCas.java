/*
 * Lists installed packages in two tabs, user apps and system apps, showing each app's icon, label
 * and total size, and lets the user open an app from the list. Each onStart selects the user tab,
 * shows a spinner and starts a background thread that reads the package list. That thread posts
 * the new lists to the main thread and then sends message 1. The handler then runs messages 1, 2
 * and 3 in turn to close the spinner, request an ad and redraw the rows. allApps is the one list
 * the adapter reads, so every tab switch and every scan refills it in place. Sizes are filled in
 * later by per-package callbacks through a package-manager method found by reflection.
 */
package com.solsalio.info.messenger.space.laact.orui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.solsalio.info.messenger.space.R;
import com.solsalio.info.messenger.space.ui.adapter.AppListAdapter;
import com.solsalio.info.messenger.space.ppad.ads.display.callback.AdCallback;
import com.solsalio.info.messenger.space.ppad.utils.Analytics;
import com.solsalio.info.messenger.space.usbean.orui.AppItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BabUserActCas extends BaseActivity implements View.OnClickListener, Runnable {

    /**
     * This list object is handed to the adapter in onCreate, so it is only cleared and refilled
     * and never reassigned; a new object would leave the adapter showing the old one.
     */
    private List<AppItem> allApps;
    /**
     * Replaced as a whole on the main thread when a scan ends, and empty until the first scan
     * finishes, so the first onStart shows an empty user tab.
     */
    private List<AppItem> userApps;
    private List<AppItem> systemApps;
    private ListView listView;
    private AppListAdapter adapter;
    /**
     * Created while the activity is constructed on the main thread, so its messages and posted
     * runnables run there; MessageCallback handles message codes 1 to 3.
     */
    private Handler handler = new Handler(new MessageCallback());
    /**
     * getPackageSizeInfo, looked up by reflection on each scan; it stays null when the lookup
     * fails.
     */
    private Method sizeMethod;
    private ProgressDialog progressDialog;
    private TextView userTab, systemTab;
    private Animator animator;



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.c, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("entry_user_activity_count");
        Analytics.logEvent("entry_appmanager_activity_count");
        setContentView(R.layout.ai);
        MusStatisticActCas.hideNotification(this);
        try {
            allApps = new ArrayList<AppItem>();
            userApps = new ArrayList<AppItem>();
            systemApps = new ArrayList<AppItem>();
            listView = findViewById(R.id.fk);
            userTab = findViewById(R.id.fg);
            systemTab = findViewById(R.id.fh);
            userTab.setOnClickListener(this);
            systemTab.setOnClickListener(this);
            adapter = new AppListAdapter(this, allApps);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            Log.d("TAG",getClass().getSimpleName());
        }
        // The width used by startAnimation is only known after layout, so the animator is built
        // from a layout callback; the listener stays registered, so each later layout pass
        // replaces the animator field.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startAnimation();
            }
        });

    }

    /**
     * 设置启动动画
     */
    public void startAnimation() {
        // Combines a slide from minus the list's width to 0 over 800 ms, after a 100 ms delay,
        // with the ViewAnimators effect; for example, a 1080-pixel-wide list starts at
        // translationX -1080.
        animator = new AnimatorChain.Builder(listView)
                .delay(new AnimationDelay(100))
                .together(ViewAnimators.create(listView, 800),ObjectAnimator.ofFloat(listView, "translationX", -listView .getWidth(), 0).setDuration(800))
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the activity rescans the packages.
        loadData();
    }

    private void loadData() {
        // Selecting the user tab first refills the list from the previous scan's userApps, which
        // is empty the first time, and sets the tab markers before the new scan begins.
        onClick(userTab);
        showProgress();
        // The activity is itself the Runnable, so run() does the scan off the main thread.
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // Inside collectPackages the list swap is posted before message 1 below, and the
            // handler runs both in that order, so the lists are already swapped when message 1
            // closes the spinner.
            collectPackages();
        } catch (Exception e) {
        }
        // Message 1 is sent even when the scan throws, so the progress dialog always closes.
        handler.sendEmptyMessage(1);
    }

    private void showProgress() {
        // A scan started again before the last one ended replaces its dialog, which nothing
        // would dismiss later.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.bo));
        // It cannot be cancelled, so the spinner stays until message 1 or onDestroy closes it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    private void collectPackages() {

        PackageManager pm = getPackageManager();
        // Flags 0 asks only for basic package info, which still includes applicationInfo,
        // packageName and versionName.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        try {
            sizeMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Each scan fills its own lists, which the main thread takes over when the scan ends.
        final List<AppItem> users = new ArrayList<AppItem>();
        final List<AppItem> systems = new ArrayList<AppItem>();

        for (PackageInfo pi : packages) {
            // A package is skipped when its name is one of those in this string, so this app and
            // the instant-apps supervisor never appear in either tab.
            if(Arrays.asList("com.solsalio.info.messenger.space,com.google.android.instantapps.supervisor,".split(",")).contains(pi.packageName)) {
                continue;
            }
            final AppItem item = new AppItem();
            item.setIcon(pi.applicationInfo.loadIcon(pm));
            int flags = pi.applicationInfo.flags;
            item.setUid(pi.applicationInfo.uid);
            // FLAG_SYSTEM decides the tab: set means a system app, clear means a user app.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                item.setUserApp(false);
            } else {
                item.setUserApp(true);
            }
            // FLAG_EXTERNAL_STORAGE set means the app is installed on external storage.
            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                item.setOnInternalStorage(false);
            } else {
                item.setOnInternalStorage(true);
            }
            item.setName(pi.applicationInfo.loadLabel(pm).toString());
            String pkgName = pi.packageName;
            item.setPackageName(pkgName);
            item.setVersionName(pi.versionName);

            try {
                // The call returns at once and the observer fills in the size later, possibly
                // after the lists have been posted. If sizeMethod is null or the call throws, the
                // empty catch leaves the item without a size, and the item is still listed.
                sizeMethod.invoke(getPackageManager(), pkgName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                        // The callback does not run on the scanning thread, so the item is locked
                        // while its size is written.
                        synchronized (item) {
                            long cache = pStats.cacheSize;
                            long code = pStats.codeSize;
                            long data = pStats.dataSize;

                            // The total is the sum of the three parts: cache 1 MB plus code 20 MB
                            // plus data 5 MB gives 26 MB, which SizeFormatter shows as "26.0 MB".
                            item.setSize(cache + code + data);
                        }
                    }
                });

            } catch (Exception e) {
            }

            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                item.setUserApp(false);
                systems.add(item);
            } else {
                item.setUserApp(true);
                users.add(item);
            }
        }
        // The swap runs on the main thread because a list an adapter shows may only change there;
        // it fills the visible list with the user apps.
        handler.post(new Runnable() {
            @Override
            public void run() {
                userApps = users;
                systemApps = systems;
                allApps.clear();
                // allApps is the list the adapter holds, so it is refilled in place rather than
                // replaced, and the list is told at once.
                allApps.addAll(userApps);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // Both branches copy the chosen tab's list into allApps, which the adapter reads. They
            // also toggle the two marker views so that only the chosen tab's marker is visible.
            switch (v.getId()) {
                case R.id.fg :
                    this.findViewById(R.id.fi).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.fj).setVisibility(View.INVISIBLE);
                    allApps.clear();
                    allApps.addAll(userApps);
                    adapter.notifyDataSetChanged();
                    
                    break;
                case R.id.fh :
                    this.findViewById(R.id.fi).setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.fj).setVisibility(View.VISIBLE);
                    allApps.clear();
                    allApps.addAll(systemApps);
                    adapter.notifyDataSetChanged();
                    break;
                default:break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (handler != null) {
                // Drops the posted list swap and any pending message 1, 2 or 3, so none of them
                // touches the activity after it is destroyed.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // The codes form a chain: 1 closes the spinner and sends 2, 2 requests ad 16 and
            // schedules 3 after 200 ms, and 3 redraws the rows and empties the queue.
            switch (msg.what) {
                case 1 :
                    // The spinner is closed only while the activity is still running and its list
                    // view exists.
                    if (!isFinishing() && listView != null && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    handler.sendEmptyMessage(2);
                    break;
                case 2 :
                    showAd(16, new AdCallback() {
                        @Override
                        public void onFinished() {

                        }
                    });
                    handler.sendEmptyMessageDelayed(3, 200);
                    break;
                case 3 :
                    // Redrawing rebinds each visible row, so any sizes the callbacks have set by
                    // now are shown.
                    adapter.notifyDataSetChanged();
                    // Clears everything still queued on this handler, which ends the chain.
                    handler.removeCallbacksAndMessages(null);
                    break;
                default:
                    break;
            }
            return false;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home button closes the activity, and the call still goes on to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
