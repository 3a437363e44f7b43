/*
 * A serializable holder for one video of a film, as parsed from the filmography response: its id,
 * name and duration, all kept as the strings read.
 */
package com.welteza.imkajalaggarwal.ModelClasses;

import java.io.Serializable;

public class MovieVideos implements Serializable {

    private String videoid;
    private String videoname;
    private String videoduration;

    public String getVideoId() {
        return videoid;
    }

    public void setVideoId(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoName() {
        return videoname;
    }

    public void setVideoName(String videoname) {
        this.videoname = videoname;
    }

    public String getVideoDuration() {
        return videoduration;
    }

    public void setVideoDuration(String videoduration) {
        this.videoduration = videoduration;
    }
}
