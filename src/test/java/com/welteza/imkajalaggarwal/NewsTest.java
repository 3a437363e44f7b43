/*
 * Robolectric tests of the news tab, the two web screens, and the refresh path that four network
 * tabs take when offline. The list test taps a row and reads the Intent it started. The web test
 * runs the same checks on both screens in one loop: ad, loaded URL, spinner and back animation.
 * The offline test turns the shadow ConnectivityManager's active network off and on for each tab,
 * and count reads adapter sizes so that a list not yet bound counts as empty.
 */
package com.welteza.imkajalaggarwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.FacebookWebView;
import com.welteza.imkajalaggarwal.Activities.Newswebview;
import com.welteza.imkajalaggarwal.Activities.ParentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Counts through the adapter rather than child views, so rows off screen count too. A view
     * with no adapter yet gives 0, which lets waitFor poll before loading ends.
     */
    private static int count(ParentActivity activity, int list) {
        AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    @Test
    public void listsTheNewsOpensTheTappedItemAndKeepsTheListOnRecreation() throws Exception {
        ActivityController<ParentActivity> controller = AppHost.launch();
        controller.get().findViewById(R.id.newsbutton).performClick();
        // Three rows must be laid out before any row is read.
        AppHost.waitFor(() -> ((ListView) controller.get().findViewById(R.id.newslistView)).getChildCount() == 3);
        ListView list = (ListView) controller.get().findViewById(R.id.newslistView);
        assertEquals("Award for best actress", AppHost.text(list.getChildAt(1), R.id.newstitle));
        assertEquals("Screen Weekly", AppHost.text(list.getChildAt(1), R.id.newscourtesy));
        assertEquals("2016-02-20", AppHost.text(list.getChildAt(1), R.id.newsdate));
        // Once rows are shown, the progress bar must be hidden.
        assertFalse(AppHost.shown(controller.get().findViewById(R.id.newsprogressbar)));
        // Tapping row 1 must pass that item's link to Newswebview as the "link" extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Newswebview.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.example/articles/award", intent.getStringExtra("link"));

        // After recreation the three items must be back and the refresh button hidden, as after a
        // normal load.
        controller.recreate();
        AppHost.waitFor(() -> true);
        assertEquals(3, count(controller.get(), R.id.newslistView));
        assertFalse(AppHost.shown(controller.get().findViewById(R.id.newsrefrestbtn)));
    }

    @Test
    public void webScreensLoadTheLinkAndCloseWithTheSlide() throws Exception {
        // Both web screens get the same checks; only the view ids differ, chosen by comparing the
        // class.
        for (Class<? extends Activity> screen : new Class[]{Newswebview.class, FacebookWebView.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("link", "http://news.example/a");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            FrameLayout ads = (FrameLayout) activity.findViewById(screen == Newswebview.class ? R.id.newsadsframe : R.id.fbwebadsframe);
            assertTrue(ads.getChildAt(0) instanceof AdView);
            WebView web = (WebView) activity.findViewById(screen == Newswebview.class ? R.id.newswebView : R.id.fbwebview);
            // The shadow WebView records the last URL given to it, which shows the "link" extra
            // was loaded.
            assertEquals("http://news.example/a", shadowOf(web).getLastLoadedUrl());
            ProgressBar spinner = (ProgressBar) activity.findViewById(screen == Newswebview.class ? R.id.newswebprogress : R.id.webviewprogress);
            assertTrue(spinner.isIndeterminate());
            // Back must finish the screen, hide the spinner and request the lefttoright slide as
            // the enter animation.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertFalse(AppHost.shown(spinner));
            assertEquals(R.anim.lefttoright, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        }
    }

    @Test
    public void offlineTabsShowRefreshWhichLoadsAgain() throws Exception {
        ParentActivity activity = AppHost.launch().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network that was active at launch is kept so it can be restored before each refresh.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Each row holds the tab button, its refresh button, the view that shows the data, and the
        // item count expected after refresh. The filmography row counts ViewPager pages, not list
        // items.
        int[][] tabs = {{R.id.newsbutton, R.id.newsrefrestbtn, R.id.newslistView, 3},
                {R.id.gallerybutton, R.id.categoryrefresh, R.id.categoryimages, 3},
                {R.id.filmographybutton, R.id.filmorefreshbtn, R.id.filmspager, 2},
                {R.id.youtubebutton, R.id.youtuberefreshbtn, R.id.youtubelistview, 10}};
        for (int[] tab : tabs) {
            // The network is removed before each tab opens, so every tab starts its load offline.
            shadowOf(manager).setActiveNetworkInfo(null);
            activity.findViewById(tab[0]).performClick();
            AppHost.waitFor(() -> true);
            assertTrue(AppHost.shown(activity.findViewById(tab[1])));
            // The toast is matched by substring, so only "internet connection" has to appear in
            // its text.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("internet connection"));
            shadowOf(manager).setActiveNetworkInfo(online);
            activity.findViewById(tab[1]).performClick();
            // A ViewPager is not an AdapterView, and count would fail its cast, so the
            // PagerAdapter is read directly.
            if (tab[0] == R.id.filmographybutton) {
                AppHost.waitFor(() -> ((ViewPager) activity.findViewById(tab[2])).getAdapter() != null);
                assertEquals(tab[3], ((ViewPager) activity.findViewById(tab[2])).getAdapter().getCount());
            } else {
                AppHost.waitFor(() -> count(activity, tab[2]) == tab[3]);
            }
            // A refresh that loads must hide its button again.
            assertFalse(AppHost.shown(activity.findViewById(tab[1])));
        }
    }
}
