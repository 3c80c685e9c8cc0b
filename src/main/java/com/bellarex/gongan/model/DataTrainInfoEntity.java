/*
 * Describes one training session as text fields (unit, type, planned time, teacher, address,
 * contact number, content, status and others), with plain getters and setters. Because it
 * implements Serializable and every field is a String, the whole object can be written into a
 * Bundle. Adding a field of a non-serializable type would make that write fail.
 */
package com.bellarex.gongan.model;

import java.io.Serializable;

/**
 * One training row; passed to the detail screen as an Intent extra.
 */
public class DataTrainInfoEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class's members, and adding
     * or removing a member changes it.
     */
    private String id;
    private String trainUnit;
    private String trainType;
    /**
     * The planned time stays text in the source's format, so ordering rows by it needs parsing.
     */
    private String planTrainTime;
    private String trainLaunchUser;
    private String trainTeacher;
    private String trainAddress;
    private String contactTel;
    private String trainContent;
    /**
     * Status is a plain string, so any screen that shows it or filters by it compares text values.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrainUnit() {
        return trainUnit;
    }

    public void setTrainUnit(String trainUnit) {
        this.trainUnit = trainUnit;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getPlanTrainTime() {
        return planTrainTime;
    }

    public void setPlanTrainTime(String planTrainTime) {
        this.planTrainTime = planTrainTime;
    }

    public String getTrainLaunchUser() {
        return trainLaunchUser;
    }

    public void setTrainLaunchUser(String trainLaunchUser) {
        this.trainLaunchUser = trainLaunchUser;
    }

    public String getTrainTeacher() {
        return trainTeacher;
    }

    public void setTrainTeacher(String trainTeacher) {
        this.trainTeacher = trainTeacher;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getTrainContent() {
        return trainContent;
    }

    public void setTrainContent(String trainContent) {
        this.trainContent = trainContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
