/*
 * Holds one contract's fields (number, cusId, sign time, start dates, manNum, work area, status,
 * service content) as text with plain getters and setters. It implements Serializable and every
 * field is a String, so the object can travel whole inside an Intent. Adding a field of a
 * non-serializable type would break that.
 */
package com.bellarex.gongan.model;

import java.io.Serializable;

/**
 * One contract row; passed to the detail screen as an Intent extra.
 */
public class DutyContractEntity implements Serializable {

    /**
     * Without a declared serialVersionUID, Java computes one from the members, so adding or
     * removing a field changes it.
     */
    private String id;
    private String contractNumber;
    private String cusId;
    private String signTime;
    /**
     * The work and service start dates are separate strings; nothing here parses them or keeps
     * them in order.
     */
    private String workStartDate;
    private String serviceStartDate;
    /**
     * manNum is text, so any arithmetic on it needs parsing first.
     */
    private String manNum;
    private String workArea;
    private String status;
    private String serviceContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getWorkStartDate() {
        return workStartDate;
    }

    public void setWorkStartDate(String workStartDate) {
        this.workStartDate = workStartDate;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public String getManNum() {
        return manNum;
    }

    public void setManNum(String manNum) {
        this.manNum = manNum;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }
}
