/*
 * Holds the header of one dispatch as four strings, each read and written through a plain getter
 * and setter pair with no checks, so a field stays null until its setter is called.
 */
package com.bellarex.gongan.view.circum;

/**
 * Dispatch header. The key is "titie" (sic), as the getter is named.
 */
public class PeripheralDetails {

    private String titie;
    /**
     * The time is kept as text exactly as given; nothing here parses or validates it.
     */
    private String addtime;
    private String tel;
    private String content;

    public String getTitie() {
        return titie;
    }

    public void setTitie(String titie) {
        this.titie = titie;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
