/*
 * Lists YouTube videos from a JSON feed and plays a tapped video, in the YouTube app when it is
 * installed and on the web page otherwise. youtubewebservice checks the connection, fetches the
 * list from AppUtilies.getVideosUrl, turns it into VideosModel items with
 * JsonHelperClass.parseYTVideos and fills a YouTubeAdapter. The adapter is the only store of the
 * videos: onSaveInstanceState copies its items into the bundle, and onCreateView rebuilds an
 * adapter from them instead of fetching again. The refresh button appears after any failure and
 * retries the fetch.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.youtube.player.YouTubeIntents;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AdapterClasses.YouTubeAdapter;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.ModelClasses.VideosModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Its the fragment used to display list of YouTube videos.
 */
public class YoutubeFragment extends Fragment implements AdapterView.OnItemClickListener{

    public static YoutubeFragment newInstance() {
        YoutubeFragment fragment = new YoutubeFragment();
        return fragment;
    }
    /**
     * Only its drawable is set here; nothing in this class shows or hides it.
     */
    ProgressBar lazyprogbar;

    /**
     * Loading layout passed to each YouTubeAdapter this class creates.
     */
    private RelativeLayout ProgressLayout;

    private ProgressBar progress;
    private ListView youtubelistview;
    YouTubeAdapter youtubeAdapter;

    /**
     * Prefix of the bundle keys for saved videos. The list position is appended, giving keys such
     * as youtubeobjrecover0.
     */
    public static final String YOUTUBE_LISTOBJ_RECOVER_TAG = "youtubeobjrecover";

    ImageButton refreshbtn;

    /**
     * Holds the intent from the most recent item tap; each tap replaces it.
     */
    Intent intent;

    public YoutubeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.youtubelayout, container, false);

        progress = (ProgressBar)v.findViewById(R.id.youtubeprogressbar);
        ProgressLayout = (RelativeLayout)v.findViewById(R.id.loadinglayout);
        // Both progress bars get the app's own spinner drawable. The main one starts hidden and is
        // shown only while a request runs.
        progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.customprogress2));
        youtubelistview = (ListView)v.findViewById(R.id.youtubelistview);

        refreshbtn = (ImageButton)v.findViewById(R.id.youtuberefreshbtn);

        lazyprogbar = (ProgressBar)v.findViewById(R.id.youtubelazyprogressbar);
        lazyprogbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.customprogress2));

        progress.setVisibility(View.GONE);


        // Three cases. No saved state means a fetch. Saved state with a positive "youtubesize"
        // rebuilds the list. Saved state without items fetches again, since getInt returns 0 when
        // the key is absent. Example: a bundle with youtubesize 2 reads youtubeobjrecover0 and
        // youtubeobjrecover1 into a new adapter.
        if(savedInstanceState == null){
            youtubewebservice();
        }else{
            if(savedInstanceState.getInt("youtubesize") > 0){
                int size = savedInstanceState.getInt("youtubesize");
                youtubeAdapter = new YouTubeAdapter(getActivity(), 0, ProgressLayout);
                for(int i=0;i<size;i++){
                    youtubeAdapter.add((VideosModel) savedInstanceState.getSerializable(YOUTUBE_LISTOBJ_RECOVER_TAG+i));
                }
                youtubelistview.setAdapter(youtubeAdapter);
                // Scrolls back to the row that was first visible at save time.
                youtubelistview.setSelection(savedInstanceState.getInt("visibleposition"));
                youtubeAdapter.notifyDataSetChanged();
            }else{
                youtubewebservice();
            }
        }

        youtubelistview.setOnItemClickListener(this);

        refreshbtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Hides the button before retrying; youtubewebservice shows it again if the retry
                // fails.
                refreshbtn.setVisibility(View.GONE);
                youtubewebservice();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void youtubewebservice(){
        // Without a connection no request is made: a toast and the refresh button appear instead,
        // and the progress bar is not shown.
        if(AppUtilies.isnetconnected(getActivity())){
            String url = AppUtilies.getVideosUrl();
            progress.setVisibility(View.VISIBLE);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url.trim(), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if(getActivity() == null){
                                return;
                            }
                            // A new adapter replaces any earlier one, so a retry does not append
                            // to old rows.
                            youtubeAdapter = new YouTubeAdapter(getActivity(), 0, ProgressLayout);
                            try {
                                ArrayList<VideosModel> arrayList = JsonHelperClass.parseYTVideos(jsonObject.toString());
                                for(VideosModel item : arrayList)
                                {
                                    youtubeAdapter.add(item);
                                }

                                youtubelistview.setAdapter(youtubeAdapter);
                                youtubeAdapter.notifyDataSetChanged();
                            }catch (Exception e){
                                e.printStackTrace();
                                refreshbtn.setVisibility(View.VISIBLE);
                            }
                            progress.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A detached fragment has no context for the toast, so the callback then does
                    // nothing.
                    if(getActivity() == null){
                        return;
                    }

                    Toast.makeText(getActivity(), "Unable to get the data.Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();

                    progress.setVisibility(View.GONE);
                    refreshbtn.setVisibility(View.VISIBLE);
                }
            });

            RequestManager.getRequestQueue().add(jsonObjectRequest);
        }else{
            Toast.makeText(getActivity(), "Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
            refreshbtn.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Nothing is saved until a fetch or restore has created the adapter. With an empty adapter
        // only the count 0 is saved, which makes onCreateView fetch again.
        if(youtubeAdapter != null){
            outState.putInt("youtubesize", youtubeAdapter.getCount());

            if(youtubeAdapter.getCount() > 0){

                    outState.putInt("youtubesize", youtubeAdapter.getCount());
                for(int position=0;position<youtubeAdapter.getCount();position++){

                        outState.putSerializable(YOUTUBE_LISTOBJ_RECOVER_TAG+position, youtubeAdapter.getItem(position));
                    }
                outState.putInt("visibleposition", youtubelistview.getFirstVisiblePosition());
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // With the YouTube app, createPlayVideoIntentWithOptions is called with fullscreen and
        // finishOnEnd both false. Otherwise the watch-page URL built from the video id opens
        // through ACTION_VIEW. Position i indexes the adapter directly.
        if(AppUtilies.isAppInstalled("com.google.android.youtube", getActivity())){
            intent = YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), youtubeAdapter.getItem(i).getVideoId(), false, false);
            getActivity().startActivity(intent);
        }else{
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=" + youtubeAdapter.getItem(i).getVideoId()));
            getActivity().startActivity(intent);

        }
    }
}
