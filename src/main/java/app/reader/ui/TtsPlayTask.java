package app.reader.ui;

/**
 * Reader action bound to "exit": the controller closes the reader (playTts); arguments are ignored.
 */
public class TtsPlayTask extends ReaderAction {

    public TtsPlayTask(ReaderController controller) {
        super(controller);
    }

    @Override
    public void execute(Object... args) {
        controller.playTts();
    }
}
