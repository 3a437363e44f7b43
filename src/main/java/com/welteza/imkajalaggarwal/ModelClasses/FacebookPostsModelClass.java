/*
 * A serializable holder for one parsed Facebook post. Its accessors store and return values with
 * no checks.
 */
package com.welteza.imkajalaggarwal.ModelClasses;

import java.io.Serializable;

public class FacebookPostsModelClass implements Serializable {

    private String id;
    /**
     * Null when the post has no message.
     */
    private String message;
    private String created;
    private String imgurl;
    /**
     * This is not the post's own link. The parser stores the next page's URL here, the same for
     * every post of a page, and null on the last page.
     */
    private String url;

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getmessage() {
        return message;
    }

    public void setmessage(String message) {
        this.message = message;
    }

    public String getcreated() {
        return created;
    }

    public void setcreated(String created) {
        this.created = created;
    }

    public String getimgurl() {
        return imgurl;
    }

    public void setimgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
