package app.reader.bridge;

/**
 * 一章的下载信息：名称、取值、下载到的路径与阅读方式。章节被替换时复制一份，不共用同一实例。
 */
public class DownloadInfo {
    public final String name;
    public final String value;
    public final String path;
    public final String readType;

    public DownloadInfo(String name, String value, String path, String readType) {
        this.name = name;
        this.value = value;
        this.path = path;
        this.readType = readType;
    }
}
