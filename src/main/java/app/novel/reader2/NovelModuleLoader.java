package app.novel.reader2;

/**
 * Created once when the shelf manager class loads, before any shelf work. Its only caller shows
 * no members beyond the constructor.
 */
public class NovelModuleLoader {

    public NovelModuleLoader() {
    }
}
