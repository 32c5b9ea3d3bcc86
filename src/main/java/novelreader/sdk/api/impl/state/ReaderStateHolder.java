package novelreader.sdk.api.impl.state;

/** Reader state shared by the bridge: the id of the content shown last ("" when none). */
public class ReaderStateHolder {
    private static volatile ReaderStateHolder instance;

    public String lastContentId = "";

    public static ReaderStateHolder getInstance() {
        if (instance == null) {
            synchronized (ReaderStateHolder.class) {
                if (instance == null) {
                    instance = new ReaderStateHolder();
                }
            }
        }
        return instance;
    }
}
