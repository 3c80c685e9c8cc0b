package com.bellarex.gongan.base;

/**
 * What every MVP screen shows while a request runs: the start, a success, a failure message and a
 * server code with its message.
 */
public interface IBaseView {
    void showsLoading();

    void successLoading();

    /**
     * The message may be null.
     */
    void failLoading(String message);

    void codeMessage(String code, String message);
}
