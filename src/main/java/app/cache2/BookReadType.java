package app.cache2;

/**
 * 书的阅读类型，序号与阅读进度文件中的类型码一致：0 在线整理、1 本地纯文本、2 离线整理、3 混合整理、4 本地 TXT
 */
public enum BookReadType {
    ORGANIZED_ONLINE,
    PLAIN_OFFLINE,
    ORGANIZED_OFFLINE,
    ORGANIZED_MIXTURE,
    LOCAL_TXT
}
