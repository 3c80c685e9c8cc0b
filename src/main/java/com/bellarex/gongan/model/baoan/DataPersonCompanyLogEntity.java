/*
 * Records one employment entry as text, with plain getters and setters: company name, start and
 * end dates, work status, registrant and creation date. Unset fields read as null.
 */
package com.bellarex.gongan.model.baoan;

/**
 * One employment record of a guard.
 */
public class DataPersonCompanyLogEntity {

    private String companyName;
    private String startDate;
    /**
     * Nothing checks that the end date follows the start date, since both are unparsed strings.
     */
    private String endDate;
    /**
     * Work status is free text here; any mapping to a label happens outside this class.
     */
    private String workStatus;
    private String registrant;
    private String createDate;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getRegistrant() {
        return registrant;
    }

    public void setRegistrant(String registrant) {
        this.registrant = registrant;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
