/*
 * Holds a company's header details as plain text fields, each with a getter and setter that store
 * and return the value unchanged. Nothing is checked or converted. Any field left unset stays
 * null, and the parser or caller filling it decides what each text holds.
 */
package com.bellarex.gongan.model;

/**
 * Company header ("company" of companyDetails / companyInforDetails type 1).
 */
public class DataCompanyInfoEntity {

    private String companyName;
    private String companyAddress;
    private String legalPerson;
    private String legalPersonContact;
    /**
     * Kept as text, so whatever the source sends is stored without any check of its length or
     * digits.
     */
    private String legalPersonIdcard;
    private String socialCode;
    private String logoUrl;
    private String serviceType;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLegalPersonContact() {
        return legalPersonContact;
    }

    public void setLegalPersonContact(String legalPersonContact) {
        this.legalPersonContact = legalPersonContact;
    }

    public String getLegalPersonIdcard() {
        return legalPersonIdcard;
    }

    public void setLegalPersonIdcard(String legalPersonIdcard) {
        this.legalPersonIdcard = legalPersonIdcard;
    }

    public String getSocialCode() {
        return socialCode;
    }

    public void setSocialCode(String socialCode) {
        this.socialCode = socialCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * The logo address is stored as given; nothing here joins it to a host or checks that it
     * points anywhere.
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
