/*
 * Robolectric tests of app start: the first Home tab, the Facebook token fetched behind the splash
 * dialog, and the rate-us dialog driven by the "rate us prefs" preferences. lastShown writes the
 * first-run flag and the last display time, so each step sets those values and then launches again
 * through startAndRateDialog. Stored times must fall within one minute of the clock.
 */
package com.welteza.imkajalaggarwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ViewFlipper;

import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.ParentActivity;
import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.Fragments.FacebookFragment;
import com.welteza.imkajalaggarwal.Fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Same file name and mode as the values the app is checked to write, so the tests read and set
     * the app's own state.
     */
    private static SharedPreferences rateprefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rate us prefs", Context.MODE_PRIVATE);
    }

    /** A later run: the date of the last display lies the given time back. */
    private static void lastShown(long millisago) {
        // commit writes synchronously, so the next launch already sees these values.
        rateprefs().edit().putBoolean("is first run", false)
                .putLong("last display time", System.currentTimeMillis() - millisago).commit();
    }

    /** Starts the app and waits until the token request has ended; returns the rate-us dialog, if shown. */
    private static Dialog startAndRateDialog() throws Exception {
        AppHost.launchWithToken();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be the splash, so it counts as the rate-us dialog only while it is
        // showing and holds the Rate button.
        return dialog.isShowing() && dialog.findViewById(R.id.Ratebutton) != null ? dialog : null;
    }

    private static void assertStoredJustNow() {
        // The default of 0 makes a missing value fail, since now minus 0 is far more than a
        // minute.
        assertTrue(System.currentTimeMillis() - rateprefs().getLong("last display time", 0) < 60000);
    }

    @Test
    public void opensOnHomeAndKeepsTheToken() throws Exception {
        // The token is static, so it is cleared first; otherwise a value left by an earlier test
        // would end the wait below at once.
        FacebookFragment.FACEBOOK_TOKEN = null;
        final ParentActivity activity = AppHost.launch().get();
        assertTrue(ParentActivity.IsPortrait);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("0") instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.homebutton).isSelected());
        assertFalse(activity.findViewById(R.id.newsbutton).isSelected());
        assertTrue(((ViewFlipper) activity.findViewById(R.id.viewflipper)).isFlipping());
        // The splash is taken right after launch, before the token arrives, so its dismissal can
        // be checked afterward.
        Dialog splash = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> FacebookFragment.FACEBOOK_TOKEN != null);
        assertTrue(shadowOf(splash).hasBeenDismissed());
        assertEquals(AppHost.server().token, FacebookFragment.FACEBOOK_TOKEN);
        // The token must be both in the static field and stored under "facebook" in tokenprefs.
        assertEquals(AppHost.server().token, activity.getSharedPreferences("tokenprefs", 0).getString("facebook", null));
    }

    @Test
    public void firstRunStoresTheDateAndRateOpensTheMarketOnceTheIntervalHasPassed() throws Exception {
        // The first run shows no dialog but marks the run as done and stores the current time.
        assertNull(startAndRateDialog());
        assertFalse(rateprefs().getBoolean("is first run", true));
        assertStoredJustNow();

        // One minute short of the interval, so still no dialog.
        lastShown(AppUtilies.RATEUS_INTERVAL - 60000);
        assertNull(startAndRateDialog());

        // One minute past the interval, so the dialog shows; Rate closes it and opens the market
        // page for com.welteza.imkajal.
        lastShown(AppUtilies.RATEUS_INTERVAL + 60000);
        Dialog dialog = startAndRateDialog();
        dialog.findViewById(R.id.Ratebutton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.welteza.imkajal",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Rating also resets the last display time.
        assertStoredJustNow();
    }

    @Test
    public void notNowWaitsAgainAndNoThanksStopsItForGood() throws Exception {
        lastShown(AppUtilies.RATEUS_INTERVAL + 60000);
        Dialog dialog = startAndRateDialog();
        // Not now closes the dialog and resets the time, so an immediate relaunch falls inside the
        // interval again.
        dialog.findViewById(R.id.Notnowbutton).performClick();
        assertFalse(dialog.isShowing());
        assertStoredJustNow();
        assertNull(startAndRateDialog());

        lastShown(AppUtilies.RATEUS_INTERVAL + 60000);
        startAndRateDialog().findViewById(R.id.Nothanksbutton).performClick();
        // No thanks sets a flag that outweighs the time: even ten intervals later no dialog
        // appears.
        assertTrue(rateprefs().getBoolean("No thanks", false));
        lastShown(10 * AppUtilies.RATEUS_INTERVAL);
        assertNull(startAndRateDialog());
    }
}
