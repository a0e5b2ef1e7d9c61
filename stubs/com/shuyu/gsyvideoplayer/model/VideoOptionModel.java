/*
 * Stand-in for GSYVideoPlayer, which no registry serves: only the members the app calls, written
 * from its callers; it plays through the platform MediaPlayer.
 */
package com.shuyu.gsyvideoplayer.model;

/** One player option: its category, name and value. */
public class VideoOptionModel {

    private final int category;
    private final String name;
    private final String value;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
