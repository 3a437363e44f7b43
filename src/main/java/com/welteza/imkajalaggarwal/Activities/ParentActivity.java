/*
 * Hosts six image-button tabs that swap six fragments in the one container R.id.fragmentcontent.
 * Each Display method runs one transaction: it hides every fragment tagged "0" to "5", then adds
 * its own fragment the first time or shows the one it already holds. CURRENT_TAB holds the shown
 * tab number (1 to 6), so clicking the current tab does nothing. It is saved in
 * onSaveInstanceState and read back in onCreate, which re-links the fragments by tag before
 * showing that tab again. The static IsPortrait flag picks the requested orientation and the
 * backgrounds. The activity also logs signature digests, can queue a Volley token request, and
 * passes activity results to the active Facebook Session.
 */
package com.welteza.imkajalaggarwal.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.Session;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AdapterClasses.FacebookPostsAdapter;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.Fragments.FacebookFragment;
import com.welteza.imkajalaggarwal.Fragments.FilmographyFragment;
import com.welteza.imkajalaggarwal.Fragments.GalleryFragment;
import com.welteza.imkajalaggarwal.Fragments.HomeFragment;
import com.welteza.imkajalaggarwal.Fragments.NewsFragment;
import com.welteza.imkajalaggarwal.Fragments.YoutubeFragment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class ParentActivity extends FragmentActivity {

	/**
	 * Tab numbers start at 1, so the int default 0 of CURRENT_TAB matches no tab and the first
	 * Display call always passes its guard. Each fragment's tag is its tab number minus one; for
	 * example, GALLERY_FRAGMENT 3 uses tag "2".
	 */
	private static final int GALLERY_FRAGMENT = 3;
	private static final int YOUTUBE_FRAGMENT = 6;
	private static final int FILMOGRAPHY_FRAGMENT = 5;
	private static final int FACEBOOK_FRAGMENT = 4;
	private static final int NEWS_FRAGMENT = 2;
	private static final int HOME_FRAGMENT = 1;
	ImageButton youtubebutton;
	ImageButton filmographybutton;
	ImageButton facebookbutton;
	ImageButton gallerybutton;
	Fragment youtubefragment;
	Fragment filmographyfragment;
	Fragment galleryfragment;
	Fragment facebookfragment;
	ImageButton newsbutton;
	ImageButton homebutton;
	RelativeLayout parentlayout;
	AdView adview;
	AdRequest adrequest;
	FrameLayout adslayout;
	FragmentManager fragmentmanager;
	LoaderManager loadmanager;
	/**
	 * Number of the tab now shown. It is 0 in a new instance until a Display method sets it, and
	 * it is saved under "recoverpos".
	 */
	int CURRENT_TAB;
	Fragment homefragment;
	Fragment newsfragment;
	Fragment twitterfragment;
	/**
	 * This class only reads this flag and never assigns it, so its default false gives landscape
	 * orientation and the landscape background.
	 */
	public static boolean IsPortrait;
	int recoverposition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation is requested from the static flag before super.onCreate and before the
		// layout is set.
		if (IsPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onCreate(savedInstanceState);
		// Logs a Base64 SHA digest of each signing certificate of the named package. A missing
		// package or digest algorithm is silently ignored, and startup goes on.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.welteza.imkajal", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		fragmentmanager = getSupportFragmentManager();
		loadmanager = getSupportLoaderManager();
		// The button and layout lookups below depend on this layout being set first; before it,
		// findViewById returns null.
		setContentView(R.layout.activity_main);
		parentlayout = (RelativeLayout) findViewById(R.id.parentid);
		homebutton = (ImageButton) findViewById(R.id.homebutton);
		newsbutton = (ImageButton) findViewById(R.id.newsbutton);
		gallerybutton = (ImageButton) findViewById(R.id.gallerybutton);
		facebookbutton = (ImageButton) findViewById(R.id.facebookbutton);
		filmographybutton = (ImageButton) findViewById(R.id.filmographybutton);
		youtubebutton = (ImageButton) findViewById(R.id.youtubebutton);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.welteza.imkajal", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		// Wires the six buttons to their Display methods. This must happen before any Display
		// call, because each Display method changes the selected state of all six buttons.
		DisplayContentview();
		// On a fresh start, home is shown with CURRENT_TAB at 0, so Displayhome adds a new
		// HomeFragment under tag "0".
		if (savedInstanceState == null) {
			Displayhome();
			homebutton.setSelected(true);
		} else {
			// fragment tags are the tab number minus one
			homefragment = fragmentmanager.findFragmentByTag("0");
			// After a restore, the fragment manager already holds the old fragments. Re-linking
			// the fields lets the Display methods show them instead of adding a second fragment
			// under the same tag.
			newsfragment = fragmentmanager.findFragmentByTag("1");
			galleryfragment = fragmentmanager.findFragmentByTag("2");
			facebookfragment = fragmentmanager.findFragmentByTag("3");
			filmographyfragment = fragmentmanager.findFragmentByTag("4");
			youtubefragment = fragmentmanager.findFragmentByTag("5");
			// getInt returns 0 when the key is absent, and 0 matches no case below, so then no tab
			// is shown and no button is selected.
			recoverposition = savedInstanceState.getInt("recoverpos");
			// Example: a saved value of 4 calls DisplayFacebook. That passes its guard because
			// this new instance starts at 0, hides tags "0" to "5", and shows the facebookfragment
			// found under tag "3".
			switch (recoverposition) {
			case HOME_FRAGMENT:
				Displayhome();
				homebutton.setSelected(true);
				break;
			case NEWS_FRAGMENT:
				Displaynews();
				newsbutton.setSelected(true);
				break;
			case FACEBOOK_FRAGMENT:
				DisplayFacebook();
				facebookbutton.setSelected(true);
				break;
			case FILMOGRAPHY_FRAGMENT:
				DisplayFilmography();
				filmographybutton.setSelected(true);
				break;
			case YOUTUBE_FRAGMENT:
				DisplayYoutube();
				youtubebutton.setSelected(true);
				break;
			case GALLERY_FRAGMENT:
				DisplayGallery();
				gallerybutton.setSelected(true);
				break;
			}
		}
	}

	/**
	 * Finds the buttons again even though onCreate has already set these fields. The listeners
	 * only call the Display methods, which handle the button states and the transaction
	 * themselves.
	 */
	private void DisplayContentview() {
		homebutton = (ImageButton) findViewById(R.id.homebutton);
		newsbutton = (ImageButton) findViewById(R.id.newsbutton);
		facebookbutton = (ImageButton) findViewById(R.id.facebookbutton);
		filmographybutton = (ImageButton) findViewById(R.id.filmographybutton);
		youtubebutton = (ImageButton) findViewById(R.id.youtubebutton);
		gallerybutton = (ImageButton) findViewById(R.id.gallerybutton);
		homebutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Displayhome();
			}
		});
		newsbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Displaynews();
			}
		});
		facebookbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DisplayFacebook();
			}
		});
		filmographybutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DisplayFilmography();
			}
		});
		youtubebutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DisplayYoutube();
			}
		});
		gallerybutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DisplayGallery();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Queues a GET request on the shared RequestManager queue. On success, the whole JSON body is
	 * passed as a string, together with this activity, to JsonHelperClass.parsetoken. Errors are
	 * ignored. Nothing in this class calls this method.
	 */
	public void FetchToken() {

		JsonObjectRequest TokenJsonRequest = new JsonObjectRequest(
				Method.GET,
				"http://api.example/celebs/kajal/api/index.php?apiid=YOUR_API_ID&cmd=token",
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject arg0) {
						JsonHelperClass.parsetoken(arg0.toString(),
								ParentActivity.this);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		RequestManager.getRequestQueue().add(TokenJsonRequest);
	}

	/**
	 * Shows the YouTube tab (tag "5"). It sets the bg2 background in portrait or landscapebg
	 * otherwise, and selects only the YouTube button.
	 */
	private void DisplayYoutube() {
		if (CURRENT_TAB != YOUTUBE_FRAGMENT) {
			if (IsPortrait) {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg2));
			} else {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.landscapebg));
			}
			CURRENT_TAB = YOUTUBE_FRAGMENT;
			homebutton.setSelected(false);
			newsbutton.setSelected(false);
			facebookbutton.setSelected(false);
			filmographybutton.setSelected(false);
			youtubebutton.setSelected(true);
			gallerybutton.setSelected(false);
			FragmentTransaction ft = fragmentmanager.beginTransaction();
			// Hides every tagged fragment, including the one about to be shown. The later show
			// call in the same transaction makes that one visible again, so exactly one fragment
			// is left visible.
			for (int i = 0; i <= 5; i++) {
				Fragment frag = fragmentmanager.findFragmentByTag(String
						.valueOf(i));
				if (frag != null) {
					ft.hide(frag);
				}
			}

			// A null field means the fragment was never created in this instance and was not found
			// by tag on restore. The new fragment is added under tag "5" so later lookups by tag
			// find it.
			if (youtubefragment == null) {
				youtubefragment = YoutubeFragment.newInstance();
				ft.add(R.id.fragmentcontent, youtubefragment, "5");
			} else {
				ft.show(youtubefragment);
			}
			// commit schedules the transaction rather than running it at once. Calling it after
			// the state is saved throws IllegalStateException.
			ft.commit();

		}
	}

	/**
	 * Works like the other Display methods but never changes the background, so the previous tab's
	 * background stays. It uses tag "4".
	 */
	private void DisplayFilmography() {
		if (CURRENT_TAB != FILMOGRAPHY_FRAGMENT) {
			CURRENT_TAB = FILMOGRAPHY_FRAGMENT;
			homebutton.setSelected(false);
			newsbutton.setSelected(false);
			facebookbutton.setSelected(false);
			filmographybutton.setSelected(true);
			youtubebutton.setSelected(false);
			gallerybutton.setSelected(false);
			FragmentTransaction ft = fragmentmanager.beginTransaction();
			for (int i = 0; i <= 5; i++) {
				Fragment frag = fragmentmanager.findFragmentByTag(String
						.valueOf(i));
				if (frag != null) {
					ft.hide(frag);
				}
			}
			if (filmographyfragment == null) {
				filmographyfragment = FilmographyFragment.newInstance();
				ft.add(R.id.fragmentcontent, filmographyfragment, "4");
			} else {
				ft.show(filmographyfragment);
			}
			ft.commit();
		}
	}

	/**
	 * Shows the Facebook tab under tag "3", with the same background choice as the YouTube tab.
	 */
	private void DisplayFacebook() {
		if (CURRENT_TAB != FACEBOOK_FRAGMENT) {
			if (IsPortrait) {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg2));
			} else {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.landscapebg));
			}
			CURRENT_TAB = FACEBOOK_FRAGMENT;
			homebutton.setSelected(false);
			newsbutton.setSelected(false);
			facebookbutton.setSelected(true);
			filmographybutton.setSelected(false);
			youtubebutton.setSelected(false);
			gallerybutton.setSelected(false);
			FragmentTransaction ft = fragmentmanager.beginTransaction();
			for (int i = 0; i <= 5; i++) {
				Fragment frag = fragmentmanager.findFragmentByTag(String
						.valueOf(i));
				if (frag != null) {
					ft.hide(frag);
				}
			}
			if (facebookfragment == null) {
				facebookfragment = FacebookFragment.newInstance();
				ft.add(R.id.fragmentcontent, facebookfragment, "3");
			} else {
				ft.show(facebookfragment);
			}
			ft.commit();
		}
	}

	/**
	 * In portrait this uses setBackgroundResource, which shows the same bg2 drawable the other
	 * tabs set through setBackgroundDrawable.
	 */
	private void Displaynews() {
		if (CURRENT_TAB != NEWS_FRAGMENT) {
			if (IsPortrait) {
				parentlayout.setBackgroundResource(R.drawable.bg2);
			} else {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.landscapebg));
			}
			CURRENT_TAB = NEWS_FRAGMENT;
			homebutton.setSelected(false);
			newsbutton.setSelected(true);
			facebookbutton.setSelected(false);
			filmographybutton.setSelected(false);
			youtubebutton.setSelected(false);
			gallerybutton.setSelected(false);
			FragmentTransaction ft = fragmentmanager.beginTransaction();
			for (int i = 0; i <= 5; i++) {
				Fragment frag = fragmentmanager.findFragmentByTag(String
						.valueOf(i));
				if (frag != null) {
					ft.hide(frag);
				}
			}
			if (newsfragment == null) {
				newsfragment = NewsFragment.newInstance();
				ft.add(R.id.fragmentcontent, newsfragment, "1");
			} else {
				ft.show(newsfragment);
			}
			ft.commit();

		}
	}

	/**
	 * Home is the only tab that uses bg1 in portrait; the other tabs that change the background
	 * use bg2. Its fragment goes under tag "0".
	 */
	private void Displayhome() {
		if (CURRENT_TAB != HOME_FRAGMENT) {
			if (IsPortrait) {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg1));
			} else {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.landscapebg));
			}
			CURRENT_TAB = HOME_FRAGMENT;
			homebutton.setSelected(true);
			newsbutton.setSelected(false);
			facebookbutton.setSelected(false);
			filmographybutton.setSelected(false);
			youtubebutton.setSelected(false);
			gallerybutton.setSelected(false);
			FragmentTransaction ft = fragmentmanager.beginTransaction();
			for (int i = 0; i <= 5; i++) {
				Fragment frag = fragmentmanager.findFragmentByTag(String
						.valueOf(i));
				if (frag != null) {
					ft.hide(frag);
				}
			}
			if (homefragment == null) {
				homefragment = HomeFragment.newInstance();
				ft.add(R.id.fragmentcontent, homefragment, "0");
			} else {
				ft.show(homefragment);
			}
			ft.commit();
		}
	}

	/**
	 * The gallery fragment is built with its constructor rather than a newInstance factory and is
	 * added under tag "2".
	 */
	private void DisplayGallery() {
		if (CURRENT_TAB != GALLERY_FRAGMENT) {
			if (IsPortrait) {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg2));
			} else {
				parentlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.landscapebg));
			}
			CURRENT_TAB = GALLERY_FRAGMENT;
			homebutton.setSelected(false);
			newsbutton.setSelected(false);
			facebookbutton.setSelected(false);
			filmographybutton.setSelected(false);
			youtubebutton.setSelected(false);
			gallerybutton.setSelected(true);
			FragmentTransaction ft = fragmentmanager.beginTransaction();
			for (int i = 0; i <= 5; i++) {
				Fragment frag = fragmentmanager.findFragmentByTag(String
						.valueOf(i));
				if (frag != null) {
					ft.hide(frag);
				}
			}
			if (galleryfragment == null) {
				galleryfragment = new GalleryFragment();
				ft.add(R.id.fragmentcontent, galleryfragment, "2");
			} else {
				ft.show(galleryfragment);
			}
			ft.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests in the shared queue whose tag equals the empty string.
		RequestManager.getRequestQueue().cancelAll("");
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Every result is passed to the active Facebook Session. Request code 100 also sends that
	 * session and its current state to FacebookPostsAdapter.onSessionStateChange; other codes go
	 * no further.
	 */
	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		Log.d("dada", "return session response");
		Session.getActiveSession().onActivityResult(this, requestcode,
				resultcode, data);
		switch (requestcode) {
		case 100:
			FacebookPostsAdapter.onSessionStateChange(
					Session.getActiveSession(), Session.getActiveSession()
							.getState());
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores only the tab number. The fragments themselves are restored by the fragment
		// manager and found again by tag in onCreate.
		outState.putInt("recoverpos", CURRENT_TAB);

	}

}
