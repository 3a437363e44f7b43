/*
 * An ArrayAdapter that lists YouTube videos and fetches the next page when the second-to-last row
 * is drawn. Each item can carry a next-page token. AppUtilies.getVideosUrl turns the token into a
 * URL, and loadMoreData sends a Volley GET to it. The reply is parsed by
 * JsonHelperClass.parseYTVideos and appended by notifyadapter. isLoading stops overlapping
 * requests, and moreDataToLoad turns paging off for good once a parse throws or returns null.
 */
package com.welteza.imkajalaggarwal.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.CustomClasses.CustomNetworkImageView;
import com.welteza.imkajalaggarwal.ModelClasses.VideosModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class YouTubeAdapter extends ArrayAdapter<VideosModel> {

	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * URL of the page being fetched, set in getView just before loadMoreData reads it.
	 */
	private String pageurl;
	/**
	 * Parsed results handed from the response callback to notifyadapter, then cleared.
	 */
	private ArrayList<VideosModel> arrayList;
	private boolean moreDataToLoad = true;
	private boolean isLoading = false;
	private RelativeLayout progressLayout;

	public YouTubeAdapter(Context context, int resource,RelativeLayout progresslayout) {
		super(context, resource);
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		progressLayout = progresslayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		VideosModel model = getItem(position);
		String pagetoken = model.getNextPageToken();
		// Triggers one row before the end so the next page can arrive before the user scrolls to
		// the bottom. For example, with 20 items it fires when position 18 is bound, if that item
		// has a non-empty token.
		if (position == getCount() - 2 && (isLoading == false) && moreDataToLoad == true && pagetoken != null && pagetoken.length() > 0) {
			progressLayout.setVisibility(View.VISIBLE);
			pageurl = AppUtilies.getVideosUrl(pagetoken);
			loadMoreData();
		}

		// A new row is inflated only when no recycled view is passed in; its child views are
		// cached in a ViewHolder tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.youtubelistchild_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.youtubetitletextview);
			viewHolder.image = (CustomNetworkImageView) convertView.findViewById(R.id.youtubethumbnail);
			viewHolder.duration = (TextView) convertView.findViewById(R.id.dutationtextview);
			viewHolder.uploadtime = (TextView) convertView.findViewById(R.id.youtubeuploadedtime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.title.setText(getItem(position).getTitle());
		// The high-resolution thumbnail URL is loaded through the shared ImageCacheManager loader.
		viewHolder.image.setImageUrl(getItem(position).getHighurl(), ImageCacheManager.getInstance().getImageLoader());
		String date = getItem(position).getPublishedAt();
		viewHolder.uploadtime.setText(date);
		return convertView;
	}

	private void loadMoreData() {
		if (AppUtilies.isnetconnected(context)) {
			// Set before the request is queued, so rebinding the trigger row can't start a second
			// request.
			isLoading = true;

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET, pageurl, null,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								// Parsing and appending are inside the try, so any exception from
								// either step stops paging permanently.
								arrayList = JsonHelperClass.parseYTVideos(response.toString());
								 notifyadapter();
								 progressLayout.setVisibility(View.GONE);
							} catch (Exception e) {
								moreDataToLoad = false;
								isLoading = false;
								progressLayout.setVisibility(View.GONE);
								e.printStackTrace();
							}
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							// A network error only clears the loading flag, so the next bind of
							// the trigger row retries with a freshly built URL.
							isLoading = false;
							progressLayout.setVisibility(View.GONE);
						}
					});

			RequestManager.getRequestQueue().add(jsonObjectRequest);

		} else {
			// Offline, no request is made; a Toast tells the user, and a later bind can try again.
			isLoading = false;
			Toast.makeText(context, "Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Appends the parsed page and refreshes the list. A null result means no more pages, so
	 * moreDataToLoad is cleared.
	 */
	private void notifyadapter() {
		if(arrayList!=null){ 
			for (int i = 0; i < arrayList.size(); i++) {
				this.add(arrayList.get(i));
			}
			this.notifyDataSetChanged();
			// The shared list is emptied after its items have been added to the adapter.
			arrayList.clear();
			isLoading = false;
			progressLayout.setVisibility(View.GONE);
		}else{
			isLoading = false;
			moreDataToLoad = false;
		}
	}

	/**
	 * Caches a row's child views so each inflated row runs findViewById only once.
	 */
	class ViewHolder {
		TextView title;
		CustomNetworkImageView image;
		TextView duration;
		TextView uploadtime;
	}

}
