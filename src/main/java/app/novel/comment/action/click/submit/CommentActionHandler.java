package app.novel.comment.action.click.submit;

import android.view.View;

import app.novel.comment.action.message.CommentRefreshEvent;
import app.novel.comment.base.callback.BusEventCallback;
import app.core.ui.widget.BusProvider;

public class CommentActionHandler implements BusEventCallback<CommentRefreshEvent> {
        public final CommentSubmitter submitter;
        public final View view;

        public CommentActionHandler(CommentSubmitter submitter, View view) {
            this.submitter = submitter;
            this.view = view;
        }

        @Override
        public void onResult(CommentRefreshEvent result) {
            // The subscription is one-shot: the submitter leaves the bus, then the comment request
            // starts for the clicked view.
            BusProvider.getInstance().unregister(submitter);
            submitter.fetchComments(view);
        }
    }
