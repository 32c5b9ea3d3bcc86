package app.novel.comment.action.message;

/**
 * 评论区的事件：到达时订阅的一方重新拉取评论（CommentSubmitter 点击后按这个类订阅）。
 */
public class CommentRefreshEvent {
}
