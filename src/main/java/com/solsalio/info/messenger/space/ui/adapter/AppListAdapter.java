/*
 * Binds a list of AppItem to rows that show an icon, a label and a formatted size, and each row's
 * button opens that app. The adapter reads the list it was given directly, so the owner changes
 * the contents and then calls notifyDataSetChanged. A button tap first asks PoADViewService to
 * show ad 28. When that returns false the app is launched at once; otherwise it is launched from
 * the ad's finish callback.
 */
package com.solsalio.info.messenger.space.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsalio.info.messenger.space.R;
import com.solsalio.info.messenger.space.util.format.SizeFormatter;
import com.solsalio.info.messenger.space.ppad.ads.display.callback.AdCallback;
import com.solsalio.info.messenger.space.ppad.ccreceiver.PoADViewService;
import com.solsalio.info.messenger.space.ppad.utils.Analytics;
import com.solsalio.info.messenger.space.usbean.orui.AppItem;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    public List<AppItem> apps;
    /**
     * Static, so it is shared by every adapter and replaced with a new empty list each time an
     * adapter is constructed.
     */
    public static List<Integer> selected;
    LayoutInflater inflater;

    public AppListAdapter(Context ctx, List<AppItem> apps) {
        this.inflater = LayoutInflater.from(ctx);
        selected = new ArrayList<Integer>();
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end instead of throwing, and getView skips binding for a null
        // item.
        if (position >= getCount()) {
            return null;
        }
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in their tag, which avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters on the row's root in the XML are
            // not applied.
            convertView = inflater.inflate(R.layout.a , null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.ca);
            holder.name = convertView.findViewById(R.id.cb);
            holder.size = convertView.findViewById(R.id.cc);
            holder.button = convertView.findViewById(R.id.cd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppItem item = (AppItem) getItem(position);
        if (item != null) {
            holder.icon.setImageDrawable(item.getIcon());
            holder.name.setText(item.getName());
            holder.size.setText(SizeFormatter.formatSize(item.getSize()));
        }
        // A new listener is set on every bind, so a recycled row's button always acts on the item
        // now at this position.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A false result from showAd launches the app directly; a true result leaves
                    // the launch to onFinished.
                    if (!PoADViewService.showAd(28, v.getContext(),new AdCallback() {

                        @Override
                        public void onFinished() {
                            try {
                                launchApp(v.getContext(), item.getPackageName());
                            } catch (Exception ex) {
                                Analytics.logError(ex);
                            }
                        }
                    })){
                        launchApp(v.getContext(), item.getPackageName());
                    }
                } catch (Exception ex) {
                    Analytics.logError(ex);
                }
            }
        });
        return convertView;
    }

    private void launchApp(Context ctx, String packageName) throws Exception {
        // A package that is not installed shows a toast instead of launching.
        boolean installed = isInstalled(ctx, packageName);
        try {
            if (installed) {
                PackageManager packageManager = ctx.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                ctx.startActivity(intent);

                Analytics.logEvent("click_app_open_count");
            } else {
                Toast.makeText(ctx, "This app has not been installed！", Toast.LENGTH_SHORT).show();
            }

        }finally {
            Log.d("TAG",getClass().getSimpleName());
        }

    }

    /**
     * NameNotFoundException is caught and printed and packageInfo stays null, so a missing package
     * gives false.
     */
    private boolean isInstalled(Context ctx, String packageName) throws Exception {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        TextView button;
    }
}
