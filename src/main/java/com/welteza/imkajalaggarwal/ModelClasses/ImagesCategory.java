/*
 * A serializable gallery category holding a name and its images. The gallery cell shows the first
 * image, so a category bound there needs a non-empty list.
 */
package com.welteza.imkajalaggarwal.ModelClasses;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagesCategory implements Serializable {

    private String categoryname;
    private ArrayList<Images> images;

    public String getCategoryName() {
        return categoryname;
    }

    public void setCategoryName(String categoryname) {
        this.categoryname = categoryname;
    }

    public ArrayList<Images> getImages() {
        return images;
    }

    public void setImages(ArrayList<Images> images) {
        this.images = images;
    }
}
