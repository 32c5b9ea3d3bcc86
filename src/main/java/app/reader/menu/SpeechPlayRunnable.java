package app.reader.menu;

/**
 * Applies the given text to the menu controller's change-source menu and refreshes its items.
 */
public class SpeechPlayRunnable implements Runnable {
    public final ResetTask owner;
    public final String text;

    public SpeechPlayRunnable(ResetTask owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // Order: clear, select the given text, then replace the items with ones built from
        // sourceList.
        this.owner.owner.changeSrcMenu.clear();
        this.owner.owner.changeSrcMenu.select(this.text);

        //Rebuild the menu items from the controller's source list
        ReaderMenuController menuController = owner.owner;
        menuController.changeSrcMenu.setItems(ReaderMenuController.buildSourceItems(menuController,
                menuController.eventList));
    }
}
