/*
 * Stores a service company's registration, applicant and licence details as plain text fields with
 * matching getters and setters. Setters store the given value and getters return it with no
 * checking, so unset fields read as null. Amounts, dates and image addresses all stay strings, and
 * any formatting or parsing is left to the code that reads them.
 */
package com.bellarex.gongan.model;

/**
 * Service company part ("serviceCompany" when companyClass is not "2").
 */
public class DataServiceCompanyInfoEntity {

    /**
     * Kept as text, so an amount arrives exactly as sent but cannot be summed without parsing.
     */
    private String registerAmount;
    private String businessLicenseStartdate;
    private String applyName;
    private String applyPhone;
    private String applyIdcard;
    /**
     * The photo, licence and business image addresses are three independent fields; setting one
     * never fills the others.
     */
    private String photoUrl;
    private String secComLicenceUrl;
    private String businessUrl;
    /**
     * The getter and setter follow this field's spelling, so a parser that maps keys by name needs
     * the incoming key spelled the same way.
     */
    private String secComLicenceCide;
    private String secComLicenceDate;
    private String secComLicenceOrg;
    /**
     * One string, not a list; any separators inside it are left for the display code to handle.
     */
    private String businessRange;

    public String getRegisterAmount() {
        return registerAmount;
    }

    public void setRegisterAmount(String registerAmount) {
        this.registerAmount = registerAmount;
    }

    public String getBusinessLicenseStartdate() {
        return businessLicenseStartdate;
    }

    public void setBusinessLicenseStartdate(String businessLicenseStartdate) {
        this.businessLicenseStartdate = businessLicenseStartdate;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public String getApplyIdcard() {
        return applyIdcard;
    }

    public void setApplyIdcard(String applyIdcard) {
        this.applyIdcard = applyIdcard;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSecComLicenceUrl() {
        return secComLicenceUrl;
    }

    public void setSecComLicenceUrl(String secComLicenceUrl) {
        this.secComLicenceUrl = secComLicenceUrl;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public String getSecComLicenceCide() {
        return secComLicenceCide;
    }

    public void setSecComLicenceCide(String secComLicenceCide) {
        this.secComLicenceCide = secComLicenceCide;
    }

    public String getSecComLicenceDate() {
        return secComLicenceDate;
    }

    public void setSecComLicenceDate(String secComLicenceDate) {
        this.secComLicenceDate = secComLicenceDate;
    }

    public String getSecComLicenceOrg() {
        return secComLicenceOrg;
    }

    public void setSecComLicenceOrg(String secComLicenceOrg) {
        this.secComLicenceOrg = secComLicenceOrg;
    }

    public String getBusinessRange() {
        return businessRange;
    }

    public void setBusinessRange(String businessRange) {
        this.businessRange = businessRange;
    }
}
