/*
 * Carries five separately settable lists of Video, one per home screen section, and is the type
 * ApiService.getHomeFragment decodes its response into. Each list stays null until it is set or
 * filled, and each getter returns the stored list itself, so a caller that changes a returned list
 * changes the model.
 */
package com.elsanix.MarwadiSong.model;

import java.util.ArrayList;

public class HomeFragmentModel {
    /**
     * Each field holds whichever list was last passed in, since no setter copies it or checks it
     * for null.
     */
    private ArrayList<Video> continueWatchingVideos;
    private ArrayList<Video> newVideos;
    private ArrayList<Video> evergreensongs;
    private ArrayList<Video> recommendedVideos;
    private ArrayList<Video> oldsongs;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public void setRecommendedVideos(ArrayList<Video> recommendedVideos) {
        this.recommendedVideos = recommendedVideos;
    }

    public ArrayList<Video> getContinueWatchingVideos() {
        return continueWatchingVideos;
    }

    public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos) {
        this.continueWatchingVideos = continueWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    public ArrayList<Video> getEvergreensongs() {
        return evergreensongs;
    }

    public void setEvergreensongs(ArrayList<Video> evergreensongs) {
        this.evergreensongs = evergreensongs;
    }

        public ArrayList<Video> getOldsongs() {
        return oldsongs;
    }

    public void setOldsongs(ArrayList<Video> oldsongs) {
        this.oldsongs = oldsongs;
    }
}
