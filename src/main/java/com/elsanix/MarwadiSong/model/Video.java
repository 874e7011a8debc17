/*
 * Video id and title, parsed by Gson from same-named JSON keys.
 */
package com.elsanix.MarwadiSong.model;

public class Video {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
