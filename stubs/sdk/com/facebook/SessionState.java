/*
 * Stand-in for the Facebook SDK's SessionState: the stand-in session stays created, never opened
 * or closed.
 */
package com.facebook;

public enum SessionState {
    CREATED;

    public boolean isOpened() {
        return false;
    }

    public boolean isClosed() {
        return false;
    }
}
