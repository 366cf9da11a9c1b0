// Stand-in for the ad module's link helper: the store page of the app's own package.
package com.solsalio.info.messenger.space.ppad.utils;

import android.content.Context;
import android.net.Uri;

public class LinkUtils {
    public static Uri getLinkUri(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName());
    }
}
