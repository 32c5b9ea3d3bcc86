package reader.engine.core.stat.report;

/**
 * 阅读统计的当前章节键：书的阅读类型、书 id、章节序号和章节 id 的 md5 拼成的缓存名，
 * 每次记录阅读进度时更新为正在读的那一章。
 */
public class ReadingStats {
    public static volatile String statKey;
}
