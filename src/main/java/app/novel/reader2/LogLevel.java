package app.novel.reader2;

/**
 * 日志级别；NovelLog.log 按序号分派：DEBUG 0、ERROR 1、INFO 2、VERBOSE 3、WARN 4。
 */
public enum LogLevel {
    DEBUG,
    ERROR,
    INFO,
    VERBOSE,
    WARN
}
