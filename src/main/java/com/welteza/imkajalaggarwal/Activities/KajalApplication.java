/*
 * Runs once when the app process starts, before any activity is created. It sorts the device by
 * screen-size bucket and sets every activity's static IsPortrait flag: small and normal screens
 * get portrait, large and extra-large get landscape. It then starts the request queue and the
 * image cache that the gallery adapter and the pager use to load pictures.
 */
package com.welteza.imkajalaggarwal.Activities;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;

@SuppressLint("NewApi")
public class KajalApplication extends Application
{
    public static final String IMAGE_CACHE_DIR = "KajalAggarwal";
    /**
     * 1024*1024*10 gives 10,485,760 bytes, a 10 MiB limit for cached images.
     */
    private static int DISK_IMAGECACHE_SIZE = 1024*1024*10;
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * 100 is the top JPEG quality, so cached images are compressed as little as possible.
     */
    private static int DISK_IMAGECACHE_QUALITY = 100;
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        
			// Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bits; exactly
			// one of the four checks can match, and if none does every flag keeps its default of
			// false, which means landscape.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			      ParentActivity.IsPortrait=true;
				  GalleryImagesActivity.IsPortrait=true;
				  PagerActivity.IsPortrait=true;
				  Newswebview.IsPortrait=true;
				  FacebookWebView.IsPortrait=true;
			}
			
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				  ParentActivity.IsPortrait=true;
				  GalleryImagesActivity.IsPortrait=true;
				  PagerActivity.IsPortrait=true;
				  Newswebview.IsPortrait=true;
				  FacebookWebView.IsPortrait=true;
			}
			
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				  ParentActivity.IsPortrait=false;
				  GalleryImagesActivity.IsPortrait=false;
				  PagerActivity.IsPortrait=false;
				  Newswebview.IsPortrait=false;
				  FacebookWebView.IsPortrait=false;
			}
			
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				  ParentActivity.IsPortrait=false;
				  GalleryImagesActivity.IsPortrait=false;
				  PagerActivity.IsPortrait=false;
				  Newswebview.IsPortrait=false;
				  FacebookWebView.IsPortrait=false;
			}
			
        // Must run here so the image cache is ready before GalleryImagesActivity first calls
        // ImageCacheManager.getInstance().getImageLoader().
        init();
    }
    private void init()
    {
        RequestManager.init(this);
        initImageCache();
    }
    private void initImageCache()
    {
        // The cache is set up as a memory cache; the disk size, JPEG format and quality fields are
        // passed along with it.
        ImageCacheManager.getInstance().init(this,"ImKajalAggarwal",DISK_IMAGECACHE_SIZE,DISK_IMAGECACHE_COMPRESS_FORMAT,DISK_IMAGECACHE_QUALITY,ImageCacheManager.CacheType.MEMORY);
    }

}
