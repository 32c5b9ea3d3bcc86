package app.novel.reader;

/**
 * Chapter loading for the reader: a Request reports each loaded chapter through its
 * ResultCallback, then calls onFinish once, whether a chapter came back or not.
 */
public final class ChapterDataLoader {

    private ChapterDataLoader() {
    }

    public static final class Request {

        private Request() {
        }

        public interface ResultCallback {
            /** One loaded chapter (an ad.feed.model.ChapterInfo). */
            void onResult(Object obj);

            /** The request ended. */
            void onFinish();
        }
    }
}
