/*
 * Shows the home screen: a ViewFlipper that slides through its children, plus a full-screen splash
 * dialog that stays up while a token request runs. When that request finishes, successfully or
 * not, the splash is dismissed and CheckRateUsDialog uses the "rate us prefs" SharedPreferences to
 * decide whether to show the rating dialog. The dialog's three buttons route back to onClick,
 * which either restarts the waiting period through storedate or records a permanent refusal.
 * storedate, CheckRateUsDialog and the click handler all read and write the same preference file
 * and keys, so a key renamed in one place must be renamed in all.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.Constants;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Its the fragment that displays the app's home page.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Flips through the children of the home layout and is set up in onCreateView.
     */
    ViewFlipper viewFlipper;
    /**
     * Full-screen splash shown in onCreate; the user cannot cancel it, so only the request
     * callbacks close it.
     */
    Dialog dialog;
    /**
     * Handle to the "rate us prefs" file, fetched again from the activity each time it is used.
     */
    SharedPreferences rateprefs;
    boolean isfirstrun;

    /**
     * The rating dialog and its buttons are all assigned in showrateusdialog, so onClick relies on
     * that having run first.
     */
    Dialog rateusdialog;
    Button rate, notnow, nothanks;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.splashlayout);
        dialog.setCancelable(false);
        dialog.show();

        // The splash is shown before the request is queued. Both callbacks below dismiss it and
        // then run the rate-us check, so a failed request still reaches the home screen.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, "http://api.example/celebs/kajal/api/index.php?apiid=YOUR_API_ID&cmd=token", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The fragment may be detached before the response arrives; getActivity() is then
                // null and the preference code below would fail.
                if (getActivity() == null) {
                    return;
                }
                // Passes the raw response text and the activity to JsonHelperClass.parsetoken
                // before moving on.
                JsonHelperClass.parsetoken(response.toString(), getActivity());
                dialog.dismiss();
                CheckRateUsDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                dialog.dismiss();
                CheckRateUsDialog();

            }
        });

        RequestManager.getRequestQueue().add(jsonRequest);

    }

    /**
     * Function to check if its time to show the Rate US dialog or not.
     */
    private void CheckRateUsDialog() {
        // Decides among three cases. On the very first run it only records the current time and
        // shows nothing. After "No thanks" it never shows the dialog. Otherwise it asks
        // AppUtilies.isittimetodisplay whether to show it, based on the stored time.
        rateprefs = getActivity().getSharedPreferences("rate us prefs", Context.MODE_PRIVATE);

        isfirstrun = rateprefs.getBoolean("is first run", true);
        if(isfirstrun){
            SharedPreferences.Editor editor = rateprefs.edit();
            editor.putBoolean("is first run", false);
            // commit writes synchronously, so the flag is saved before storedate runs.
            editor.commit();

            //now we store the date
            storedate();
        }else{
            //check if user has pressed no thanks for rating app so we don't display the dialog again
            boolean isnothanks = rateprefs.getBoolean("No thanks", false);
            // This branch is empty: a stored refusal skips the dialog for good.
            if(isnothanks){

            }else{
                //if user didn't press no thanks then we check the last date to see when to display the dialog
                Constants.previoustime = rateprefs.getLong("last display time", Calendar.getInstance().getTimeInMillis());
                boolean isittime = AppUtilies.isittimetodisplay(Constants.previoustime);
                if(isittime){
                    //time to display the dialog
                    showrateusdialog();
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.homelayout, container, false);

        viewFlipper = (ViewFlipper)v.findViewById(R.id.viewflipper);

        // Each child slides in from the left over 1000 ms and a new one appears every 3000 ms, so
        // a child rests for about 2 seconds after its animation ends.
        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
        animation1.setDuration(1000);
        viewFlipper.setInAnimation(animation1);
        viewFlipper.startFlipping();
        viewFlipper.setFlipInterval(3000);

        return v;
    }



    /**
     * Records the current time in milliseconds as "last display time", the value CheckRateUsDialog
     * later reads back.
     */
    public void storedate(){
        rateprefs = getActivity().getSharedPreferences("rate us prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = rateprefs.edit();

        long currenttimestamp = Calendar.getInstance().getTimeInMillis();
        editor.putLong("last display time", currenttimestamp);
        editor.commit();
    }

    @Override
    public void onClick(View view) {
        // Handles the three rating-dialog buttons, the only views that register this listener.
        switch(view.getId()){
            case R.id.Ratebutton:
                String packagename = getActivity().getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packagename));
                startActivity(intent);

                //now we store the date
                storedate();
                rate.setBackgroundColor(getResources().getColor(R.color.pink_color));
                rate.setTextColor(getResources().getColor(R.color.BLACK_LIGHT));

                rateusdialog.dismiss();

                break;
            case R.id.Notnowbutton:
                //now we store the date
                storedate();
                notnow.setBackgroundColor(getResources().getColor(R.color.pink_color));
                notnow.setTextColor(getResources().getColor(R.color.BLACK_LIGHT));

                rateusdialog.dismiss();
                break;

            case R.id.Nothanksbutton:
                rateprefs = getActivity().getSharedPreferences("rate us prefs", Context.MODE_PRIVATE);
                nothanks.setBackgroundColor(getResources().getColor(R.color.pink_color));
                SharedPreferences.Editor editor = rateprefs.edit();
                // Sets the refusal flag that makes CheckRateUsDialog skip the dialog on every
                // later run; the editor is committed after the dialog closes.
                editor.putBoolean("No thanks", true);
                nothanks.setTextColor(getResources().getColor(R.color.BLACK_LIGHT));

                rateusdialog.dismiss();
                editor.commit();
                break;
        }

    }


    private void showrateusdialog() {

        // A new dialog is built on each call and cannot be cancelled, so one of the three buttons
        // has to close it.
        rateusdialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        rateusdialog.setContentView(R.layout.rateusdialog);
        rateusdialog.setCancelable(false);

        rate = (Button)rateusdialog.findViewById(R.id.Ratebutton);
        notnow = (Button)rateusdialog.findViewById(R.id.Notnowbutton);
        nothanks = (Button)rateusdialog.findViewById(R.id.Nothanksbutton);

        rate.setOnClickListener(this);
        notnow.setOnClickListener(this);
        nothanks.setOnClickListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The dialog is sized from the screen in pixels: on a 1080 x 1920 display this gives 972 x
        // 960.
        int dialogwidth = (int)(metrics.widthPixels*0.9);
        int dialogheight = (int)(metrics.heightPixels*0.5);

        Log.d("Ratingdialog", "dialog width" + dialogwidth + "   height" + dialogheight);
        rateusdialog.getWindow().setLayout(dialogwidth, dialogheight);
        rateusdialog.show();

    }

}
