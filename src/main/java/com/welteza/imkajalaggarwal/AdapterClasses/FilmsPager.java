/*
 * A PagerAdapter that shows each MovieVideos entry as a page with its YouTube thumbnail, title and
 * duration. Each page takes 80% of the pager width, so part of the next page shows beside it.
 * Tapping a page plays its video in the YouTube app if that app is installed, or else opens the
 * watch URL through ACTION_VIEW.
 */
package com.welteza.imkajalaggarwal.AdapterClasses;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeIntents;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.CustomClasses.CustomNetworkImageView;
import com.welteza.imkajalaggarwal.ModelClasses.MovieVideos;

import java.util.ArrayList;

public class FilmsPager extends PagerAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<MovieVideos> movieslist;
	private String videoid;
	private Intent intent;
	
	public FilmsPager(Context context,ArrayList<MovieVideos> movieslist) {
		this.context=context;
		this.movieslist = movieslist;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return movieslist.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {   
	   View view=inflater.inflate(R.layout.filmspager_layout, container, false);
	   
	   CustomNetworkImageView imageview = (CustomNetworkImageView)view.findViewById(R.id.moviesimg);
	   TextView movietitle = (TextView)view.findViewById(R.id.movietitle);
	   TextView movieduration = (TextView)view.findViewById(R.id.movieduration);
	   videoid = movieslist.get(position).getVideoId();
	   // the page's own video id, since videoid is overwritten when neighbouring pages are created
	   final String pagevideoid = videoid;
	   imageview.setDefaultImageResId(R.drawable.pagerbg);
	   // The thumbnail URL is built from the video id; the pagerbg drawable is set first as the
	   // default image.
	   imageview.setImageUrl("http://img.youtube.com/vi/"+movieslist.get(position).getVideoId()+"/0.jpg", ImageCacheManager.getInstance().getImageLoader());
	   movietitle.setText(movieslist.get(position).getVideoName());
	   movieduration.setText(movieslist.get(position).getVideoDuration());
	   // The inflated view is added to the container and returned as the page key, which is why
	   // isViewFromObject compares the two directly.
	   container.addView(view);
	   view.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			videoid = pagevideoid;
			if (AppUtilies.isAppInstalled("com.google.android.youtube", context)) {
				// A null or empty video id makes the tap do nothing on either path.
				if (videoid != null && videoid.length() > 0) {
					intent = YouTubeIntents.createPlayVideoIntentWithOptions(context, videoid, false,false);
					context.startActivity(intent);
				}
			} else {
				if (videoid != null && videoid.length() > 0) {
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.youtube.com/watch?v=" + videoid));
					context.startActivity(intent);
				}
			}
		}
	});
	   return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	   // The object passed here is the View returned by instantiateItem, so it can be removed
	   // directly.
	   container.removeView((View) object);
	}
	
	@Override
	public float getPageWidth(int position) {
		// Each page is 0.8 of the pager width, so about a fifth of the next page stays visible.
		return 0.8f;
	}

}
