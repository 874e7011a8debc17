package com.elsanix.MarwadiSong.model;

import java.util.ArrayList;

/**
 * The home screen by category, as getCategoryVideos returns it: videos.get(i) holds the videos of
 * categories.get(i).
 */
public class CategoryVideo {
    private ArrayList<Category> categories;
    /**
     * Index-aligned with categories, so both lists must keep the same order.
     */
    private ArrayList<ArrayList<Video>> videos;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<ArrayList<Video>> getVideos() {
        return videos;
    }
}
