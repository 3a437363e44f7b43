/*
 * Stand-in for the Facebook SDK's Session, which sign-in needs and which is not rebuilt here: the
 * one active session is never opened and ignores activity results.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
    private static final Session ACTIVE = new Session();

    public static Session getActiveSession() {
        return ACTIVE;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public SessionState getState() {
        return SessionState.CREATED;
    }
}
