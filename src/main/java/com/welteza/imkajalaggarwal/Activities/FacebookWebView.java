/*
 * Shows a web page inside the app, with a banner ad above or beside it and a spinner while the
 * page loads. onCreate fixes the screen orientation from the static IsPortrait flag, which
 * KajalApplication sets at startup. It then reads the intent extras, attaches the ad, sets up the
 * WebView and loads the "link" extra. The inner Chrome client toggles the shared progressbar
 * field, and onBackPressed stops loading before closing with a slide animation.
 */
package com.welteza.imkajalaggarwal.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

public class FacebookWebView extends FragmentActivity {
	String postid;
	String link;
	String post;
	int position;
	int code;
	WebView webView;
	ProgressBar progressbar;
	/**
	 * Written once by KajalApplication.onCreate before any activity starts; when true the screen
	 * is held in portrait, otherwise in landscape.
	 */
	public static boolean IsPortrait;
	FrameLayout adsframe;
	AdRequest adrequest;
	AdView adview;

	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation is requested before super.onCreate, so the layout is built for the
		// locked orientation from the start.
		if (IsPortrait) 
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
	else
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebookwebview);
		final Intent i = getIntent();
		postid = i.getStringExtra("postid");
		code = i.getIntExtra("code", 0);
		link = i.getStringExtra("link");
		position = i.getIntExtra("position", 0);
		// The post field is only overwritten when the extra is present, so a missing extra leaves
		// it null.
		if (i.getStringExtra("post") != null)
			post = i.getStringExtra("post");
		progressbar = (ProgressBar) findViewById(R.id.webviewprogress);
		progressbar.setIndeterminate(true);
		
		/**************************Ads*******************************/

		adsframe=(FrameLayout) findViewById(R.id.fbwebadsframe);
    	adview = new AdView(this);
       adview.setAdSize(AdSize.SMART_BANNER); // set the ad size 
       adview.setAdUnitId("YOUR_AD_UNIT_ID");
       adrequest=new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
       adview.loadAd(adrequest); 
       adsframe.addView(adview);
       /**************************************************************/
       
		webView = (WebView) findViewById(R.id.fbwebview);
		webView.setWebChromeClient(new myWebChromeClient());
		// Setting a WebViewClient, even this empty one, makes links the user taps load inside this
		// WebView rather than being handed to another app.
		webView.setWebViewClient(new myWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		// Cached copies are used whenever they exist, even if stale, and the network is contacted
		// only on a cache miss.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 1024*1024*15 gives 15,728,640 bytes, a 15 MiB application cache.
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
			// Any value from 0 to 99 keeps the spinner on; it is hidden only when loading reports
			// 100.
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
		// Stopping the load keeps the WebView from fetching more after the user has left the
		// screen.
		webView.stopLoading();
		finish();
		// Must run right after finish so the exit uses these slide animations instead of the
		// default transition.
		overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
	}
}
