/*
 * Shows a grid of thumbnails for a list of Images passed in through the intent, with a banner ad
 * in its own frame. onCreate reads the serialized list under "imageurls", then gives it to the
 * inner ImageAdapter, which draws one NetworkImageView per entry through the shared
 * ImageCacheManager loader. Tapping a cell sends the whole list and the tapped index to
 * PagerActivity, so the pager opens on that picture. IsPortrait is set by KajalApplication at
 * startup and decides the locked orientation.
 */
package com.welteza.imkajalaggarwal.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.ModelClasses.Images;

import java.util.ArrayList;

public class GalleryImagesActivity extends FragmentActivity {
	private ArrayList<Images> imageurls;
	private GridView imagesgrid;
	private LayoutInflater inflater;
	private AdView adview;
	private AdRequest adRequest;
	private FrameLayout adsLayout;
	public static boolean IsPortrait;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Unlike the web views, the orientation here is requested after super.onCreate.
		if (IsPortrait) 
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
		else
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	


		setContentView(R.layout.galleryimagesactivity_layout);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The list must have been stored as a Serializable ArrayList of Images under this key; the
		// adapter and the pager both read from this one list.
		imageurls = (ArrayList<Images>) b.getSerializable("imageurls");
		
		/**************************Ads*******************************/

    	adsLayout=(FrameLayout) findViewById(R.id.galleryadsframe);
    	adview = new AdView(this);
    	adview.setAdSize(AdSize.SMART_BANNER); // set the ad size 
    	adview.setAdUnitId("YOUR_AD_UNIT_ID");
    	// This request has no test device attached, unlike the ones the web view screens build.
    	adRequest=new AdRequest.Builder().build();
    	adview.loadAd(adRequest); 
       adsLayout.addView(adview);
       
		/**************************************************************/

		imagesgrid = (GridView) findViewById(R.id.childimages);
		imagesgrid.setAdapter(new ImageAdapter(this));

		imagesgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startImagePagerActivity(position);
			}

		});

	}

	public class ImageAdapter extends BaseAdapter {

		/**
		 * Creating the adapter is what fills the activity's inflater field, so an adapter must
		 * exist before any getView call.
		 */
		public ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The grid has exactly one cell per entry; an empty list shows an empty grid.
			return imageurls.size();
		}

		@Override
		public Object getItem(int position) {
			return imageurls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when the grid has none to recycle; a recycled row brings
			// its ViewHolder back through its tag, which avoids calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.childimages_layout,
						parent, false);
				holder.imgview = (NetworkImageView) convertView
						.findViewById(R.id.childimageview);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Runs for new and recycled rows alike, so a reused cell always gets the URL of its
			// current position; Volley's NetworkImageView drops the request for its old URL when
			// the URL changes.
			holder.imgview.setImageUrl(imageurls.get(position).getImageUrl(),
					ImageCacheManager.getInstance().getImageLoader());

			return convertView;
		}

		class ViewHolder {
			NetworkImageView imgview;
		}

	}

	/**
	 * The keys "imageurls" and "imagepagerposition" must match the ones PagerActivity reads; for
	 * example, tapping the fourth cell sends position 3 and the pager opens on the fourth image.
	 */
	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(this, PagerActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("imageurls", imageurls);
		b.putInt("imagepagerposition", position);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}
}
