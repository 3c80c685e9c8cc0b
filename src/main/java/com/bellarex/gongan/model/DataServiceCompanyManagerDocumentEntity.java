/*
 * Describes one document by id, name, type and content address, all as text with plain getters and
 * setters. Unset fields read as null.
 */
package com.bellarex.gongan.model;

/**
 * One company document row.
 */
public class DataServiceCompanyManagerDocumentEntity {

    private String id;
    private String materialName;
    /**
     * The type is a string, so any code that branches on it must compare text rather than a number
     * or enum.
     */
    private String materialType;
    private String urlContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }
}
