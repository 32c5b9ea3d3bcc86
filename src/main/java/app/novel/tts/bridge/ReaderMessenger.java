/*
 * Lazily created singleton that forwards typed string messages to
 * ChapterSourceStrings.dispatchMessage.
 */
package app.novel.tts.bridge;

public class ReaderMessenger {

    public static ReaderMessenger instance;

    public static ReaderMessenger getInstance() {
        if (instance == null) {
            synchronized (ReaderMessenger.class) {
                if (instance == null) {
                    instance = new ReaderMessenger();
                }
            }
        }
        return instance;
    }

    public final void sendMessage(String type, String msg) {
        ChapterSourceStrings.dispatchMessage(type, msg);
    }

    public void notifySynthesizerChanged(boolean value) {

        // The flag is sent as the text "true" or "false", because sendMessage only accepts string
        // payloads.
        sendMessage("READER_MSG_CHANGE_SYNTHESIZER_DATA", String.valueOf(value));
    }
}
