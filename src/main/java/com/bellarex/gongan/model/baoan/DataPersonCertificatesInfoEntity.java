/*
 * Holds one certificate's code, issuing organ and date as text, each with a getter and setter that
 * pass the value through unchanged.
 */
package com.bellarex.gongan.model.baoan;

/**
 * A guard's certificate.
 */
public class DataPersonCertificatesInfoEntity {

    private String certificatesCode;
    private String certificatesOrgan;
    /**
     * The date is a plain string, so no format is enforced and comparing dates needs parsing.
     */
    private String certificatesDate;

    public String getCertificatesCode() {
        return certificatesCode;
    }

    public void setCertificatesCode(String certificatesCode) {
        this.certificatesCode = certificatesCode;
    }

    public String getCertificatesOrgan() {
        return certificatesOrgan;
    }

    public void setCertificatesOrgan(String certificatesOrgan) {
        this.certificatesOrgan = certificatesOrgan;
    }

    public String getCertificatesDate() {
        return certificatesDate;
    }

    public void setCertificatesDate(String certificatesDate) {
        this.certificatesDate = certificatesDate;
    }
}
