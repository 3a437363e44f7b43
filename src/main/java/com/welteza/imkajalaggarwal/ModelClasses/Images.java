/*
 * A serializable holder for the URL of one gallery image.
 */
package com.welteza.imkajalaggarwal.ModelClasses;

import java.io.Serializable;

public class Images implements Serializable {

    private String imageurl;

    public String getImageUrl() {
        return imageurl;
    }

    public void setImageUrl(String imageurl) {
        this.imageurl = imageurl;
    }
}
