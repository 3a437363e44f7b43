/*
 * Robolectric tests of the gallery flow. A category tap in the parent screen starts
 * GalleryImagesActivity, a thumbnail tap there starts PagerActivity at that position, and the
 * pager's menu saves the image or sets it as wallpaper. Each stage builds the next activity from
 * the Intent the previous one started, so the extras passed between screens are part of what is
 * checked. Lists and images fill in over time, so the tests read them only after AppHost.waitFor.
 */
package com.welteza.imkajalaggarwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.Activities.GalleryImagesActivity;
import com.welteza.imkajalaggarwal.Activities.PagerActivity;
import com.welteza.imkajalaggarwal.Activities.ParentActivity;
import com.welteza.imkajalaggarwal.ModelClasses.Images;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void categoryOpensItsImagesAndAThumbnailOpensThePagerThere() throws Exception {
        ParentActivity parent = AppHost.launch().get();
        parent.findViewById(R.id.gallerybutton).performClick();
        AppHost.waitFor(() -> ((GridView) parent.findViewById(R.id.categoryimages)).getChildCount() == 3);
        GridView categories = (GridView) parent.findViewById(R.id.categoryimages);
        assertEquals("Films", AppHost.text(categories.getChildAt(1), R.id.categoryname));
        // Waits until the category picture is drawn, so the click below acts on a fully loaded
        // cell.
        AppHost.waitFor(() -> ((ImageView) categories.getChildAt(1).findViewById(R.id.categoryimage)).getDrawable() != null);
        // Position 1 and id 1 pick the Films category. The Intent it starts is only recorded by
        // the parent's shadow, not launched.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent images = shadowOf(parent).getNextStartedActivity();
        assertEquals(GalleryImagesActivity.class.getName(), images.getComponent().getClassName());

        // The gallery is built from that recorded Intent, so the category extras arrive exactly as
        // the app sent them.
        GalleryImagesActivity gallery = Robolectric.buildActivity(GalleryImagesActivity.class, images).setup().get();
        FrameLayout ads = (FrameLayout) gallery.findViewById(R.id.galleryadsframe);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        GridView thumbnails = (GridView) gallery.findViewById(R.id.childimages);
        // Films has two images in the adapter; after the wait both are laid out as child views
        // too.
        assertEquals(2, thumbnails.getAdapter().getCount());
        AppHost.waitFor(() -> true);
        assertEquals(2, thumbnails.getChildCount());
        // The frame holds an AdView yet has zero height, so no ad takes space here.
        assertEquals(0, ads.getHeight());
        // No view is passed, so the handler has to work from position 1 alone.
        thumbnails.performItemClick(null, 1, 1);
        Intent pagerintent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), pagerintent.getComponent().getClassName());

        // The controller is kept so recreate below can rebuild the activity from its saved state.
        ActivityController<PagerActivity> controller = Robolectric.buildActivity(PagerActivity.class, pagerintent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        // Position 1 from the thumbnail tap becomes the pager's first page.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // After moving to page 0, recreation must keep page 0 rather than fall back to the
        // Intent's position 1.
        controller.recreate();
        assertEquals(0, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void pagerSavesTheImageAndSetsItAsWallpaper() throws Exception {
        // Only the call's effect matters; it runs before the activity loads the URLs below.
        AppHost.server();
        ArrayList<Images> list = new ArrayList<Images>();
        for (String name : new String[]{"kajal1.png", "kajal3.png"}) {
            Images image = new Images();
            image.setImageUrl("http://img.example/images/" + name);
            list.add(image);
        }
        // Position 1 in a two-item list opens the pager on kajal3.png, the name the saved file
        // must carry.
        Intent images = new Intent().putExtra("imagepagerposition", 1).putExtra("imageurls", list);
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class, images).setup().get();
        AppHost.waitFor(() -> true);

        // The fake menu item has only a title, so the activity must choose its action from the
        // text "Save".
        activity.onOptionsItemSelected(new RoboMenuItem().setTitle("Save"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "kajalaggarwalpics/kajal3.png");
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // The file keeps its .png name but must begin with the JPEG start bytes 0xFF 0xD8, so the
        // data is written as JPEG.
        assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());

        activity.onOptionsItemSelected(new RoboMenuItem().setTitle("Set As Wallpaper"));
        assertEquals("Successfully Done", ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager keeps the bitmap it was given, so this shows the wallpaper
        // was set and not just the toast shown.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
