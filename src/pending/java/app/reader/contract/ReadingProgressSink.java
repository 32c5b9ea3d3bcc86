/*
 * Declares nothing itself; every member comes from CommentTextSetter.
 */
package app.reader.contract;

public interface ReadingProgressSink extends CommentTextSetter {}
