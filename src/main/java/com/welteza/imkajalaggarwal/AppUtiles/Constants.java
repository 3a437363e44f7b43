package com.welteza.imkajalaggarwal.AppUtiles;

public class Constants {

    private static final String GRAPH_PAGE_URL = "http://graph.facebook.com/YOUR_PAGE_ID";

    public static String FACEBOOK_VALIDATIONCHECK_URL;
    public static String FACEBOOK_PROFILE_URL;
    public static String FACEBOOK_POSTS_URL;

    /**
     * When the rate-us dialog was last shown (or the app first ran), read back from the prefs.
     */
    public static long previoustime;

    static {
        setFacebookToken("");
    }

    /**
     * Brings the Graph URLs up to date with the page access token.
     */
    public static void setFacebookToken(String token) {
        FACEBOOK_VALIDATIONCHECK_URL = GRAPH_PAGE_URL + "/picture?redirect=false&access_token=" + token;
        FACEBOOK_PROFILE_URL = GRAPH_PAGE_URL + "?fields=name,picture&access_token=" + token;
        FACEBOOK_POSTS_URL = GRAPH_PAGE_URL + "/posts?limit=10&access_token=" + token;
    }
}
