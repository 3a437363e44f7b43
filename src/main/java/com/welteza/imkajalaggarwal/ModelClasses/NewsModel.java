/*
 * A serializable holder for one news item. NewsAdapter reads its image, title, courtesy and date
 * to fill a row.
 */
package com.welteza.imkajalaggarwal.ModelClasses;

import java.io.Serializable;

public class NewsModel implements Serializable {

    private String newstitle;
    /**
     * Of this class's fields, the link is the only one the news rows do not display.
     */
    private String newslink;
    private String newsimage;
    private String newscourtesy;
    private String newsdate;

    public String getNewsTitle() {
        return newstitle;
    }

    public void setNewsTitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewsLink() {
        return newslink;
    }

    public void setNewsLink(String newslink) {
        this.newslink = newslink;
    }

    public String getNewsImage() {
        return newsimage;
    }

    public void setNewsImage(String newsimage) {
        this.newsimage = newsimage;
    }

    public String getNewsCourtesy() {
        return newscourtesy;
    }

    public void setNewsCourtesy(String newscourtesy) {
        this.newscourtesy = newscourtesy;
    }

    public String getNewsDate() {
        return newsdate;
    }

    public void setNewsDate(String newsdate) {
        this.newsdate = newsdate;
    }
}
