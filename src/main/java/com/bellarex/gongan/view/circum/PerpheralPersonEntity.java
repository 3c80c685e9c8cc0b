/*
 * Holds one guard's details as five strings with plain getters and setters; nothing is validated
 * or converted, so each field is null until set and status stays an uninterpreted string.
 */
package com.bellarex.gongan.view.circum;

/**
 * One guard of a dispatch.
 */
public class PerpheralPersonEntity {

    private String name;
    private String idcard;
    private String tel;
    /**
     * Stored as given; nothing here checks that it is a well-formed address.
     */
    private String url;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
