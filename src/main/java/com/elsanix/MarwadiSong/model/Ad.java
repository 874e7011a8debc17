/*
 * One ad as Gson parses it; the field names match the server's JSON keys.
 */
package com.elsanix.MarwadiSong.model;

public class Ad {
    private String id;
    private String img_link;
    private String click_link;

    public String getId() {
        return id;
    }

    public String getImg_link() {
        return img_link;
    }

    public String getClick_link() {
        return click_link;
    }
}
