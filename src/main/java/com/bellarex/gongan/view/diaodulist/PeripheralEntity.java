/*
 * Holds one row of a dispatch list as six strings with plain getters and setters and no checks.
 * Every field, acceptNum and num included, is a String, so a caller that compares or sums them
 * must parse them first.
 */
package com.bellarex.gongan.view.diaodulist;

/**
 * One dispatch row. The key is "titie" (sic), as the getter is named.
 */
public class PeripheralEntity {

    /**
     * Nothing here enforces that id is unique or non-null; it is whatever the setter last
     * received.
     */
    private String id;
    private String titie;
    private String acceptNum;
    private String num;
    private String address;
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitie() {
        return titie;
    }

    public void setTitie(String titie) {
        this.titie = titie;
    }

    public String getAcceptNum() {
        return acceptNum;
    }

    public void setAcceptNum(String acceptNum) {
        this.acceptNum = acceptNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
