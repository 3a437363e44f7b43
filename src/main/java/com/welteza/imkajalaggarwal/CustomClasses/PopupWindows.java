/*
 * Wraps an Android PopupWindow that closes when the user touches outside it. Callers set content,
 * as a View or an inflated layout resource, and optionally a background, then call onPreshow,
 * which checks that content exists and applies background, touch, focus and wrap-content sizing
 * before the window is shown.
 */
package com.welteza.imkajalaggarwal.CustomClasses;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindows {

    protected Context mcontext;
    protected PopupWindow mwindow;
    protected View mrootview = null;
    protected Drawable mbackground = null;
    protected WindowManager mWindowmanager;

    public PopupWindows(Context context){
        mcontext = context;
        mwindow = new PopupWindow(context);
        // Outside touches reach this listener once onPreshow enables outside-touchable; returning
        // true consumes that event, and any other event returns false so the popup handles it
        // normally.
        mwindow.setTouchInterceptor(new View.OnTouchListener() { //Close the window when clicked outside the popup
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean dismiss = false;
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    mwindow.dismiss();
                    dismiss = true;
                }
                return dismiss;
            }
        });
        mWindowmanager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void onShow(){}

    public void onDismiss(){}

    public void onPreshow(){
        // Either setContentView overload must run first, or this throws before any window setting
        // changes.
        if(mrootview == null){
            throw new IllegalAccessError("Set contentview is not called");
        }
        // A background is always applied; when none was given, an empty BitmapDrawable is used.
        if(mbackground == null){
            mwindow.setBackgroundDrawable(new BitmapDrawable());
        }
        else
            mwindow.setBackgroundDrawable(mbackground);
        mwindow.setTouchable(true);
        mwindow.setOutsideTouchable(true); //Touch outside the menu will dismiss it
        mwindow.setFocusable(true);
        mwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mwindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mwindow.setContentView(mrootview);
    }

    public void setContentView(View root){
        mrootview = root;
        mwindow.setContentView(root);
    }

    /**
     * Only recorded here; it takes effect at the next onPreshow.
     */
    public void setBackgroundDrawable(Drawable background){
        mbackground = background;
    }
    //Creating the popup from a layout resource
    public void setContentView(int layout_num){
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        setContentView(inflater.inflate(layout_num, null));
    }
    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        mwindow.setOnDismissListener(listener);
    }

    /**
     * Closes the window at once, unlike the empty onDismiss hook.
     */
    public void OnDismiss(){
        mwindow.dismiss();
    }
}
