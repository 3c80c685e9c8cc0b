/*
 * Holds one person's name, contact number, identity card number and sex as text, with getters and
 * setters that pass values through unchanged.
 */
package com.bellarex.gongan.model.companyzz;

/**
 * One person in charge of a self-employing unit.
 */
public class DataConfessUnitLeadPersonEntity {

    /**
     * All four fields carry the lead prefix, so a parser matching keys by name needs the incoming
     * keys to carry it too.
     */
    private String leadPerson;
    private String leadPersonContact;
    private String leadPersonIdcard;
    private String leadSex;

    public String getLeadPerson() {
        return leadPerson;
    }

    public void setLeadPerson(String leadPerson) {
        this.leadPerson = leadPerson;
    }

    public String getLeadPersonContact() {
        return leadPersonContact;
    }

    public void setLeadPersonContact(String leadPersonContact) {
        this.leadPersonContact = leadPersonContact;
    }

    public String getLeadPersonIdcard() {
        return leadPersonIdcard;
    }

    public void setLeadPersonIdcard(String leadPersonIdcard) {
        this.leadPersonIdcard = leadPersonIdcard;
    }

    public String getLeadSex() {
        return leadSex;
    }

    public void setLeadSex(String leadSex) {
        this.leadSex = leadSex;
    }
}
