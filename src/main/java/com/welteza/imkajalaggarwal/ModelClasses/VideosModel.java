/*
 * A serializable holder for one YouTube search result: its video id, title, publish time and
 * high-quality thumbnail URL, as the parser reads them.
 */
package com.welteza.imkajalaggarwal.ModelClasses;

import java.io.Serializable;

public class VideosModel implements Serializable {

    private String videoid;
    private String title;
    private String publishedat;
    private String highurl;
    /**
     * Every video of a page carries the same token. Pass it to AppUtilies.getVideosUrl for the
     * following page. It is null on the last page.
     */
    private String nextpagetoken;

    public String getVideoId() {
        return videoid;
    }

    public void setVideoId(String videoid) {
        this.videoid = videoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishedAt() {
        return publishedat;
    }

    public void setPublishedAt(String publishedat) {
        this.publishedat = publishedat;
    }

    public String getHighurl() {
        return highurl;
    }

    public void setHighurl(String highurl) {
        this.highurl = highurl;
    }

    public String getNextPageToken() {
        return nextpagetoken;
    }

    public void setNextPageToken(String nextpagetoken) {
        this.nextpagetoken = nextpagetoken;
    }
}
