/*
 * Holds one guard as six strings plus a local selection flag. It is Serializable so that a list of
 * these can travel in an Intent extra, which ZhouBianPeopleActivity reads back under "result".
 */
package com.bellarex.gongan.view.peoplechoice;

import java.io.Serializable;

/**
 * One nearby guard on the choice screen. isChecked is local selection state, not sent by the server.
 */
public class PeopleChoiceEntity implements Serializable {

    /**
     * Public and without a getter, so callers read the field directly; setChecked is the only
     * method that writes it. It is not transient, so the flag is serialized with the other fields
     * and survives the trip through an Intent.
     */
    public boolean isChecked;

    private String name;
    private String tel;
    private String idcard;
    private String address;
    private String url;
    private String distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * String concatenation prints a null field as the word null, so unset fields show as
     * name='null' and so on.
     */
    @Override
    public String toString() {
        return "PeopleChoiceEntity{" +
                "name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                ", idcard='" + idcard + '\'' +
                ", address='" + address + '\'' +
                ", url='" + url + '\'' +
                ", distance='" + distance + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
