/*
 * Holds one exam's date, results and address as text, with plain getters and setters and no
 * checking of any value.
 */
package com.bellarex.gongan.model.baoan;

/**
 * One exam record of a guard.
 */
public class DataSecurityPersonExamRecordEntity {

    private String examDate;
    /**
     * Results are text, so a score must be parsed before any comparison.
     */
    private String examResults;
    private String examAddress;

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getExamResults() {
        return examResults;
    }

    public void setExamResults(String examResults) {
        this.examResults = examResults;
    }

    public String getExamAddress() {
        return examAddress;
    }

    public void setExamAddress(String examAddress) {
        this.examAddress = examAddress;
    }
}
