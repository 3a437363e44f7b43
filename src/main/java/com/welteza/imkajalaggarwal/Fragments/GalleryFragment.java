/*
 * Loads image categories as JSON and shows them in a GridView. Tapping a cell opens
 * GalleryImagesActivity with that category's images passed as a Serializable extra. onCreate
 * creates the list, onCreateView binds the views, and onActivityCreated either starts a fetch or
 * rebuilds the list from the saved Bundle. webService replaces the list with the parsed result.
 * onSaveInstanceState writes each category under an indexed key, plus the count and the first
 * visible grid position.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.GalleryImagesActivity;
import com.welteza.imkajalaggarwal.AdapterClasses.GalleryAdapter;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.ModelClasses.ImagesCategory;

import java.util.ArrayList;

import org.json.JSONObject;

public class GalleryFragment extends Fragment implements View.OnClickListener{

    private ArrayList<ImagesCategory> category;
    private GridView categorygrid;
    private GalleryAdapter galleryAdapter;
    private ProgressBar progress;
    private FragmentManager fragmentManager;
    private Context context;
    private ImageButton refresh;

    public GalleryFragment newInstance(){

        GalleryFragment galleryfragment = new GalleryFragment();
        return galleryfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
         // The list exists from creation, so onSaveInstanceState and the restore path never work
         // on a null reference before a load.
         category = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.galleryfragment_layout, container, false);

        categorygrid = (GridView)view.findViewById(R.id.categoryimages);
        progress = (ProgressBar)view.findViewById(R.id.categoryprogress);
        progress.setIndeterminateDrawable(getResources().getDrawable(R.anim.customprogress2));
        refresh = (ImageButton)view.findViewById(R.id.categoryrefresh);



        categorygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent gallery = new Intent(getActivity(),GalleryImagesActivity.class);

                Bundle imagebundle = new Bundle();

                // The clicked grid position indexes the same list the adapter was built from, so
                // the cell and the category match.
                imagebundle.putSerializable("imageurls",category.get(position).getImages());

                gallery.putExtras(imagebundle);

                startActivity(gallery);
                // Applies slide animations to the switch into the images screen.
                getActivity().overridePendingTransition(R.anim.startrighttoleft,R.anim.startlefttoright);

            }
        });

        refresh.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // On a first start the fetch runs only with a connection; without one the spinner hides
        // and the refresh button is shown.
        if(savedInstanceState == null) {
            if(AppUtilies.isnetconnected(getActivity())) {

                progress.setVisibility(View.VISIBLE);
                webService();
            }
            else {

                progress.setVisibility(View.INVISIBLE);
                refresh.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(),"Unable to get the data.Please check your internet connection and try again.",Toast.LENGTH_SHORT).show();
            }

        }else{


            // "size" is written only when a non-empty list was saved, so its presence means the
            // categories can be rebuilt without a request.
            if(savedInstanceState.containsKey("size")){

                // Cleared first so restored entries are not added after the ones created in
                // onCreate.
                category.clear();
                int size = savedInstanceState.getInt("size");
                int categoryindex = savedInstanceState.getInt("visibleposition");

                for(int i =0; i<size; i++){

                    category.add((ImagesCategory) savedInstanceState.getSerializable("category" + i));
                }
                GalleryAdapter ga = new GalleryAdapter(getActivity(),category);
                categorygrid.setAdapter(ga);
                // Scrolls back to the first cell that was visible when the state was saved.
                categorygrid.setSelection(categoryindex);

            }else{

                // Saved state with no list shows the refresh button instead of fetching on its
                // own.
                refresh.setVisibility(View.VISIBLE);
            }

        }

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
    public void onSaveInstanceState(Bundle outState) {

        if(category != null && category.size() > 0) {

            for (int i = 0; i < category.size(); i++) {

                outState.putSerializable("category" + i, category.get(i));
            }

            // Stores the first visible cell rather than a selection, so the restore brings back
            // the scroll position.
            outState.putInt("visibleposition", categorygrid.getFirstVisiblePosition());
            outState.putInt("size",category.size());
        }
        super.onSaveInstanceState(outState);
    }

    public void webService() {

        JsonObjectRequest categoryrequest = new JsonObjectRequest(Request.Method.GET, "http://api.example/celebs/kajal/api/index.php?apiid=YOUR_API_ID&cmd=gallery", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response that arrives after the fragment has detached is ignored, because it
                // would need the Activity to build the adapter.
                if(getActivity() == null) {
                    return;
                }

                // The field is replaced by the parsed list. A null or empty result leaves the grid
                // as it was and offers a retry.
                category = JsonHelperClass.ParseGalleryJson(response.toString());

                if(category != null && category.size() > 0) {

                    galleryAdapter = new GalleryAdapter(getActivity(), category);
                    categorygrid.setAdapter(galleryAdapter);
                    galleryAdapter.notifyDataSetChanged();

                    progress.setVisibility(View.INVISIBLE);
                }else{

                    progress.setVisibility(View.INVISIBLE);
                    refresh.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity() == null) {
                    return;
                }
               progress.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(),"check Internet Connection",Toast.LENGTH_SHORT).show();
                refresh.setVisibility(View.VISIBLE);
            }
        });

        // Queues without checking connectivity; both callers check it before calling.
        RequestManager.getRequestQueue().add(categoryrequest);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Retries only when attached and connected. The spinner and the refresh button swap
            // visibility, so only one of them shows at a time.
            case R.id.categoryrefresh:

                if(getActivity() != null) {
                    if (AppUtilies.isnetconnected(getActivity())) {
                        progress.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.INVISIBLE);
                        webService();
                    } else {
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
                        refresh.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }
}
