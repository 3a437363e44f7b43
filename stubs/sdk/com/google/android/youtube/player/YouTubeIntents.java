/*
 * Stand-in for the YouTube player library's YouTubeIntents: an ACTION_VIEW intent for the video,
 * aimed at the YouTube app's package, carrying the two player options as extras.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {
    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId))
                .setPackage("com.google.android.youtube")
                .putExtra("fullscreen", fullscreen)
                .putExtra("finish_on_end", finishOnEnd);
    }
}
