package app.reader.text;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import app.reader.bridge.ReadRecord;
import app.reader.bridge.StatEvent;
import app.reader.state.AdLayoutState;

/**
 * Supplies chapter text, read records and first and last layouts for the book set through setBook.
 */
public interface BookTextSource {

  String getTextFrom(int from, AdLayoutState nextLayout);

  void setBook(Book book);

  void loadChapter(int chapterIndex, String chapterId, PositionListener listener);

  String getChapterName(int chapterIndex);

  void reset();

  void updateChapter(int chapterIndex, String chapterId);

  ReadRecord getRecord(int indexInChapter);

  void close();

  List<StatEvent> getStatEvents();

  AdLayoutState getFirstLayout();

  AdLayoutState getLastLayout();
}
