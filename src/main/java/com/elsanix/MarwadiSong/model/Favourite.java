package com.elsanix.MarwadiSong.model;

import java.util.ArrayList;

/**
 * Whether a video is the user's favourite, and the videos suggested beside it.
 */
public class Favourite {
    private boolean favourite;
    /**
     * Null when the reply leaves the key out, because Gson leaves absent fields unset.
     */
    private ArrayList<Video> suggestedVideos;

    public boolean isFavourite() {
        return favourite;
    }

    public ArrayList<Video> getSuggestedVideos() {
        return suggestedVideos;
    }
}
