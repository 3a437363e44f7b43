package com.welteza.imkajalaggarwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ViewFlipper;

import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.ParentActivity;
import com.welteza.imkajalaggarwal.Fragments.FacebookFragment;
import com.welteza.imkajalaggarwal.Fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensOnHomeAndKeepsTheToken() throws Exception {
        FacebookFragment.FACEBOOK_TOKEN = null;
        final ParentActivity activity = AppHost.launch().get();
        assertTrue(ParentActivity.IsPortrait);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("0") instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.homebutton).isSelected());
        assertFalse(activity.findViewById(R.id.newsbutton).isSelected());
        assertTrue(((ViewFlipper) activity.findViewById(R.id.viewflipper)).getChildCount() > 1);
        AppHost.waitFor(() -> FacebookFragment.FACEBOOK_TOKEN != null);
        assertEquals(AppHost.server().token, FacebookFragment.FACEBOOK_TOKEN);
        assertEquals(AppHost.server().token, activity.getSharedPreferences("tokenprefs", 0).getString("facebook", null));
    }
}
