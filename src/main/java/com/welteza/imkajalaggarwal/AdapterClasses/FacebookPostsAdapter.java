/*
 * An ArrayAdapter that lists Facebook posts and loads the next page of posts when the last row is
 * drawn. When getView binds the final item and that item carries a URL, it shows the supplied
 * progress layout and sends a Volley GET. The reply is parsed by JsonHelperClass.parseFacebook and
 * appended by UpdateList. The flags hasmoredata and isloading are shared by getView and the
 * request callbacks, so a new page is requested only when no request is pending. Each row's popup
 * button opens FacebookWebView for that row's post.
 */
package com.welteza.imkajalaggarwal.AdapterClasses;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.Session;
import com.facebook.SessionState;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.FacebookWebView;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.CustomClasses.CustomNetworkImageView;
import com.welteza.imkajalaggarwal.ModelClasses.FacebookPostsModelClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookPostsAdapter extends ArrayAdapter<FacebookPostsModelClass>{
	FragmentActivity context;
	FragmentManager fm;
	LayoutInflater inflater;
	Resources resources;
	RelativeLayout progbar;
	Dialog commentdialog;
	boolean hasmoredata = true,isloading=false;
	List<String> REQUIRED_PERMISSIONS = Arrays.asList("publish_actions","publish_stream");
	int currentposition,mpos;
	TextView fbpostmessage;
	Button comment;
	EditText commentedittext;
	Button cancel;
	String mpostid;
	Session msession;
	EditText commentet;
	postwrapper vh = null;
	static int action;
	final static int LIKE_ID = 1;
	final static int COMMENT_ID = 2;
	final static int SHARE_ID = 3;
	String substring = "http://www.yo";
	
	
	public FacebookPostsAdapter(FragmentActivity context, int resource,RelativeLayout rl) {
		super(context, resource);
		this.context = context;
		this.progbar = rl;
		fm = context.getSupportFragmentManager();
		resources = context.getResources();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mpos = position;
		// Paging fires only while binding the last row, with no request pending and more data
		// expected; the URL of the last item is the address of the next page.
		if(position == getCount()-1 && (hasmoredata == true) && isloading==false && getItem(position).getUrl()!=null){
			// Set before the request is queued, so further redraws of the last row don't send
			// duplicate requests while this one is pending.
			isloading = true;
			String url = getItem(position).getUrl();
			if (url != null) {
				if (AppUtilies.isnetconnected(context)) {
					JsonObjectRequest job = new JsonObjectRequest(Method.GET, url, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject arg0) {
							ArrayList<FacebookPostsModelClass> locallist = JsonHelperClass.parseFacebook(arg0.toString());
							UpdateList(locallist);
						}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								// On failure, clearing isloading lets the next draw of the last
								// row try again; hasmoredata stays true.
								progbar.setVisibility(View.GONE);
								isloading = false;
							}
						});
					progbar.setVisibility(View.VISIBLE);
					RequestManager.getRequestQueue().add(job);
				} else {
					// Offline, nothing is sent and the flag is cleared so a later redraw of the
					// last row can retry.
					Toast.makeText(context, "Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
					isloading = false;
				}
			} else {
				isloading = false;
				hasmoredata = false;
			}
		}
		
		View v = convertView;
		// Rows are recycled: a new view is inflated only when none is passed in, and its child
		// views are cached in the tag so later binds avoid findViewById.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.facebookinflatinglayout, parent, false);
			vh = new postwrapper();
			vh.ptv = (TextView)v.findViewById(R.id.postmessage);
			vh.pctv = (TextView)v.findViewById(R.id.postdate);
			vh.piv = (CustomNetworkImageView)v.findViewById(R.id.postimage);
			vh.popup = (ImageButton)v.findViewById(R.id.popupbutton);
			v.setTag(vh);
		} else {
			vh = (postwrapper) v.getTag();
		}
		
		vh.piv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A post without a message text is shown as "Posted a picture"; both branches show the
		// creation date in grey.
		if(getItem(position).getmessage()!=null){
			vh.ptv.setText(Html.fromHtml("<font color='#ffffff'>"
					+ getItem(position).getmessage() + "</font>"));
			vh.pctv.setText(Html.fromHtml("<font color='#acacac'>"+getItem(position).getcreated()+""+"</font>"));}
		else{
			vh.ptv.setText("Posted a picture");
			vh.pctv.setText(Html.fromHtml("<font color='#acacac'>"+getItem(position).getcreated()+"</font>"));
		}
		
		
		// Needs getimgurl() to be non-null, because equalsIgnoreCase is called on it; an empty URL
		// shows the bundled default image instead of a network load.
		if(!getItem(position).getimgurl().equalsIgnoreCase("")){
		vh.piv.setImageUrl(getItem(position).getimgurl(), ImageCacheManager.getInstance().getImageLoader());}
		else{
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.defaultimage);
			vh.piv.setLocalImageBitmap(bitmap);
		}
		// Final copies are captured by the click listener; each bind replaces the listener, so a
		// recycled row opens the post it currently shows.
		final FacebookPostsModelClass post = getItem(position);
		final int postposition = position;
		vh.popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, FacebookWebView.class);
				intent.putExtra("postid", post.getid());
				intent.putExtra("link", "https://www.facebook.com/" + post.getid());
				intent.putExtra("position", postposition);
				intent.putExtra("post", post.getmessage());
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.startrighttoleft, R.anim.startlefttoright);
			}
		});
		
		return v;
	}
	
	/**
	 * Appends parsed posts and refreshes the list; a null list just ends loading. The progress
	 * layout is hidden in both cases.
	 */
	protected void UpdateList(ArrayList<FacebookPostsModelClass> locallist) {
		if(locallist!=null){
			for(FacebookPostsModelClass r : locallist){
				this.add(r);
			}
			this.notifyDataSetChanged();
			// The check is for equality, so paging stops only when the count is exactly 200; for
			// example, eight pages of 25 posts.
			if (this.getCount()==200)
				hasmoredata=false;
			locallist.clear();
			isloading = false;
		}else{
			isloading = false;
		}
		progbar.setVisibility(View.GONE);
	}
	
	public static void onSessionStateChange(Session session, SessionState state) {
        if (!state.isOpened() && !state.isClosed()) {
        } 
   }
	
	/**
	 * Holds the row's child views so they are looked up once per inflated row.
	 */
	static class postwrapper{
		private TextView ptv,pctv;
		private CustomNetworkImageView piv;
		private ImageButton popup;
	}
	
}
