/*
 * Runnable that holds a SearchHolder and some text and, when run, passes the text and the holder's
 * listContainer to SearchBar.setCommentText, so the update waits until the task is executed.
 */
package app.novel.sdk.business.danmu.send.view;

public class CommentTextSetter implements Runnable {

        public final SearchHolder holder;
        public final CharSequence text;

        public CommentTextSetter(SearchHolder self, CharSequence text) {
            this.holder = self;
            this.text = text;
        }

        @Override
        public void run() {
            SearchBar.setCommentText(holder.listContainer, text);
        }
    }
