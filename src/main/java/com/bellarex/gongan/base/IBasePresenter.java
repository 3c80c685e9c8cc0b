package com.bellarex.gongan.base;

/**
 * Marker for the presenters of the MVP contracts; it declares nothing.
 */
public interface IBasePresenter {
}
