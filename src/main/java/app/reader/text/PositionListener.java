package app.reader.text;

/**
 * Position changes arrive either as a from/to range or as a single target.
 */
public interface PositionListener {
  void onPositionChanged(int from, int to);
  void onPositionChanged(int to);
}
