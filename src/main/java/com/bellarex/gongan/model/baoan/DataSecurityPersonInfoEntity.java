/*
 * Keeps a guard's personal record as text fields. These cover identity and contact details, two
 * photo addresses, height and birthday, driving details, addresses, family, education and work
 * history, and the havingSocialInsurance and isCertificate markers. Each getter returns what its
 * setter stored, with no checks or conversion, and unset fields read as null.
 */
package com.bellarex.gongan.model.baoan;

/**
 * A security guard's base record. photoHead is set by the app from the answer's urlHead.
 */
public class DataSecurityPersonInfoEntity {

    private String id;
    private String name;
    private String idcard;
    private String sex;
    private String contactTel;
    /**
     * photoUrl and photoHead are kept apart, and nothing here joins them into one address, so the
     * code that loads the picture decides how they combine.
     */
    private String photoUrl;
    private String photoHead;
    /**
     * Height is text, so it must be parsed before any numeric use, and a null or non-numeric value
     * makes Double.parseDouble fail.
     */
    private String height;
    /**
     * Birthday stays unparsed text, so an age must be computed by the caller.
     */
    private String birthday;
    private String drivingVerhicle;
    /**
     * drivingVerhicle and driverLicense are separate strings; setting one does not fill the other.
     */
    private String driverLicense;
    private String householdDetails;
    private String presentAddressDetails;
    /**
     * Family members, education and work history are each one string rather than a list, and any
     * structure inside them is left to whatever displays it.
     */
    private String mainFamilyMembers;
    private String educationExperience;
    private String workExperience;
    /**
     * havingSocialInsurance and isCertificate are strings, not booleans, so tests on them compare
     * text, and a null value equals no stored text.
     */
    private String havingSocialInsurance;
    private String isCertificate;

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

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoHead() {
        return photoHead;
    }

    public void setPhotoHead(String photoHead) {
        this.photoHead = photoHead;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDrivingVerhicle() {
        return drivingVerhicle;
    }

    public void setDrivingVerhicle(String drivingVerhicle) {
        this.drivingVerhicle = drivingVerhicle;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getHouseholdDetails() {
        return householdDetails;
    }

    public void setHouseholdDetails(String householdDetails) {
        this.householdDetails = householdDetails;
    }

    public String getPresentAddressDetails() {
        return presentAddressDetails;
    }

    public void setPresentAddressDetails(String presentAddressDetails) {
        this.presentAddressDetails = presentAddressDetails;
    }

    public String getMainFamilyMembers() {
        return mainFamilyMembers;
    }

    public void setMainFamilyMembers(String mainFamilyMembers) {
        this.mainFamilyMembers = mainFamilyMembers;
    }

    public String getEducationExperience() {
        return educationExperience;
    }

    public void setEducationExperience(String educationExperience) {
        this.educationExperience = educationExperience;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getHavingSocialInsurance() {
        return havingSocialInsurance;
    }

    public void setHavingSocialInsurance(String havingSocialInsurance) {
        this.havingSocialInsurance = havingSocialInsurance;
    }

    public String getIsCertificate() {
        return isCertificate;
    }

    public void setIsCertificate(String isCertificate) {
        this.isCertificate = isCertificate;
    }
}
