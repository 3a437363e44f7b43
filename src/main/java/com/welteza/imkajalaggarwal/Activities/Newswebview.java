/*
 * Shows a news page in a WebView with a spinner and a banner ad, mirroring the Facebook web
 * screen. onCreate locks the orientation from the static IsPortrait flag, which KajalApplication
 * sets before any screen opens. It then reads only the "link" extra, builds the ad, sets up the
 * WebView and loads the link. The inner Chrome client shows or hides the shared progressbar field
 * as loading goes on. Back stops loading and closes with a slide animation, and a private helper
 * can also pick an orientation straight from the screen-size bucket.
 */
package com.welteza.imkajalaggarwal.Activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welteza.imkajal.R;

public class Newswebview extends FragmentActivity {
	String tweetid;
	String link;
	WebView webView;
	ProgressBar progressbar;
	/**
	 * Filled in once at app startup from the screen-size bucket; true holds the screen in
	 * portrait, false holds it in landscape.
	 */
	public static boolean IsPortrait;
	FrameLayout adsframe;
	AdRequest adrequest;
	AdView adview;

	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Requested before super.onCreate so the first layout pass already uses the locked
		// orientation.
		if (IsPortrait)  
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
	    else
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
			 

		super.onCreate(savedInstanceState);
		setContentView(R.layout.newswebview_layout);
		// Only this extra is read; whatever URL it holds is passed unchanged to loadUrl at the end
		// of onCreate.
		link = getIntent().getStringExtra("link");
		progressbar = (ProgressBar) findViewById(R.id.newswebprogress);
		// Indeterminate mode shows a spinner rather than a percentage; the Chrome client only
		// changes whether it is visible.
		progressbar.setIndeterminate(true);
		
		/**************************Ads*******************************/

		adsframe=(FrameLayout) findViewById(R.id.newsadsframe);
    	adview = new AdView(this);
       adview.setAdSize(AdSize.SMART_BANNER); // set the ad size 
       adview.setAdUnitId("YOUR_AD_UNIT_ID");
       // The request carries a test-device id, so the ad service can serve test ads to that
       // device.
       adrequest=new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
       adview.loadAd(adrequest); 
       adsframe.addView(adview);
       
		/**************************************************************/
		
		webView = (WebView) findViewById(R.id.newswebView);
		webView.setWebChromeClient(new myWebChromeClient());
		// An empty WebViewClient is enough to keep taps on links inside this WebView instead of
		// opening an outside browser.
		webView.setWebViewClient(new myWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		// Any cached copy is used even if it has expired, and the network is tried only when
		// nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 1024*1024*15 is 15,728,640 bytes, so the application cache may hold up to 15 MiB.
		webView.getSettings().setAppCacheMaxSize(1024*1024*15);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(link);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public class myWebViewClient extends WebViewClient {

	}

	public class myWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress from 0 to 99 shows the spinner; at 100 it is removed from the layout with
			// GONE.
			if (newProgress < 100) {
				progressbar.setVisibility(View.VISIBLE);
			} else {
				progressbar.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		progressbar.setVisibility(View.GONE);
		// Halts any page still loading so nothing runs on after the screen closes.
		webView.stopLoading();
		finish();
		// Called right after finish so the closing screen uses these slide animations.
		overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each check that matches the screen-size bucket logs under the tag "screensize" and then
	 * requests an orientation; small and normal screens ask for portrait and extra-large asks for
	 * landscape.
	 */
	private void lockscreenOrientation() {
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			Log.i("screensize", "screen small");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			Log.i("screensize", "screen normal");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			Log.i("screensize", "screen large");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			Log.i("screensize", "screen Xlarge");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
}
