package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * Stands in for BaseRecyclerViewAdapterHelper 2.x' SectionEntity
 * (com.chad.library.adapter.base), which no registry here serves. A header row (isHeader, header)
 * or an item row (t).
 */
public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
