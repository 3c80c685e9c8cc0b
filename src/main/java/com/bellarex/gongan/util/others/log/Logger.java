/*
 * Declares five log levels, each with and without a Throwable, so that output can be changed by
 * handing LogManager another implementation. Each method returns an int.
 */
package com.bellarex.gongan.util.others.log;

/**
 * 定义日志输出的方法，供输出层通过实现此接口进行定制。
 */
public interface Logger {
    int v(String tag,String msg);
    int d(String tag,String msg);
    int i(String tag,String msg);
    int w(String tag,String msg);
    int e(String tag,String msg);
    int v(String tag,String msg,Throwable t);
    int d(String tag,String msg,Throwable t);
    int i(String tag,String msg,Throwable t);
    int w(String tag,String msg,Throwable t);
    int e(String tag,String msg,Throwable t);
}
