package core.io.source;

import java.io.IOException;
import java.io.InputStream;

/**
 * 归档文件的数据来源：每次打开都从文件开头读起，读取位置要后退时重新打开
 */
public class ArchiveSource {

    /** 能反复打开的输入 */
    public interface StreamOpener {
        InputStream getInputStream() throws IOException;
    }

    public final StreamOpener archive;

    public ArchiveSource(StreamOpener archive) {
        this.archive = archive;
    }

    public InputStream openInputStream() throws IOException {
        return archive.getInputStream();
    }
}
