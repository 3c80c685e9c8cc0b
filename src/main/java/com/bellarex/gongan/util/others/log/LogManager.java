/*
 * Holds one process-wide Logger in a static field that starts as a LoggerDefault. setLogger
 * replaces it for every later getLogger caller, and it accepts any value, including null.
 */
package com.bellarex.gongan.util.others.log;

/**
 * 包含全局的日志代理对象，通过静态方法获取或设置。
 */
public final class LogManager {
    private static Logger logger=new LoggerDefault();

    /**
     * 设置全局的日志输出，默认日志输出可以通过调用该方法来自定义。
     * @param logger 新的日志输出对象。
     */
    public static void setLogger(Logger logger)
    {
        LogManager.logger=logger;
    }

    /**
     * 返回当前设置的日志输出对象。
     * @return Logger 当前设置的日志输出对象。
     */
    public static Logger getLogger()
    {
        return LogManager.logger;
    }
}
