package app.reader.ui;

/**
 * Reader action that starts speech through the controller; arguments are ignored.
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
