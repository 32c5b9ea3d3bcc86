package app.reader.ui;

/**
 * 朗读取文时遇到既不是正文段落也不是控制元素的内容：这一段读不出文字，调用方把已收集的文字先作为一段交出。
 */
public class SpeechTextException extends Exception {
    public SpeechTextException() {
        super();
    }
}
