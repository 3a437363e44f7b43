/*
 * Plain unit tests of the rate-us timing check in AppUtilies and of the JsonHelperClass parsers
 * for Facebook posts, YouTube videos, filmography and gallery data. The JSON is written with
 * single quotes and made valid by replacing them with double quotes.
 */
package com.welteza.imkajalaggarwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welteza.imkajalaggarwal.AppUtiles.AppUtilies;
import com.welteza.imkajalaggarwal.AppUtiles.JsonHelperClass;
import com.welteza.imkajalaggarwal.ModelClasses.FacebookPostsModelClass;
import com.welteza.imkajalaggarwal.ModelClasses.VideosModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A complete video item shared by the video tests, in single-quote form for the replace.
     */
    private static final String VIDEO = "{'id':{'videoId':'v'},'snippet':{'title':'t','publishedAt':'p','thumbnails':{'high':{'url':'u'}}}}";

    @Test
    public void rateUsIsDueOnceTheIntervalHasPassed() {
        long now = System.currentTimeMillis();
        // Exactly one interval ago is due, but one minute (60000 ms) less than that is not, so the
        // limit is inclusive.
        assertTrue(AppUtilies.isittimetodisplay(now - AppUtilies.RATEUS_INTERVAL));
        assertFalse(AppUtilies.isittimetodisplay(now - AppUtilies.RATEUS_INTERVAL + 60000));
    }

    @Test
    public void postsKeepTheNextPageAndMarkAMissingMessageOrPicture() {
        ArrayList<FacebookPostsModelClass> posts = JsonHelperClass.parseFacebook(("{'data':[{'id':'1','created_time':'c'},"
                + "{'id':'2','message':'m','picture':'p','created_time':'c'}],'paging':{'next':'http://next'}}").replace('\'', '"'));
        assertNull(posts.get(0).getmessage());
        assertEquals("", posts.get(0).getimgurl());
        assertEquals("m", posts.get(1).getmessage());
        assertEquals("p", posts.get(1).getimgurl());
        // The paging "next" link is stored on the last post; with no paging block, the URL is
        // null.
        assertEquals("http://next", posts.get(1).getUrl());
        assertNull(JsonHelperClass.parseFacebook("{\"data\":[{\"id\":\"3\",\"created_time\":\"c\"}]}").get(0).getUrl());
    }

    @Test
    public void videosKeepTheNextPageTokenUntilTheLastPage() throws JSONException {
        ArrayList<VideosModel> first = JsonHelperClass.parseYTVideos(("{'nextPageToken':'n','items':[" + VIDEO + "]}").replace('\'', '"'));
        assertEquals("n", first.get(0).getNextPageToken());
        assertEquals("v", first.get(0).getVideoId());
        // Without nextPageToken the field is null, which marks the last page.
        assertNull(JsonHelperClass.parseYTVideos(("{'items':[" + VIDEO + "]}").replace('\'', '"')).get(0).getNextPageToken());
        try {
            // An object with no items makes the parser throw JSONException instead of returning an
            // empty list.
            JsonHelperClass.parseYTVideos("{}");
            fail();
        } catch (JSONException e) {
            assertNotNull(e.getMessage());
        }
    }

    @Test
    public void aFilmWithoutVideosHasAnEmptyListAndAnUnreadableGalleryIsNull() throws JSONException {
        // A film with no video field still gets an empty list, not null.
        assertTrue(JsonHelperClass.parseFilmographyJson(("{'films':[{'movie_name':'m','banner_name':'b','producer_name':'p',"
                + "'director_name':'d','language':'l','image':'i'}]}").replace('\'', '"')).get(0).getMovieVideos().isEmpty());
        // Gallery JSON without its data gives null rather than an exception.
        assertNull(JsonHelperClass.ParseGalleryJson("{}"));
    }
}
