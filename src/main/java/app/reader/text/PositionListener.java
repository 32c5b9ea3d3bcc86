package app.reader.text;

/**
 * Answers a request for a chapter's text: onError(position) when the text at position is ready
 * without loading, onResult(code, position) when a load finishes with a result code.
 */
public interface PositionListener {
  void onResult(int code, int position);
  void onError(int position);
}
