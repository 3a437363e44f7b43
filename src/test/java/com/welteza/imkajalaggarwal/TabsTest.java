/*
 * Robolectric tests of the six-button tab bar in ParentActivity, where button i shows the fragment
 * tagged with the string of i. They check that only one tab shows at a time and that tapping a tab
 * again reuses its fragment. They also check that recreation restores the selected tab with a
 * single Home fragment, and that a server reply held back until after recreation still leaves the
 * new screen on its tab.
 */
package com.welteza.imkajalaggarwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.ParentActivity;
import com.welteza.imkajalaggarwal.Fragments.HomeFragment;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Order matters: the index in this array is also the fragment tag, so 0 is Home and 5 is
     * YouTube.
     */
    private static final int[] BUTTONS = {R.id.homebutton, R.id.newsbutton, R.id.gallerybutton,
            R.id.facebookbutton, R.id.filmographybutton, R.id.youtubebutton};

    /** The tab of button i is the only one selected and the only fragment shown. */
    private static void assertTab(ParentActivity activity, int tab) {
        FragmentManager fm = activity.getSupportFragmentManager();
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals("button " + i, i == tab, activity.findViewById(BUTTONS[i]).isSelected());
            Fragment fragment = fm.findFragmentByTag(String.valueOf(i));
            // Tabs never opened have no fragment, so null counts as hidden.
            assertTrue("fragment " + i, i == tab ? fragment.isVisible() : fragment == null || !fragment.isVisible());
        }
    }

    @Test
    public void eachButtonShowsItsTabAlone() throws Exception {
        ParentActivity activity = AppHost.launch().get();
        // Home comes last, so the loop ends by going back to a fragment that already exists.
        for (int i : new int[]{1, 2, 3, 4, 5, 0}) {
            activity.findViewById(BUTTONS[i]).performClick();
            AppHost.waitFor(() -> true);
            assertTab(activity, i);
        }
        // Tapping News again must keep the same fragment object rather than add a new one.
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag("1");
        activity.findViewById(R.id.newsbutton).performClick();
        AppHost.waitFor(() -> true);
        assertSame(news, activity.getSupportFragmentManager().findFragmentByTag("1"));
    }

    @Test
    public void recreationBringsBackTheSameTab() throws Exception {
        ActivityController<ParentActivity> controller = AppHost.launch();
        controller.get().findViewById(R.id.gallerybutton).performClick();
        // Recreation waits until the gallery has finished loading.
        AppHost.waitFor(() -> !AppHost.shown(controller.get().findViewById(R.id.categoryprogress)));
        controller.recreate();
        AppHost.waitFor(() -> true);
        assertTab(controller.get(), 2);
        // Exactly one Home fragment after recreation means the restore did not add a second Home
        // beside the restored one.
        int homes = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            homes += fragment instanceof HomeFragment ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    @Test
    public void aReplyThatComesAfterRecreationIsLeftToTheNewScreen() throws Exception {
        for (int tab : new int[]{0, 1, 2, 5}) {
            CountDownLatch hold = new CountDownLatch(1);
            // Replies wait on this latch while the tab opens and the activity is recreated. hold
            // is cleared before countDown so later requests pass at once, and waitForReplies then
            // waits for the held reply.
            AppHost.server().hold = hold;
            ActivityController<ParentActivity> controller = AppHost.launch();
            controller.get().findViewById(BUTTONS[tab]).performClick();
            controller.recreate();
            AppHost.server().hold = null;
            hold.countDown();
            AppHost.waitForReplies();
            // The new screen must still show the tab tapped before recreation.
            assertTab(controller.get(), tab);
        }
    }
}
