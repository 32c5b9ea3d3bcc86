/*
 * Declares, without implementing, the operations of a book text and voice source: setting the
 * book, reading chapter text, requesting voice with a PositionListener callback, saving progress
 * and stepping through voice items.
 */
package app.reader.text;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import app.reader.bridge.ReadRecord;
import app.reader.bridge.StatEvent;
import app.reader.state.AdLayoutState;

public interface BookTextSource {

  String getVoiceUrl(int from, AdLayoutState nextLayout);

  void setBook(Book book);

  void requestVoice(int chapterIndex, String chapterId, PositionListener listener);

  String getText(int chapterIndex);

  void reset();

  void saveProgress(int chapterIndex, String chapterId);

  ReadRecord getVoiceItem(int indexInChapter);

  void playNext();

  List<StatEvent> getVoiceList();

  AdLayoutState getCurrentVoiceItem();

  AdLayoutState getNextVoiceItem();
}
