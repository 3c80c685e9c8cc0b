/*
 * Carries one manager's name, contact number, identity card number, post and sex as text, each
 * with a getter and setter that pass the value through unchanged.
 */
package com.bellarex.gongan.model;

/**
 * One manager row.
 */
public class DataServiceCompanyManagerEntity {

    private String name;
    private String contactTel;
    private String idcard;
    private String post;
    /**
     * Sex is a string whose values come from the source; this class neither maps nor limits them.
     */
    private String userSex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
