/*
 * A serializable holder for one film of the filmography: its credits, its image URL and its list
 * of videos. The accessors store and return values unchanged.
 */
package com.welteza.imkajalaggarwal.ModelClasses;

import java.io.Serializable;
import java.util.ArrayList;

public class FilmographyModel implements Serializable {

    private String moviename;
    private String bannername;
    private String producername;
    private String directorname;
    private String language;
    private String imageurl;
    /**
     * The parser sets this to a list that may be empty but is not null. The setter keeps the
     * caller's list itself, so later changes to that list show up here.
     */
    private ArrayList<MovieVideos> movievideos;

    public String getMovieName() {
        return moviename;
    }

    public void setMovieName(String moviename) {
        this.moviename = moviename;
    }

    public String getBannerName() {
        return bannername;
    }

    public void setBannerName(String bannername) {
        this.bannername = bannername;
    }

    public String getProducerName() {
        return producername;
    }

    public void setProducerName(String producername) {
        this.producername = producername;
    }

    public String getDirectorName() {
        return directorname;
    }

    public void setDirectorName(String directorname) {
        this.directorname = directorname;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getImageUrl() {
        return imageurl;
    }

    public void setImageUrl(String imageurl) {
        this.imageurl = imageurl;
    }

    public ArrayList<MovieVideos> getMovieVideos() {
        return movievideos;
    }

    public void setMovieVideos(ArrayList<MovieVideos> movievideos) {
        this.movievideos = movievideos;
    }
}
