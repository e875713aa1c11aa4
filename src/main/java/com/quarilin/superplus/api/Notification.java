/*
 * Immutable value for one notification: every field is a final string set once by the constructor,
 * and only avatar, name, text and date have getters.
 */
package com.quarilin.superplus.api;

/**
 * One notification of a sub account: id, avatar link, name, text, date and link.
 */
public class Notification {
    private final String id;
    private final String avatar;
    private final String name;
    private final String txt;
    private final String date;
    private final String link;

    /**
     * Arguments are stored as given, nulls included.
     */
    public Notification(String id, String avatar, String name, String txt, String date, String link) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.txt = txt;
        this.date = date;
        this.link = link;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTxt() {
        return txt;
    }

    public String getDate() {
        return date;
    }
}
