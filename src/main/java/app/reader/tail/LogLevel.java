package app.reader.tail;

/**
 * 阅读器日志的级别。Logger2.log 按 ordinal 选 Log 的方法（0 d、1 e、2 i、3 v、4 w），顺序不可改。
 */
public enum LogLevel {
    DEBUG,
    ERROR,
    INFO,
    VERBOSE,
    WARN
}
