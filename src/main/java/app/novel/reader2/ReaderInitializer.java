package app.novel.reader2;

/**
 * Created once when the novel JS dispatcher class loads, before the page can open the reader. Its
 * only caller shows no members beyond the constructor.
 */
public class ReaderInitializer {

    public ReaderInitializer() {
    }
}
