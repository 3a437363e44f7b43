/*
 * Loads Facebook posts with Volley into a ListView through FacebookPostsAdapter, passing the
 * adapter the footer layout. FacebookWebService fetches and parses the posts, or shows the refresh
 * button when offline or on error, and it drives the parent FacebookFragment's static progress
 * bar. onSaveInstanceState writes every adapter item plus the scroll position into the Bundle.
 * onActivityCreated rebuilds the list from that Bundle instead of fetching again.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AdapterClasses.FacebookPostsAdapter;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.Constants;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.ModelClasses.FacebookPostsModelClass;

import java.util.ArrayList;

import org.json.JSONObject;

public class FacebookPostsFragment extends Fragment {
    ListView listview;
    ArrayList<FacebookPostsModelClass> list;
    FacebookPostsAdapter adapter;
    ProgressBar progressbar;
    RelativeLayout lazyview;
    ProgressBar lazyprogressbar;
    private ImageButton refreshbutton;
    private static final int SOCKET_TIMEOUT_MS = 6000;
    /**
     * Bundle keys: the item count, the first visible row, and a prefix joined with each index,
     * e.g. "fblist0".
     */
    private static final String FACEBOOK_LIST_SIZE_TAG ="fblistsize";
    private static final String LISTPOSITION_RECOVER_TAG = "listposrecover";
    private static final String FBLISTOBJ_RECOVER_TAG = "fblist";


    public static FacebookPostsFragment newInstance() {
        FacebookPostsFragment fragment = new FacebookPostsFragment();
        return fragment;
    }

    public FacebookPostsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.facebookpostslayout, container, false);
        listview = (ListView) view.findViewById(R.id.fblistview);
        progressbar = (ProgressBar) view.findViewById(R.id.fblistprogressbar);
        lazyview = (RelativeLayout) view.findViewById(R.id.fbfooter);
        lazyprogressbar = (ProgressBar) view.findViewById(R.id.fbfooterprogress);
        lazyprogressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.customprogress2));
        refreshbutton = (ImageButton) view.findViewById(R.id.facepostrefreshbtn);
        refreshbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshbutton.setVisibility(View.GONE);
                // The spinner shown belongs to the parent's static field, so the parent's view
                // must already exist.
                FacebookFragment.progbar.setVisibility(View.VISIBLE);
                FacebookWebService();
            }
        });
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh creation fetches. A restore reuses the saved posts only when the size key is
        // present, which onSaveInstanceState writes just for a non-empty list; otherwise it
        // fetches again.
        if (savedInstanceState == null) {
            FacebookWebService();
        } else {
            if(savedInstanceState.containsKey(FACEBOOK_LIST_SIZE_TAG)) {
                FacebookFragment.progbar.setVisibility(View.GONE);
                int size = savedInstanceState.getInt(FACEBOOK_LIST_SIZE_TAG);
                adapter = new FacebookPostsAdapter(getActivity(), 0, lazyview);
                // Items come back in index order: with size 3 the keys read are fblist0, fblist1
                // and fblist2.
                for (int i = 0; i < size; i++) {
                    FacebookPostsModelClass temp = (FacebookPostsModelClass) savedInstanceState.getSerializable(FBLISTOBJ_RECOVER_TAG + i);
                    adapter.add(temp);
                }
                listview.setAdapter(adapter);
                // Scrolls back to the row that was first visible when state was saved.
                listview.setSelection(savedInstanceState.getInt(LISTPOSITION_RECOVER_TAG));
                adapter.notifyDataSetChanged();
            }else {
                FacebookWebService();
            }
        }
    }

    public void FacebookWebService() {
        // When offline, no request is made and the view goes straight to the retry state.
        if(AppUtilies.isnetconnected(getActivity())) {
            JsonObjectRequest jsonrequest = new JsonObjectRequest(Request.Method.GET, Constants.FACEBOOK_POSTS_URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Parsing happens even when detached; the adapter is built only while an
                    // activity exists to serve as its context.
                    list = JsonHelperClass.parseFacebook(response.toString());
                    if (getActivity() != null) {
                        // A new adapter replaces any earlier one, so a refresh shows only the
                        // latest results instead of appending.
                        adapter = new FacebookPostsAdapter(getActivity(), 0, lazyview);
                        listview.setAdapter(adapter);
                        for (FacebookPostsModelClass list1 : list) {
                            adapter.add(list1);
                        }
                        FacebookFragment.progbar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    FacebookFragment.progbar.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"Please check your internet connection and try again.",Toast.LENGTH_SHORT).show();
                    }
                    refreshbutton.setVisibility(View.VISIBLE);
                }
            });
            // 6000 ms, then one retry at 12000 ms (timeout plus timeout times 1.0) before the
            // error listener runs.
            jsonrequest.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT_MS, 1, 1.0f));
            RequestManager.getRequestQueue().add(jsonrequest);
        }else {
            Toast.makeText(getActivity(),"Please check your internet connection and try again.",Toast.LENGTH_SHORT).show();
            FacebookFragment.progbar.setVisibility(View.GONE);
            refreshbutton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved for a missing or empty adapter, so a restore then starts a new fetch.
        if(adapter!=null && adapter.getCount()>0) {
            outState.putInt(FACEBOOK_LIST_SIZE_TAG, adapter.getCount());
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each FacebookPostsModelClass item goes into the Bundle separately under its
                // indexed key.
                outState.putSerializable(FBLISTOBJ_RECOVER_TAG + i, adapter.getItem(i));
            }
            // Only the index of the first visible row is kept, not the pixel offset within it.
            outState.putInt(LISTPOSITION_RECOVER_TAG, listview.getFirstVisiblePosition());
        }
    }
}
