/*
 * Robolectric tests of the Facebook screen, run against the StubServer that AppHost starts behind
 * the HTTP proxy. They cover the profile and posts, paging as the list scrolls, opening a post,
 * and what the refresh control does with a stored, missing or refused token. Each test starts the
 * app through AppHost and clicks the Facebook button. It then polls with AppHost.waitFor, which
 * runs the main looper in 50 ms steps for up to ten seconds.
 */
package com.welteza.imkajalaggarwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.FacebookWebView;
import com.welteza.imkajalaggarwal.Activities.ParentActivity;
import com.welteza.imkajalaggarwal.AppUtiles.Constants;
import com.welteza.imkajalaggarwal.Fragments.FacebookFragment;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /** As after a start whose token request failed: no token in memory or in the URLs, the given one (or none) in prefs. */
    private static ParentActivity openWithStoredToken(String stored) throws Exception {
        // First a normal start, so that the screens and the queue exist before the token is taken
        // away.
        ParentActivity activity = AppHost.launchWithToken();
        // Clearing both the field and the Graph URLs recreates the state that follows a failed
        // token request.
        FacebookFragment.FACEBOOK_TOKEN = null;
        Constants.setFacebookToken("");
        // A null stored value models prefs that never got a token.
        activity.getSharedPreferences("tokenprefs", 0).edit().putString("facebook", stored).commit();
        activity.findViewById(R.id.facebookbutton).performClick();
        // The test expects the Facebook screen to show its refresh control when it opens without a
        // token.
        AppHost.waitFor(() -> AppHost.shown(activity.findViewById(R.id.refresh)));
        return activity;
    }

    private static int posts(ParentActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.fblistview);
        // Returns 0 while the list is not yet inflated or has no adapter, so waitFor can poll it
        // before the fragment appears.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String pageName(ParentActivity activity) {
        // Searches the whole window from the decor view, so the name is found wherever the profile
        // view is attached. It gives null until then.
        return AppHost.text(activity.getWindow().getDecorView(), R.id.fbprofilename);
    }

    @Test
    public void showsThePageAndItsPostsPageByPageAndOpensAPost() throws Exception {
        ParentActivity activity = AppHost.launchWithToken();
        activity.findViewById(R.id.facebookbutton).performClick();
        // The first page holds ten posts, and the profile reply fills in the page name.
        AppHost.waitFor(() -> posts(activity) == 10 && "Kajal Fan Page".equals(pageName(activity)));
        ListView list = (ListView) activity.findViewById(R.id.fblistview);
        assertEquals("Post number 1 from the page", AppHost.text(list.getChildAt(0), R.id.postmessage));
        assertEquals("2016-02-27T10:00:00+0000", AppHost.text(list.getChildAt(0), R.id.postdate));
        // getView with a null convertView inflates a fresh row, so positions that are not laid out
        // on screen can be checked too.
        assertEquals("Posted a picture", AppHost.text(list.getAdapter().getView(3, null, list), R.id.postmessage));
        ImageView nopicture = (ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.postimage);
        // Row 2's post has no picture, and the test expects its image view to still hold a bitmap
        // drawable.
        assertTrue(nopicture.getDrawable() instanceof BitmapDrawable);

        // Selecting the last row should load the next page: ten posts grow to 20, then to 23 when
        // the last page holds three.
        for (int expected : new int[]{20, 23}) {
            list.setSelection(posts(activity) - 1);
            AppHost.waitFor(() -> posts(activity) == expected);
        }
        // The last page has no next link, so selecting its final row again must not load more.
        // waitFor with a true condition still idles the looper for one 50 ms step first.
        list.setSelection(22);
        AppHost.waitFor(() -> true);
        assertEquals(23, posts(activity));
        assertFalse(AppHost.shown(activity.findViewById(R.id.fbfooter)));

        // Scroll back so that row 0 is laid out and getChildAt(0) is the first post.
        list.setSelection(0);
        AppHost.waitFor(() -> true);
        list.getChildAt(0).findViewById(R.id.popupbutton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookWebView.class.getName(), intent.getComponent().getClassName());
        // The extras carry the post id, a link built from it, the row position and the message.
        assertEquals("1000_1", intent.getStringExtra("postid"));
        assertEquals("https://www.facebook.com/1000_1", intent.getStringExtra("link"));
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("Post number 1 from the page", intent.getStringExtra("post"));
    }

    @Test
    public void refreshTakesTheTokenStoredInPrefs() throws Exception {
        // The server's own token in prefs is enough for refresh to load posts and profile again.
        ParentActivity activity = openWithStoredToken(AppHost.server().token);
        activity.findViewById(R.id.refresh).performClick();
        AppHost.waitFor(() -> posts(activity) == 10 && "Kajal Fan Page".equals(pageName(activity)));
    }

    @Test
    public void withoutATokenOrWithARefusedOneRefreshStays() throws Exception {
        ParentActivity activity = openWithStoredToken(null);
        activity.findViewById(R.id.refresh).performClick();
        // Checked without waiting: with no stored token, the test expects the click to fail at
        // once, leaving refresh visible and a toast.
        assertTrue(AppHost.shown(activity.findViewById(R.id.refresh)));
        assertEquals("Please check your internet connection and try again.", ShadowToast.getTextOfLatestToast());

        // A token the server refuses should end in the same state, but only after the request has
        // come back.
        activity.getSharedPreferences("tokenprefs", 0).edit().putString("facebook", "wrong").commit();
        ShadowToast.reset();
        activity.findViewById(R.id.refresh).performClick();
        AppHost.waitFor(() -> AppHost.shown(activity.findViewById(R.id.refresh)));
        assertEquals("Please check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
        // No list view is ever inflated when no posts have loaded.
        assertNull(activity.findViewById(R.id.fblistview));
    }

    @Test
    public void publicCallsFetchTheTokenAndHandTheResultOn() throws Exception {
        ParentActivity activity = openWithStoredToken(null);
        // The activity's FetchToken should set the static field to the server's token.
        activity.FetchToken();
        AppHost.waitFor(() -> FacebookFragment.FACEBOOK_TOKEN != null);
        assertEquals(AppHost.server().token, FacebookFragment.FACEBOOK_TOKEN);

        // Clearing the token again makes the fragment, found by its tag, fetch its own. The wait
        // then expects posts and profile to load.
        FacebookFragment.FACEBOOK_TOKEN = null;
        ((FacebookFragment) activity.getSupportFragmentManager().findFragmentByTag("3")).FetchToken();
        AppHost.waitFor(() -> posts(activity) == 10 && "Kajal Fan Page".equals(pageName(activity)));

        Method result = ParentActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Reflection reaches the protected onActivityResult. The test passes if this call returns
        // without throwing.
        result.invoke(activity, 100, Activity.RESULT_OK, null);
    }
}
