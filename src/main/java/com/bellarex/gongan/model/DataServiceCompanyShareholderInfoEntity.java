/*
 * Holds one shareholder's id, name, type, phone, contribution, share ratio and identity card
 * number as text behind plain getters and setters. No value is checked or converted, and unset
 * fields read as null.
 */
package com.bellarex.gongan.model;

/**
 * One shareholder row.
 */
public class DataServiceCompanyShareholderInfoEntity {

    private String id;
    private String name;
    private String shareholderType;
    private String phone;
    /**
     * The contribution is text, so totalling contributions across rows requires parsing each value
     * first.
     */
    private String capitalContribution;
    /**
     * The ratio is also text and is kept exactly as sent, so nothing here ensures that the rows
     * add up to a whole.
     */
    private String shareRatio;
    private String idcard;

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

    public String getShareholderType() {
        return shareholderType;
    }

    public void setShareholderType(String shareholderType) {
        this.shareholderType = shareholderType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCapitalContribution() {
        return capitalContribution;
    }

    public void setCapitalContribution(String capitalContribution) {
        this.capitalContribution = capitalContribution;
    }

    public String getShareRatio() {
        return shareRatio;
    }

    public void setShareRatio(String shareRatio) {
        this.shareRatio = shareRatio;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
