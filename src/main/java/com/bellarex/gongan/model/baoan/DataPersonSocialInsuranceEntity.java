/*
 * Holds an insurance code, card number and issue date as text, with getters and setters that store
 * and return each value unchanged.
 */
package com.bellarex.gongan.model.baoan;

/**
 * A guard's social insurance.
 */
public class DataPersonSocialInsuranceEntity {

    private String insuranceCode;
    /**
     * The card number is a string, so leading zeros are kept as sent.
     */
    private String cardNumber;
    private String issueDate;

    public String getInsuranceCode() {
        return insuranceCode;
    }

    public void setInsuranceCode(String insuranceCode) {
        this.insuranceCode = insuranceCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }
}
