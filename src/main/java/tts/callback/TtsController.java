package tts.callback;

import org.geometerplus.fbreader.book.Book;

import app.cache2.PageModelList;

/**
 * 作用：定义发音的接口行为
 */
public interface TtsController {

    /**
     * Text TTS 생성 (콜백으로 결과 알려 줌)
     *
     * @param text     - TTS text
     * @param book     - 책 정보
     * @param ttsData  - PageModel(s)
     * @param callback - 콜백 동작(성공, 실패)
     */
    void speak(String text, Book book, PageModelList ttsData, TtsCallback callback);

    /**
     * 선택 index와 PageModel(s)를 받아 TTS 생성
     *
     * @param index        - 선택 index
     * @param pageModels   - PageModel(s)
     * @param book         - 책 정보
     * @param ttsCallback - 콜백 동작(성공, 실패)
     */
    void speakAt(int index, PageModelList pageModels, Book book, TtsCallback ttsCallback);

}
