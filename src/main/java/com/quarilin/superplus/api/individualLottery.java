package com.quarilin.superplus.api;

/**
 * One prize of a lottery: id, avatar link and name.
 */
public class individualLottery {
    private final String id;
    private final String avatar;
    private final String name;

    public individualLottery(String id, String avatar, String name) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
