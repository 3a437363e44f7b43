package com.welteza.imkajalaggarwal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.welteza.imkajalaggarwal.Activities.ParentActivity;
import com.welteza.imkajalaggarwal.AppUtiles.RequestManager;
import com.welteza.imkajalaggarwal.Fragments.FacebookFragment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * What the device and the network give the app here: the stand-in server behind the http proxy,
 * a signature for the app's package, and the main looper run, its clock kept with the wall's, until the
 * screen shows a state.
 */
public final class AppHost {

    private static StubServer server;
    private static RequestQueue watched;
    private static final AtomicInteger open = new AtomicInteger();

    public static StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.startAsProxy(new File("stubs/data"));
        }
        return server;
    }

    /** Starts the app as Android does: KajalApplication has run, then the launcher activity. */
    public static ActivityController<ParentActivity> launch() throws IOException {
        server();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.welteza.imkajal").signatures = new Signature[]{new Signature("00")};
        RequestQueue queue = RequestManager.getRequestQueue();
        if (watched != queue) {
            watched = queue;
            open.set(0);
            queue.addRequestEventListener((request, event) -> open.addAndGet(watched != queue ? 0
                    : event == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : event == RequestQueue.RequestEvent.REQUEST_FINISHED ? -1 : 0));
        }
        return Robolectric.buildActivity(ParentActivity.class).setup();
    }

    /** Starts the app from no token at all and waits until Home has fetched one. */
    public static ParentActivity launchWithToken() throws Exception {
        FacebookFragment.FACEBOOK_TOKEN = null;
        ParentActivity activity = launch().get();
        waitFor(() -> FacebookFragment.FACEBOOK_TOKEN != null);
        return activity;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the screen");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits until every request of the app's queue has had its reply handed on. */
    public static void waitForReplies() throws Exception {
        waitFor(() -> open.get() == 0);
    }

    /** The text of the TextView with the id inside parent, or null where there is none. */
    public static String text(View parent, int id) {
        TextView view = (TextView) parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
