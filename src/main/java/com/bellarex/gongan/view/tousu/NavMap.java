package com.bellarex.gongan.view.tousu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.bellarex.gongan.util.T;

/**
 * Hands a place to a map app on the device through the system's geo: intent.
 */
public class NavMap {

    private final Activity activity;

    public NavMap(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens "geo:lat,lng?q=lat,lng(address)" when both coordinates are present, otherwise
     * "geo:0,0?q=address" (a search for the address). Toasts when no map app is installed.
     */
    public void selectMap(String address, String latitude, String longitude) {
        String name = address == null ? "" : address.trim();
        String uri;
        if (hasText(latitude) && hasText(longitude)) {
            String point = latitude.trim() + "," + longitude.trim();
            uri = "geo:" + point + "?q=" + point + (name.length() > 0 ? "(" + Uri.encode(name) + ")" : "");
        } else {
            uri = "geo:0,0?q=" + Uri.encode(name);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            T.showShort(activity, "您的手机未安装地图应用");
        }
    }

    private static boolean hasText(String value) {
        return value != null && value.trim().length() > 0 && !"null".equals(value.trim());
    }
}
