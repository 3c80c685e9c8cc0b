package com.bellarex.gongan.model.companyzz;

import com.bellarex.gongan.model.DataServiceCompanyManagerDocumentEntity;

/**
 * One document row of a self-employing unit: the same keys as a company's document row.
 */
public class DataConfessUnitServiceAreaDocEntity extends DataServiceCompanyManagerDocumentEntity {
}
