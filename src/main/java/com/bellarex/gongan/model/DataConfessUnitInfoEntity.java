/*
 * Carries a unit's record details as plain text fields behind getter and setter pairs. Values pass
 * through unchanged and stay null until set. No field is parsed, so dates and counts remain
 * strings.
 */
package com.bellarex.gongan.model;

/**
 * Self-employing unit part ("serviceCompany" when companyClass is "2").
 */
public class DataConfessUnitInfoEntity {

    private String recordProveUrl;
    private String recordProveHead;
    private String recordNumber;
    /**
     * The date is kept as a string in whatever format it arrives in, so sorting or comparing dates
     * needs parsing first.
     */
    private String recordProveDate;
    private String recordProvePolice;
    /**
     * A count held as text: callers must parse it, and a null or non-numeric value will fail
     * Integer.parseInt.
     */
    private String personNum;
    private String equipmentInfo;

    public String getRecordProveUrl() {
        return recordProveUrl;
    }

    public void setRecordProveUrl(String recordProveUrl) {
        this.recordProveUrl = recordProveUrl;
    }

    public String getRecordProveHead() {
        return recordProveHead;
    }

    public void setRecordProveHead(String recordProveHead) {
        this.recordProveHead = recordProveHead;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    public String getRecordProveDate() {
        return recordProveDate;
    }

    public void setRecordProveDate(String recordProveDate) {
        this.recordProveDate = recordProveDate;
    }

    public String getRecordProvePolice() {
        return recordProvePolice;
    }

    public void setRecordProvePolice(String recordProvePolice) {
        this.recordProvePolice = recordProvePolice;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getEquipmentInfo() {
        return equipmentInfo;
    }

    public void setEquipmentInfo(String equipmentInfo) {
        this.equipmentInfo = equipmentInfo;
    }
}
