/*
 * Shows one film at a time from a filmography list fetched as JSON with Volley, with left and
 * right arrow buttons to step through the list and a ViewPager of that film's videos below.
 * FilmoWebService loads the list and draws entry 0. The arrow listeners move the shared position
 * index and redraw the same text, image and pager. onSaveInstanceState writes every film into the
 * Bundle under indexed keys, so onActivityCreated can rebuild the list and the current index
 * without a new request. The arrows stay hidden until a load or restore sets end_index to the list
 * size.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AdapterClasses.FilmsPager;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.CustomClasses.CustomNetworkImageView;
import com.welteza.imkajalaggarwal.ModelClasses.FilmographyModel;
import com.welteza.imkajalaggarwal.ModelClasses.MovieVideos;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FilmographyFragment extends Fragment implements View.OnClickListener{

    private TextView moviename, bannername, producername, directorname, language;
    private ImageButton leftbutton, rightbutton;
    ImageButton refreshbtn;
    private ProgressBar progressbar;
    private CustomNetworkImageView imageview;
    private ViewPager pager;
    private PagerAdapter pageradapter;

    /**
     * Parsed film entries; null until a load succeeds or a saved state is restored.
     */
    private ArrayList<FilmographyModel> films;
    /**
     * Videos of the film now shown; it is swapped out each time position changes.
     */
    private ArrayList<MovieVideos> movielist;

    /**
     * Number of films, copied from films.size() after each load or restore; the arrow bounds are
     * computed from it.
     */
    private int end_index = 0;
    /**
     * Index into films of the entry on screen, kept between 0 and end_index - 1 by the arrow
     * handlers.
     */
    private int position = 0;

    
    private TextView watchvideos;

    public static FilmographyFragment newInstance()
    {
        FilmographyFragment filmfragment = new FilmographyFragment();
    return filmfragment;
    }
    String url = "http://api.example/celebs/kajal/api/index.php?apiid=YOUR_API_ID&cmd=films";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.filmographyfargment_layout, container, false);
        rightbutton = (ImageButton)view.findViewById(R.id.rightbutton);
        leftbutton = (ImageButton)view.findViewById(R.id.leftbutton);
        // Both arrows start hidden because there is nothing to step through before the list
        // arrives.
        leftbutton.setVisibility(View.INVISIBLE);
        refreshbtn = (ImageButton)view.findViewById(R.id.filmorefreshbtn);
        progressbar = (ProgressBar)view.findViewById(R.id.filmoprogressbar);
        progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.customprogress2));
        progressbar.setVisibility(View.GONE);
        pager = (ViewPager)view.findViewById(R.id.filmspager);

        refreshbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The refresh button hides itself before retrying; FilmoWebService shows it again
                // if the request cannot be made or fails.
                refreshbtn.setVisibility(View.GONE);
                FilmoWebService();
            }
        });

        rightbutton.setVisibility(View.INVISIBLE);
        leftbutton.setVisibility(View.INVISIBLE);
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps back only while above the first entry, so a tap at index 0 leaves position
                // at 0.
                if(position>0)

                    position = position - 1;
                // At the first entry there is nothing further back, so the left arrow hides and
                // the right one is offered.
                if(position == 0){

                    leftbutton.setVisibility(View.INVISIBLE);
                    rightbutton.setVisibility(View.VISIBLE);
                }
                // Re-shows the right arrow after leaving the last entry, e.g. with 5 films, going
                // from index 4 to 3 lands on end_index - 2.
                if(position == end_index-2){

                    rightbutton.setVisibility(View.VISIBLE);
                }


                    position = position % end_index;

                    // Redraws every field from the entry now at position, in the same order as the
                    // initial load.
                    imageview.setImageUrl(films.get(position).getImageUrl(), ImageCacheManager.getInstance().getImageLoader());
                    moviename.setText(films.get(position).getMovieName());
                    directorname.setText("Director  " + films.get(position).getDirectorName());
                    producername.setText("Producer  " + films.get(position).getProducerName());
                    bannername.setText(films.get(position).getBannerName());
                    language.setText("Language  " + films.get(position).getLanguage());
                    movielist = films.get(position).getMovieVideos();


                    if (movielist != null && movielist.size() > 0) {

                        Log.d("movies", movielist.size() + "");

                    }


                    // A fresh FilmsPager adapter is built for each film. An off-screen limit of 2
                    // keeps two pages on each side of the current one alive.
                    if (movielist.size() > 0) {
                        pager.setVisibility(View.VISIBLE);

                        pager.setAdapter(new FilmsPager(getActivity(), movielist));
                        pager.setOffscreenPageLimit(2);

                    } else {
                        // With no videos, the pager is collapsed and its page views are dropped,
                        // so nothing from the previous film stays attached.
                        pager.setVisibility(View.GONE);
                        pager.removeAllViews();
                    }


        }
        });
        rightbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Advances only while below the last index, e.g. with 5 films position stops
                    // at 4.
                    if (position < end_index-1)

                        position = position + 1;
                    if(position >0){
                        leftbutton.setVisibility(View.VISIBLE);
                    }
                    // Hides the right arrow on reaching the last entry so no further step is
                    // offered.
                    if(position == end_index-1){

                        rightbutton.setVisibility(View.INVISIBLE);
                    }
                    if(position < end_index){


                        position = position % end_index;
                        imageview.setImageUrl(films.get(position).getImageUrl(), ImageCacheManager.getInstance().getImageLoader());
                        moviename.setText(films.get(position).getMovieName());
                        directorname.setText("Director  " + films.get(position).getDirectorName());
                        producername.setText("Producer  " + films.get(position).getProducerName());
                        bannername.setText(films.get(position).getBannerName());
                        language.setText("Language  " + films.get(position).getLanguage());
                        movielist = films.get(position).getMovieVideos();
                        if (movielist != null && movielist.size() > 0) {

                            Log.d("movies", movielist.size() + "");
                        }



                        if (movielist.size() > 0) {
                            pager.setVisibility(View.VISIBLE);

                            pager.setAdapter(new FilmsPager(getActivity(), movielist));
                            pager.setOffscreenPageLimit(2);
                            // Logs the video id of the page now showing when the pager itself is
                            // clicked.
                            pager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Log.d("videoid ", movielist.get(pager.getCurrentItem()).getVideoId());
                                }
                            });
                        } else {
                            pager.setVisibility(View.GONE);
                            pager.removeAllViews();
                        }


                    }

            }
        });

        // The text and image views are bound after the listeners are set, which works because the
        // listeners only read these fields when a click happens.
        moviename = (TextView)view.findViewById(R.id.moviename);
        bannername = (TextView)view.findViewById(R.id.bannername);
        producername = (TextView)view.findViewById(R.id.producername);
        directorname = (TextView)view.findViewById(R.id.directorname);
        language = (TextView)view.findViewById(R.id.language);
        imageview = (CustomNetworkImageView)view.findViewById(R.id.filmnetworkimage);




        // Makes the pager accept clicks and routes them to the fragment's own onClick.
        pager.setClickable(true);
        pager.setOnClickListener(this);



        return view;
    }

    /**
     * Builds a GET request for the film list. It queues the request only when the device reports a
     * connection; otherwise it shows a toast and the refresh button. The response and error
     * listeners update the views on completion.
     */
    public void FilmoWebService(){

        JsonObjectRequest jsonrequest = new JsonObjectRequest(Request.Method.GET,url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {
                    // Parsing can throw JSONException, which is handled below by offering a retry.
                    films = JsonHelperClass.parseFilmographyJson(response.toString());

                    if(films != null) {
                        // A new list always starts from its first entry, so the index is reset
                        // before drawing.
                        position = 0;
                        imageview.setImageUrl(films.get(0).getImageUrl(), ImageCacheManager.getInstance().getImageLoader());
                        moviename.setText(films.get(0).getMovieName());
                        directorname.setText("Director  " + films.get(0).getDirectorName());
                        producername.setText("Producer  " + films.get(0).getProducerName());
                        bannername.setText(films.get(0).getBannerName());
                        language.setText("Language  " + films.get(0).getLanguage());
                        movielist = films.get(position).getMovieVideos();

                        if (movielist != null && movielist.size() > 0) {

                        }


                        if (movielist.size() > 0) {
                            pager.setVisibility(View.VISIBLE);

                            pageradapter = new FilmsPager(getActivity(), movielist);
                            pager.setAdapter(pageradapter);
                            pager.setOffscreenPageLimit(2);


                        } else {
                            pager.setVisibility(View.GONE);
                            pager.removeAllViews();
                        }
                        // end_index is set only after the first film is drawn, and the right arrow
                        // appears only now, so arrow taps cannot come before the size is known.
                        end_index = films.size();
                        rightbutton.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A parse failure hides the spinner and offers a manual retry through the
                    // refresh button.
                    e.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    refreshbtn.setVisibility(View.VISIBLE);
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Both arrows are removed on a network error, so no step can be taken over a list
                // that did not load.
                rightbutton.setVisibility(View.GONE);
                leftbutton.setVisibility(View.GONE);
                // getActivity() is null once the fragment is detached, so the toast is skipped in
                // that case.
                if(getActivity() != null) {

                    Toast.makeText(getActivity(),"unable to load the data. Please check your internet connection and try again.",Toast.LENGTH_LONG).show();

                }

                progressbar.setVisibility(View.GONE);
                refreshbtn.setVisibility(View.VISIBLE);
            }
        });


        // The spinner is shown only when a request is actually queued, so it cannot stay up when
        // no request is running.
        if(AppUtilies.isnetconnected(getActivity())) {
            progressbar.setVisibility(View.VISIBLE);
            RequestManager.getRequestQueue().add(jsonrequest);
        }
        else{
            Toast.makeText(getActivity(),"Please check your internet connection and try again.",Toast.LENGTH_LONG).show();
            refreshbtn.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh start fetches the list. A restored one rebuilds it from the Bundle when a list
        // was saved, and fetches again otherwise.
        if(savedInstanceState == null){

            FilmoWebService();
        }else{

            if(savedInstanceState.containsKey("listsize")) {

                int listsize = savedInstanceState.getInt("listsize");
                films = new ArrayList<>();

                for (int i = 0; i < listsize; i++) {

                    // Keys "film0" … "film(listsize-1)" match those written in
                    // onSaveInstanceState.
                    films.add((FilmographyModel) savedInstanceState.getSerializable("film" + i));
                }

                position = savedInstanceState.getInt("Currentvisible");
                end_index = films.size();
                // Arrow visibility is derived from the restored index, e.g. 5 films at position 4
                // shows the left arrow and hides the right one.
                leftbutton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
                rightbutton.setVisibility(position < end_index - 1 ? View.VISIBLE : View.INVISIBLE);
                    imageview.setImageUrl(films.get(position).getImageUrl(), ImageCacheManager.getInstance().getImageLoader());
                    moviename.setText(films.get(position).getMovieName());
                    directorname.setText("Director  " + films.get(position).getDirectorName());
                    producername.setText("Producer  " + films.get(position).getProducerName());
                    bannername.setText(films.get(position).getBannerName());
                    language.setText("Language  " + films.get(position).getLanguage());
                    movielist = films.get(position).getMovieVideos();
                    if (movielist != null && movielist.size() > 0) {

                        Log.d("movies", movielist.size() + "");
                    }
                    if (movielist.size() > 0) {
                        pager.setVisibility(View.VISIBLE);
                        pager.setAdapter(new FilmsPager(getActivity(), movielist));
                        pager.setOffscreenPageLimit(2);


                    } else {
                        // Here the pager is made INVISIBLE rather than GONE, so it keeps its
                        // layout space.
                        pager.setVisibility(View.INVISIBLE);
                        pager.removeAllViews();

                    }

            }
            else{
                // A Bundle without "listsize" means no list had been loaded before, so the data is
                // fetched again.
                FilmoWebService();
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {


        // Saves only a non-empty list. When nothing is saved, "listsize" is absent and the restore
        // path falls back to a new request.
        if(films != null && films.size()>0) {

            int listsize = films.size();

            outState.putInt("listsize",listsize);

            for(int i = 0; i<films.size(); i++){

                // Each film is stored as a separate Serializable entry under an indexed key.
                outState.putSerializable("film" + i, films.get(i));
            }
            outState.putInt("Currentvisible", position);

        }
        // The film entries are written before the call to super, alongside whatever state the base
        // class saves.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {




    }
}
