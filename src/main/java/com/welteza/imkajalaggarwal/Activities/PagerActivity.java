/*
 * Shows the chosen images full screen in a ViewPager and offers two menu actions on the picture
 * currently on screen. onCreate takes the image list and start index from the gallery's intent and
 * prefers a saved index after a restart. It forces the overflow menu button to appear, then binds
 * ImagePagerAdapter. Both menu actions grab the pager's drawing cache as a bitmap. "Save" writes
 * that bitmap as a JPEG under Pictures/kajalaggarwalpics, and "Set As Wallpaper" gives it to
 * WallpaperManager. In both cases a Loading dialog is dismissed by a 5-second timer, whatever the
 * work's outcome.
 */
package com.welteza.imkajalaggarwal.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AdapterClasses.ImagePagerAdapter;
import com.welteza.imkajalaggarwal.ModelClasses.Images;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class PagerActivity extends Activity {
	private ViewPager pager;
	private ArrayList<Images> imagesurls;
	private ProgressDialog progressDialog;
	 public static final int DEVICE_HONEYCOMB = Build.VERSION_CODES.HONEYCOMB;  
	    /**
	     * Read once when the class loads; onCreate compares it with DEVICE_HONEYCOMB (API 11)
	     * before the menu-key workaround.
	     */
	    public static final int DEVICE_VERSION = Build.VERSION.SDK_INT;  
	    private Field menuKeyField; 
	    public static boolean IsPortrait;







	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		

		if (IsPortrait) 
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
		else
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	   
		
		setContentView(R.layout.imagepager_layout);

		Bundle extras = getIntent().getExtras();
		// The list and index come from GalleryImagesActivity.startImagePagerActivity under these
		// same keys; if the index is missing it defaults to the first page.
		imagesurls = (ArrayList<Images>) extras.getSerializable("imageurls");
		int pos = extras.getInt("imagepagerposition", 0);

		if (savedInstanceState != null) {
			// After a restart, the position saved in onSaveInstanceState replaces the one from the
			// intent, so rotating the screen or recreating it keeps the user on the same image.
			pos = savedInstanceState.getInt("currentposition");
		}
		
		// Pretend there is no hardware menu key so the overflow menu button is shown
		if (DEVICE_VERSION >= DEVICE_HONEYCOMB) {  
	          try {  
	               ViewConfiguration config = ViewConfiguration.get(this);  
	               // The hidden sHasPermanentMenuKey field is reached by reflection; any failure
	               // falls into the catch below and the platform's own menu behaviour stays.
	               menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");  
	               if (menuKeyField != null) {  
	                    menuKeyField.setAccessible(true);  
	                    menuKeyField.setBoolean(config, false);  
	               }  
	          } catch (Exception ex) {  
	               // Ignore  
	          }  
	     } 

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(PagerActivity.this, imagesurls));

		pager.setCurrentItem(pos);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the page on screen under "currentposition", the key onCreate reads back.
		outState.putInt("currentposition", pager.getCurrentItem());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both entries share item id 0, so onOptionsItemSelected tells them apart by title; the
		// titles there must match these strings exactly.
		menu.addSubMenu(0,0, 1,"Set As Wallpaper");
		menu.addSubMenu(0,0, 2,"Save");
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getTitle().equals("Save"))
		{
			pager.setDrawingCacheEnabled(true);  
			pager.buildDrawingCache(true);
			pager.setDrawingCacheEnabled(true);
	        // The bitmap is the pager view as drawn on screen, at view size, not the source image
	        // file.
	        Bitmap bitmap = pager.getDrawingCache(true);
	        
	        if(bitmap!=null)
	        {
	            progressDialog = ProgressDialog.show(PagerActivity.this, "", "Loading", false, true);
				 Handler handler=new Handler();
               // The dialog closes after 5000 ms on a timer; the save below runs straight away on
               // this thread and does not close it.
               handler.postDelayed(new Runnable()
                     {

                      @Override
                      public void run() {
                          progressDialog.dismiss();
                      }
                 }, 5000); 
				 
	        	    	String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();	    
	    	    	
	    	    	File Directory= new File(destination+"/kajalaggarwalpics");
	    	    	if(!Directory.exists())
	    	    		Directory.mkdirs();
		Images image=imagesurls.get(pager.getCurrentItem());   
		String  img= image.getImageUrl();
		String imagename;
	   // The file name is the URL text after its last slash, so "a/b/pic.jpg" gives "pic.jpg"; a
	   // URL with no slash at page 3 gives "kajal3".
	   if(img.lastIndexOf('/')!=-1)
		 imagename=img.substring(img.lastIndexOf('/')+1) ;
		else 
			imagename="kajal"+pager.getCurrentItem();
		Log.d("imagename", imagename);
		
	    File  file = new File(destination+"/kajalaggarwalpics", imagename);  
	    try{
	    // An existing file with the same name is left as it is, yet the success toast below still
	    // shows.
	    if (!file.exists()) {  
	    	
	         file.createNewFile();  
	         
	         FileOutputStream ostream = new FileOutputStream(file);  
	         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
	         // Asking the media scanner to scan the file makes it show up in gallery apps without
	         // waiting for a full rescan.
	         sendBroadcast(  
                     new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))); 
	         ostream.flush();  
	         ostream.close();  
	    }   
	    Toast.makeText(this, "Successfully Saved", Toast.LENGTH_SHORT).show();
	    }catch(Exception e)
		{
			Toast.makeText(this, "please try again", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	        }
			return true;
		}
		else if(item.getTitle().equals("Set As Wallpaper"))
		{
		    // The dialog is shown before the bitmap is taken and closes on its own after 5
		    // seconds.
		    progressDialog = ProgressDialog.show(PagerActivity.this, "", "Loading", false, true);
			 Handler handler=new Handler();
         handler.postDelayed(new Runnable()
               {

                @Override
                public void run() {
                    progressDialog.dismiss();
                }
           }, 5000); 
			
			pager.setDrawingCacheEnabled(true);  
			pager.buildDrawingCache(true);
			pager.setDrawingCacheEnabled(true);
	        Bitmap bitmap = pager.getDrawingCache(true);
	        
	        if(bitmap!=null)
	        {
		     try {
		    	    DisplayMetrics dm = new DisplayMetrics();
		    	    getWindowManager().getDefaultDisplay().getMetrics(dm);
		    	     // The display's pixel size is read so the wallpaper manager is asked for a
		    	     // wallpaper the size of the screen.
		    	     int h = dm.heightPixels;
		    	     int w = dm.widthPixels;
		             WallpaperManager wm = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
		             // setBitmap can throw IOException; that case shows the "please try again"
		             // toast instead of the success message.
		             wm.setBitmap(bitmap);
		             wm.suggestDesiredDimensions(w, h);
		             Toast.makeText(this, "Successfully Done", Toast.LENGTH_SHORT).show();
		    } catch (IOException e) {
		    	Toast.makeText(this, "please try again", Toast.LENGTH_SHORT).show();
		        e.printStackTrace();
		    }
	   }
	        
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
			}
}
