/*
 * Shows a Facebook section built from two child fragments, a profile and a posts list, once a
 * token passes a Volley check against Constants.FACEBOOK_VALIDATIONCHECK_URL. onCreateView wires
 * the refresh button and the static progress bar, which FacebookPostsFragment also toggles.
 * onActivityCreated opens one child FragmentTransaction. It is committed at once when state is
 * restored, or held until NetworkRequest gets a reply containing "data". On a failed request, or
 * with no token in memory or in the "tokenprefs" preferences, the refresh button appears so the
 * user can retry.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AppUtiles.Constants;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFragment extends Fragment {

    Fragment facebookprofilefrag;
    Fragment facebookpostsfrag;
    private Context mcontext;
    private FragmentManager fragmentmanager;
    private FragmentTransaction ft;
    LoaderManager loadmanager;
    ImageButton refreshbutton;
    /**
     * Static, so the token is shared by every instance; null means none is loaded yet, and the
     * refresh handler then looks in shared preferences.
     */
    public static String FACEBOOK_TOKEN;
    /**
     * Static so FacebookPostsFragment can show or hide it; it points at the bar from the latest
     * onCreateView.
     */
    public static ProgressBar progbar;


    public static FacebookFragment newInstance() {
        FacebookFragment fragment = new FacebookFragment();
        return fragment;
    }

    public FacebookFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.facebooklayout, container, false);
        refreshbutton = (ImageButton) view.findViewById(R.id.refresh);
        progbar = (ProgressBar) view.findViewById(R.id.fbprogressbar);
        progbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.customprogress2));
        refreshbutton.setVisibility(View.GONE);
        mcontext = getActivity();
        refreshbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshbutton.setVisibility(View.GONE);
                // A token already in memory is validated directly; otherwise one saved under
                // "facebook" in "tokenprefs" is loaded, copied into Constants, then validated.
                if (FACEBOOK_TOKEN != null) {
                    NetworkRequest();
                } else {
                    SharedPreferences prefs = getActivity().getSharedPreferences("tokenprefs", Context.MODE_PRIVATE);
                    if (prefs.contains("facebook")) {
                        FACEBOOK_TOKEN = prefs.getString("facebook", "");
                        Constants.setFacebookToken(FACEBOOK_TOKEN);
                        NetworkRequest();
                    }
                    else{
                        // With no token anywhere, the spinner is hidden and the button returns so
                        // the user can try again.
                        refreshbutton.setVisibility(View.VISIBLE);
                        progbar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(),"Please check your internet connection and try again.",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        return view;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentmanager = getChildFragmentManager();
        // Kept in ft and committed later by NetworkRequest's reply, so onActivityCreated must have
        // run before a reply arrives.
        ft = fragmentmanager.beginTransaction();
        loadmanager = getLoaderManager();
        // On a fresh start the token is validated before any child is added; after a restore no
        // request is made and the children are shown or added at once.
        if (savedInstanceState == null) {
            if (FACEBOOK_TOKEN != null) {
                progbar.setVisibility(View.VISIBLE);
                NetworkRequest();
            } else{
                refreshbutton.setVisibility(View.VISIBLE);
            }
        }else {
            if (FACEBOOK_TOKEN != null) {
                // Child fragments are restored along with the parent, so they are looked up by tag
                // first and created only when missing, which avoids adding them twice.
                facebookprofilefrag = fragmentmanager.findFragmentByTag("fbprofile");
                facebookpostsfrag = fragmentmanager.findFragmentByTag("fbposts");
                if (facebookprofilefrag != null) {
                    ft.show(facebookprofilefrag);
                } else {
                    facebookprofilefrag = FacebookProfileFragment.newInstance();
                    ft.add(R.id.fbprofilecontainer, facebookprofilefrag, "fbprofile");
                }
                if (facebookpostsfrag != null) {
                    ft.show(facebookpostsfrag);
                } else {
                    facebookpostsfrag = FacebookPostsFragment.newInstance();
                    ft.add(R.id.fbpostscontainer, facebookpostsfrag, "fbposts");
                }
                ft.commit();
            }

        }
    }

    public void NetworkRequest() {
        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET, Constants.FACEBOOK_VALIDATIONCHECK_URL.trim(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject sample = new JSONObject(response.toString());
                            // A reply counts as valid when it has a "data" key; children already
                            // present from an earlier pass are not added again.
                            if (sample.has("data")) {
                                if (facebookprofilefrag == null) {
                                    facebookprofilefrag = FacebookProfileFragment.newInstance();
                                    ft.add(R.id.fbprofilecontainer, facebookprofilefrag, "fbprofile");
                                }
                                if (facebookpostsfrag == null) {
                                    facebookpostsfrag = FacebookPostsFragment.newInstance();
                                    ft.add(R.id.fbpostscontainer, facebookpostsfrag, "fbposts");
                                }
                                // The commit is posted to the main thread's queue and allowed
                                // after state is saved, since the reply can arrive at that point;
                                // executePendingTransactions then applies it right away.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ft.commitAllowingStateLoss();
                                        fragmentmanager.executePendingTransactions();
                                    }
                                });
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              Log.d("ACCESS CHECK", "ERROR OCCURED");
                refreshbutton.setVisibility(View.VISIBLE);
                progbar.setVisibility(View.INVISIBLE);
                // The toast needs the activity as context, so it is skipped when the fragment is
                // detached.
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"Please check your internet connection and try again.",Toast.LENGTH_SHORT).show();
            }

        }
        });
        // 5000 ms timeout, one retry, backoff 1.0: Volley adds timeout times multiplier, so the
        // retry waits 10000 ms before the error listener runs.
        jsonobject.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestManager.getRequestQueue().add(jsonobject);
    }

    /**
     * JsonHelperClass.parsetoken handles the reply with the stored context; validation follows
     * only if FACEBOOK_TOKEN is non-null afterwards.
     */
    public void FetchToken() {
        JsonObjectRequest requesttoken = new JsonObjectRequest(Request.Method.GET, "http://celebs.example/api/index.php?apiid=YOUR_API_ID&cmd=token", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JsonHelperClass.parsetoken(response.toString(),mcontext);
                if (FACEBOOK_TOKEN != null) {
                    NetworkRequest();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshbutton.setVisibility(View.VISIBLE);
            }
        });
        RequestManager.getRequestQueue().add(requesttoken);
    }


}
