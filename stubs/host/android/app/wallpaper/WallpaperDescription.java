/*
 * Stand-in for the host, on the test class path only: Robolectric 4.18.1's WallpaperManager shadow
 * names this Android 16 class, which the SDK 35 android-all lacks, so WallpaperManager can't load
 * without it. The shadow touches none of its members on SDK 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
