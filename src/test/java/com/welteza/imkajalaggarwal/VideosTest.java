/*
 * Robolectric tests of the filmography and YouTube tabs: stepping through films with the arrow
 * buttons, opening a video in the YouTube app or on its watch page, paging the YouTube list as it
 * scrolls, and handling a page of video data that cannot be read. installYoutubeApp adds that
 * package to the shadow PackageManager, which changes what play expects from a bare ACTION_VIEW to
 * one aimed at the package. Video data comes from the StubServer's data directory, which the last
 * test swaps for a copy with one item changed.
 */
package com.welteza.imkajalaggarwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.ParentActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Only the package name is set, which is enough for a lookup by name to find the app
     * installed.
     */
    private static void installYoutubeApp(ParentActivity activity) {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(activity.getPackageManager()).installPackage(youtube);
    }

    /** Opens the YouTube tab and waits until its first page shows. */
    private static ListView openVideos(ParentActivity activity) throws Exception {
        activity.findViewById(R.id.youtubebutton).performClick();
        // The list view exists only once the YouTube fragment is attached, so null is checked
        // first.
        AppHost.waitFor(() -> activity.findViewById(R.id.youtubelistview) != null
                && ((ListView) activity.findViewById(R.id.youtubelistview)).getChildCount() > 0);
        return (ListView) activity.findViewById(R.id.youtubelistview);
    }

    /** Taps the video: it opens in the YouTube app when installed, else on the watch page. */
    private static void play(ParentActivity activity, Runnable tap, String videoid, boolean app) {
        tap.run();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=" + videoid, intent.getDataString());
        // Without the app, the package stays null and the system chooses the handler.
        assertEquals(app ? "com.google.android.youtube" : null, intent.getPackage());
    }

    @Test
    public void filmographyStepsThroughTheFilmsAndHidesTheButtonsAtTheEnds() throws Exception {
        ActivityController<ParentActivity> controller = AppHost.launch();
        ParentActivity activity = controller.get();
        activity.findViewById(R.id.filmographybutton).performClick();
        // The wait reads the whole window because the film fields sit inside the fragment.
        AppHost.waitFor(() -> "First Light".equals(AppHost.text(activity.getWindow().getDecorView(), R.id.moviename)));
        View screen = activity.findViewById(R.id.fragmentcontent);
        // Labels have two spaces between the field name and its value.
        assertEquals("Director  S. Kumar", AppHost.text(screen, R.id.directorname));
        assertEquals("Producer  R. Rao", AppHost.text(screen, R.id.producername));
        assertEquals("Sunrise Pictures", AppHost.text(screen, R.id.bannername));
        assertEquals("Language  Telugu", AppHost.text(screen, R.id.language));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.filmspager);
        View left = screen.findViewById(R.id.leftbutton), right = screen.findViewById(R.id.rightbutton);
        assertEquals(2, pager.getAdapter().getCount());
        // On the first film the left button is hidden.
        assertFalse(AppHost.shown(left));

        // Each step gives the button to tap, the expected film, then whether left, right and the
        // pager show. At the last film, "Quiet Hills", the right button and the pager are hidden;
        // stepping back shows them again.
        Object[][] steps = {{right, "River Song", true, true, true}, {right, "Quiet Hills", true, false, false},
                {left, "River Song", true, true, true}, {left, "First Light", false, true, true}};
        for (Object[] step : steps) {
            ((View) step[0]).performClick();
            AppHost.waitFor(() -> true);
            assertEquals(step[1], AppHost.text(screen, R.id.moviename));
            assertEquals(step[2], AppHost.shown(left));
            assertEquals(step[3], AppHost.shown(right));
            assertEquals(step[4], AppHost.shown(pager));
        }

        // After stepping to the second film, recreation must keep it, with both arrows shown and
        // still working.
        right.performClick();
        controller.recreate();
        View again = controller.get().findViewById(R.id.fragmentcontent);
        assertEquals("River Song", AppHost.text(again, R.id.moviename));
        assertTrue(AppHost.shown(again.findViewById(R.id.leftbutton)) && AppHost.shown(again.findViewById(R.id.rightbutton)));
        again.findViewById(R.id.rightbutton).performClick();
        assertEquals("Quiet Hills", AppHost.text(again, R.id.moviename));
    }

    @Test
    public void filmVideoTapOpensTheYoutubeAppWhenInstalledElseTheWatchPage() throws Exception {
        ParentActivity activity = AppHost.launch().get();
        activity.findViewById(R.id.filmographybutton).performClick();
        AppHost.waitFor(() -> "First Light".equals(AppHost.text(activity.getWindow().getDecorView(), R.id.moviename)));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.filmspager);
        View page = null;
        // ViewPager children are not kept in page order, so the page is found by its title rather
        // than by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("First Light - Song".equals(AppHost.text(pager.getChildAt(i), R.id.movietitle))) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("4:05", AppHost.text(page, R.id.movieduration));
        View song = page;
        // The same page is tapped before and after the app is installed, to check both outcomes.
        play(activity, song::performClick, "vid00002", false);
        installYoutubeApp(activity);
        play(activity, song::performClick, "vid00002", true);
    }

    @Test
    public void youtubeListsVideosLoadsTheNextPageAndPlaysATappedOne() throws Exception {
        ParentActivity activity = AppHost.launch().get();
        ListView list = openVideos(activity);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Video 1", AppHost.text(list.getChildAt(0), R.id.youtubetitletextview));
        assertEquals("2016-01-29T08:00:00.000Z", AppHost.text(list.getChildAt(0), R.id.youtubeuploadedtime));

        // Selecting row 8 near the end of the first page loads the next page, for 14 items;
        // selecting row 12 must then add nothing more.
        list.setSelection(8);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 14);
        list.setSelection(12);
        AppHost.waitFor(() -> true);
        assertEquals(14, list.getAdapter().getCount());
        // The loading footer is hidden once no further page is loading.
        assertFalse(AppHost.shown(activity.findViewById(R.id.loadinglayout)));

        // Position 11 is the twelfth video, yt00012, from the second page; with no app installed
        // it opens the watch page.
        play(activity, () -> list.performItemClick(null, 11, 11), "yt00012", false);
        installYoutubeApp(activity);
        play(activity, () -> list.performItemClick(null, 0, 0), "yt00001", true);
    }

    @Test
    public void aPageThatCannotBeReadEndsTheListAndANewListPagesAgain() throws Exception {
        JSONObject videos = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/videos.json")), "UTF-8"));
        // Item 12 lies on the second page; taking away its high thumbnail makes that page
        // unreadable.
        videos.getJSONArray("items").getJSONObject(12).getJSONObject("snippet").getJSONObject("thumbnails").remove("high");
        File data = Files.createTempDirectory("videos").toFile();
        Files.write(new File(data, "videos.json").toPath(), videos.toString().getBytes("UTF-8"));
        StubServer server = AppHost.server();
        File saved = server.data;
        // The data directory is swapped only for this load and restored in finally, so later tests
        // see the normal data even if this one fails.
        server.data = data;
        ActivityController<ParentActivity> controller;
        ListView first;
        try {
            controller = AppHost.launch();
            first = openVideos(controller.get());
            first.setSelection(8);
            AppHost.waitForReplies();
        } finally {
            server.data = saved;
        }
        // The unreadable page adds nothing and stops paging: the list stays at 10 and the footer
        // is hidden.
        assertEquals(10, first.getAdapter().getCount());
        assertFalse(AppHost.shown(controller.get().findViewById(R.id.loadinglayout)));

        // Recreation starts a new list that reads the restored data, so scrolling pages again up
        // to 14.
        controller.recreate();
        ListView list = (ListView) controller.get().findViewById(R.id.youtubelistview);
        list.setSelection(8);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 14);
    }
}
