/*
 * Shows a list of news items fetched as JSON and opens a tapped item's link in the Newswebview
 * activity. NewsWebService queues a request; on success parseJSON appends each entry of the "news"
 * array to newsdata, which becomes the adapter's backing list, and the raw response is cached in
 * the "news" preferences. The parser, the list's click handler and the save/restore code all share
 * newsdata: onSaveInstanceState writes each item into the bundle, and onCreateView reads them back
 * instead of fetching again. The refresh button and the progress bar switch visibility as a
 * request starts, fails or finishes.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.Newswebview;
import com.welteza.imkajalaggarwal.AdapterClasses.NewsAdapter;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.ModelClasses.NewsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its the fragment used to display the news.
 */
public class NewsFragment extends Fragment {

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        return fragment;
    }

    /**
     * Adapter from the latest successful fetch; a restored list uses a local adapter instead.
     */
    private NewsAdapter newsadapter;
    /**
     * Created once in onCreate. Parsing and state restore append to it, and item clicks index into
     * it by list position.
     */
    ArrayList<NewsModel> newsdata;
    public ListView newslistview;
    private ProgressBar progress;

    private ImageButton refreshbtn;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsdata = new ArrayList<NewsModel>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.newsfragment_layout, container, false);

        progress = (ProgressBar) view.findViewById(R.id.newsprogressbar);
        newslistview = (ListView) view.findViewById(R.id.newslistView);

        // Replaces the progress bar's spinning drawable with the app's own resource.
        progress.setIndeterminateDrawable(getResources().getDrawable(R.anim.customprogress2));

        refreshbtn = (ImageButton) view.findViewById(R.id.newsrefrestbtn);

        // A retry hides the button and shows the spinner before fetching; the callbacks in
        // NewsWebService reverse this.
        refreshbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshbtn.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                NewsWebService();

            }
        });

        //if bundle is null then we check if internet is available then we make a request else
        //we display the refresh button.

        if(bundle == null){
            // On a fresh start the list is fetched only when AppUtilies.isnetconnected reports a
            // connection; otherwise a toast appears and the refresh button waits for the user.
            if(AppUtilies.isnetconnected(getActivity())){
                progress.setVisibility(View.VISIBLE);
                NewsWebService();
            }else{
                refreshbtn.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
            }
        }else{
            // A saved bundle holds items only when the list was non-empty at save time, and
            // "newssize" marks that case. Example: with 3 saved items the loop reads row0, row1
            // and row2 in order, then scrolls back to the saved first visible row.
            if(bundle.containsKey("newssize")){
                int size = bundle.getInt("newssize");
                for(int i=0;i<size;i++){
                    newsdata.add((NewsModel) bundle.getSerializable("row"+i));
                }

                NewsAdapter adapter = new NewsAdapter(getActivity(), newsdata);
                newslistview.setAdapter(adapter);
                newslistview.setSelection(bundle.getInt("visibleposition"));

                adapter.notifyDataSetChanged();
            }else{
                // Nothing was saved, so no fetch happens here and the user must tap refresh.
                refreshbtn.setVisibility(View.VISIBLE);
            }
        }

        // Position i indexes newsdata directly. This holds because every adapter in this class is
        // built on that same list.
        newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Intent mintent = new Intent(getActivity(), Newswebview.class);
                mintent.putExtra("link", newsdata.get(i).getNewsLink());
                startActivity(mintent);
                // Replaces the default transition with the app's own enter and exit animations for
                // the new activity.
                getActivity().overridePendingTransition(R.anim.startrighttoleft, R.anim.startlefttoright);
            }
        });

        return view;
    }


    /**
     * Fetches the news feed through the shared RequestManager queue; callers show the progress bar
     * before calling.
     */
    public void NewsWebService() {

        String url = "http://api.example/celebs/kajal/api/index.php?apiid=YOUR_API_ID&cmd=news";

        RequestQueue queue = RequestManager.getRequestQueue();

        JsonObjectRequest jsonrequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url.trim(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Stops if the fragment has left its activity, since both the adapter and the
                // preferences need it.
                if (getActivity() == null) {
                    return;
                }
                Log.d("enter", "enter");
                Log.d("response", response.toString());
                // parseJSON appends to newsdata before the adapter is built on it.
                parseJSON(response.toString());
                newsadapter = new NewsAdapter(getActivity(), newsdata);
                newslistview.setAdapter(newsadapter);
                newsadapter.notifyDataSetChanged();

                //we also save the response string in sharedpreferences.

                SharedPreferences prefs = getActivity().getSharedPreferences("news", Context.MODE_PRIVATE);
                // Stores the raw response text under "newsdata" in the "news" preference file;
                // commit writes it synchronously.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("newsdata", response.toString());
                editor.commit();


                progress.setVisibility(View.GONE);
                Log.d("done", "done");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The toast needs a context and is skipped when the fragment is detached, while
                // the view updates below run in either case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load the data.Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
                }

                progress.setVisibility(View.GONE);
                refreshbtn.setVisibility(View.VISIBLE);
            }
        });
        queue.add(jsonrequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves only a non-empty list: each item goes in as a Serializable under "row" plus its
        // index, followed by the count and the first visible position. An empty list saves no
        // keys, which onCreateView treats as the cue to show the refresh button.
        if(newsdata.size()>0){
            for(int i=0;i<newsdata.size();i++){
                bundle.putSerializable("row"+i, newsdata.get(i));
            }
            bundle.putInt("visibleposition", newslistview.getFirstVisiblePosition());
            bundle.putInt("newssize", newsdata.size());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Expects a top-level "news" array whose objects carry news_title, news_link, image, courtesy
     * and news_date as strings. A model is added only after all five are read, so a missing key
     * stops the loop at that entry while earlier entries stay in newsdata. The exception is
     * printed and not passed on.
     */
    public void parseJSON(String jsoninput){
        try {
            JSONObject jobj = new JSONObject(jsoninput);
            JSONArray jnewsarray = jobj.getJSONArray("news");
            for(int i=0;i<jnewsarray.length();i++){
                JSONObject currentobj = jnewsarray.getJSONObject(i);
                NewsModel newsmodel = new NewsModel();
                newsmodel.setNewsTitle(currentobj.getString("news_title"));
                newsmodel.setNewsLink(currentobj.getString("news_link"));
                newsmodel.setNewsImage(currentobj.getString("image"));
                newsmodel.setNewsCourtesy(currentobj.getString("courtesy"));
                newsmodel.setNewsDate(currentobj.getString("news_date"));

                newsdata.add(newsmodel);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
