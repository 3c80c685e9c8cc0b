/*
 * Keeps the logged-in account's id, name, level, area and account text with plain getters and
 * setters. Values stay null until set.
 */
package com.bellarex.gongan.model;

/**
 * Logged-in user, parsed from the login answer's "entity".
 */
public class PlLoginEntity {

    private String id;
    private String name;
    /**
     * Level is kept as a string, so any check on it compares text rather than numbers: as text,
     * "10" sorts before "9".
     */
    private String level;
    private String area;
    private String account;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
