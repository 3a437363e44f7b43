/*
 * A fragment that requests the Facebook page's profile when its view is created, then fills a name
 * label and a network image from the reply. The request goes on the app's shared Volley queue. Its
 * listener runs after the response arrives and writes into the views found during creation.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AppUtiles.Constants;
import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;

import org.json.JSONObject;

/**
 * Shows the Facebook page's name and picture above its posts.
 */
public class FacebookProfileFragment extends Fragment {

    private TextView profilename;
    private NetworkImageView profilepicture;

    public static FacebookProfileFragment newInstance() {
        FacebookProfileFragment fragment = new FacebookProfileFragment();
        return fragment;
    }

    public FacebookProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.facebookprofilelayout, container, false);
        profilename = (TextView) view.findViewById(R.id.fbprofilename);
        profilepicture = (NetworkImageView) view.findViewById(R.id.fbprofilepicture);
        // The URL is read at view creation, so a token set later through
        // Constants.setFacebookToken is used only the next time the view is created. The null body
        // makes this a plain GET.
        JsonObjectRequest jsonrequest = new JsonObjectRequest(Request.Method.GET, Constants.FACEBOOK_PROFILE_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                profilename.setText(response.optString("name"));
                // The picture URL sits at picture.data.url in the Graph reply, and the image goes
                // through the shared loader and cache.
                profilepicture.setImageUrl(response.optJSONObject("picture").optJSONObject("data").optString("url"),
                        ImageCacheManager.getInstance().getImageLoader());
            }
        }, null);
        // The request starts once it is queued, so its reply can come back after this method has
        // returned the view.
        RequestManager.getRequestQueue().add(jsonrequest);
        return view;
    }
}
