package com.beldelor.whatsappgroup.models;

/**
 * A group or a category as the server sends it; a category carries its banner in bg_url.
 */
public class GroupData {
    /**
     * Fields are public and named as the server's keys; each getter returns its field unchanged,
     * null included.
     */
    public String id;
    public String group_name;
    public String group_type;
    public String group_url;
    public String bg_url;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return group_name;
    }

    public String getGroupType() {
        return group_type;
    }

    public String getGroupUrl() {
        return group_url;
    }

    public String getBg_url() {
        return bg_url;
    }
}
