/*
 * Turns JSON text into the app's model lists and stores the Facebook token. Failures are handled
 * differently per method: parsetoken and parseFacebook catch JSONException and print it, the
 * YouTube and filmography parsers throw it to the caller, and the gallery parser returns null. The
 * Facebook and YouTube parsers copy the next-page link or token into every item of a page, so a
 * caller can take it from the last item.
 */
package com.welteza.imkajalaggarwal.AppUtiles;

import android.content.Context;
import android.content.SharedPreferences;

import com.welteza.imkajalaggarwal.Fragments.FacebookFragment;
import com.welteza.imkajalaggarwal.ModelClasses.FacebookPostsModelClass;
import com.welteza.imkajalaggarwal.ModelClasses.FilmographyModel;
import com.welteza.imkajalaggarwal.ModelClasses.Images;
import com.welteza.imkajalaggarwal.ModelClasses.ImagesCategory;
import com.welteza.imkajalaggarwal.ModelClasses.MovieVideos;
import com.welteza.imkajalaggarwal.ModelClasses.VideosModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the responses of the app's API, the Facebook Graph and the YouTube Data API.
 */
public class JsonHelperClass {

    /**
     * Keeps the Facebook token of a cmd=token response in FacebookFragment.FACEBOOK_TOKEN and in
     * the "tokenprefs" prefs, and puts it into the Graph URLs.
     */
    public static void parsetoken(String jsoninput, Context context) {
        try {
            // getString throws when the facebook key is missing, so such a response changes
            // nothing in memory, in the URLs or in prefs.
            String token = new JSONObject(jsoninput).getString("facebook");
            FacebookFragment.FACEBOOK_TOKEN = token;
            // The token goes into the static field and the Graph URLs for requests made from now
            // on, and into prefs so it outlives this process.
            Constants.setFacebookToken(token);
            SharedPreferences.Editor editor = context.getSharedPreferences("tokenprefs", Context.MODE_PRIVATE).edit();
            editor.putString("facebook", token);
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One page of posts; each post keeps the URL of the next page, or null on the last page.
     */
    public static ArrayList<FacebookPostsModelClass> parseFacebook(String jsoninput) {
        ArrayList<FacebookPostsModelClass> posts = new ArrayList<FacebookPostsModelClass>();
        try {
            JSONObject jobj = new JSONObject(jsoninput);
            JSONObject paging = jobj.optJSONObject("paging");
            // optString with a null fallback leaves next null when paging or its next link is
            // absent, and that null marks the last page.
            String next = paging != null ? paging.optString("next", null) : null;
            // A missing data array throws, and the method then returns an empty list. If a later
            // post lacks id or created_time, the posts before it are still returned.
            JSONArray data = jobj.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject post = data.getJSONObject(i);
                FacebookPostsModelClass model = new FacebookPostsModelClass();
                model.setid(post.getString("id"));
                // A post without a message keeps null. An absent picture gets optString's default
                // value instead.
                model.setmessage(post.optString("message", null));
                model.setcreated(post.getString("created_time"));
                model.setimgurl(post.optString("picture"));
                model.setUrl(next);
                posts.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return posts;
    }

    /**
     * One page of search results; each video keeps the token of the next page, or null on the last page.
     */
    public static ArrayList<VideosModel> parseYTVideos(String jsoninput) throws JSONException {
        ArrayList<VideosModel> videos = new ArrayList<VideosModel>();
        JSONObject jobj = new JSONObject(jsoninput);
        // A missing nextPageToken gives null, which marks the final page of results.
        String nextpagetoken = jobj.optString("nextPageToken", null);
        JSONArray items = jobj.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject snippet = item.getJSONObject("snippet");
            VideosModel model = new VideosModel();
            // Any item without id.videoId, a title, publishedAt or a high thumbnail throws, and
            // the whole page is lost to the caller.
            model.setVideoId(item.getJSONObject("id").getString("videoId"));
            model.setTitle(snippet.getString("title"));
            model.setPublishedAt(snippet.getString("publishedAt"));
            model.setHighurl(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
            model.setNextPageToken(nextpagetoken);
            videos.add(model);
        }
        return videos;
    }

    public static ArrayList<FilmographyModel> parseFilmographyJson(String jsoninput) throws JSONException {
        ArrayList<FilmographyModel> films = new ArrayList<FilmographyModel>();
        // A response without a films array throws to the caller.
        JSONArray jfilms = new JSONObject(jsoninput).getJSONArray("films");
        for (int i = 0; i < jfilms.length(); i++) {
            JSONObject film = jfilms.getJSONObject(i);
            FilmographyModel model = new FilmographyModel();
            model.setMovieName(film.getString("movie_name"));
            model.setBannerName(film.getString("banner_name"));
            model.setProducerName(film.getString("producer_name"));
            model.setDirectorName(film.getString("director_name"));
            model.setLanguage(film.getString("language"));
            model.setImageUrl(film.getString("image"));
            ArrayList<MovieVideos> videos = new ArrayList<MovieVideos>();
            // The videos array is optional. When it is absent the loop does not run and the film
            // still gets an empty list rather than null.
            JSONArray jvideos = film.optJSONArray("videos");
            for (int j = 0; jvideos != null && j < jvideos.length(); j++) {
                JSONObject video = jvideos.getJSONObject(j);
                MovieVideos movievideo = new MovieVideos();
                movievideo.setVideoId(video.getString("video_id"));
                movievideo.setVideoName(video.getString("video_name"));
                movievideo.setVideoDuration(video.getString("video_duration"));
                videos.add(movievideo);
            }
            model.setMovieVideos(videos);
            films.add(model);
        }
        return films;
    }

    /**
     * The gallery's categories with their images, or null when the response can't be read.
     */
    public static ArrayList<ImagesCategory> ParseGalleryJson(String jsoninput) {
        try {
            ArrayList<ImagesCategory> categories = new ArrayList<ImagesCategory>();
            JSONArray jgallery = new JSONObject(jsoninput).getJSONArray("gallery");
            for (int i = 0; i < jgallery.length(); i++) {
                JSONObject jcategory = jgallery.getJSONObject(i);
                ImagesCategory category = new ImagesCategory();
                category.setCategoryName(jcategory.getString("category"));
                ArrayList<Images> images = new ArrayList<Images>();
                JSONArray jimages = jcategory.getJSONArray("images");
                for (int j = 0; j < jimages.length(); j++) {
                    Images image = new Images();
                    image.setImageUrl(jimages.getJSONObject(j).getString("image"));
                    images.add(image);
                }
                category.setImages(images);
                categories.add(category);
            }
            return categories;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
