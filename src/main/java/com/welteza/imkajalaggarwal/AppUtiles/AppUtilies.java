/*
 * Static helpers: a connectivity check, the YouTube search URL with or without a page token, a
 * check that a package is installed, and the timing test for the rate-us dialog.
 */
package com.welteza.imkajalaggarwal.AppUtiles;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;

public class AppUtilies {

    /**
     * How long after the last rate-us dialog (or the first run) the dialog may show again: three days.
     */
    public static final long RATEUS_INTERVAL = 1000L * 60 * 60 * 24 * 3;

    private static final String VIDEOS_URL = "http://www.googleapis.com/youtube/v3/search?part=snippet&channelId=YOUR_CHANNEL_ID&order=date&type=video&maxResults=10&key=YOUR_API_KEY";

    public static boolean isnetconnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the lookup gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static String getVideosUrl() {
        return VIDEOS_URL;
    }

    public static String getVideosUrl(String pagetoken) {
        // Pass the nextPageToken of the previous response to get the following page of at most ten
        // results.
        return VIDEOS_URL + "&pageToken=" + pagetoken;
    }

    public static boolean isAppInstalled(String packagename, Context context) {
        try {
            // Only the lookup's success matters. An unknown package throws NameNotFoundException,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True once RATEUS_INTERVAL has passed since the given time.
     */
    public static boolean isittimetodisplay(long previoustime) {
        // RATEUS_INTERVAL is 259,200,000 ms. Example: last shown at time T, this returns false at
        // T plus two days and true at T plus exactly three days, because the test is >=.
        return Calendar.getInstance().getTimeInMillis() - previoustime >= RATEUS_INTERVAL;
    }
}
