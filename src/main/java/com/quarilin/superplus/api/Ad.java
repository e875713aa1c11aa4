package com.quarilin.superplus.api;

/**
 * One ad of the ads list: id, name, thumbnail and video links, the required viewing time in seconds
 * as text, and whether this sub account has already been credited for it.
 */
public class Ad {
    private final int id;
    private final String name;
    private final String thumb;
    private final String videoLink;
    private final String duration;
    private final boolean view;

    public Ad(int id, String name, String thumb, String videoLink, String duration, boolean view) {
        this.id = id;
        this.name = name;
        this.thumb = thumb;
        this.videoLink = videoLink;
        this.duration = duration;
        this.view = view;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getDuration() {
        return duration;
    }
}
