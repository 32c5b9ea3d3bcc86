/*
 * Builds the reader's table of named actions once a controller exists, then hands the controller
 * to the activity and opens the book. Each entry is an action object stored in the controller's
 * actions under a string key. One class is often reused under several keys with different
 * constructor arguments. After registration it attaches the controller, opens the book from the
 * activity's launch intent and finishes setup, in that fixed order.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ColorProfileAction;
import app.reader.ui.FontSizeChanger;
import app.reader.ui.LineSpaceAction;
import app.reader.ui.PageTurnAction;
import app.reader.ui.PageTurnHandler;
import app.reader.ui.ReaderController;
import app.reader.ui.TtsPlayTask;
import app.reader.ui.base.actions.OpenOptionsAction;

public class ActionRegistrar implements Runnable {
    public final FBReader reader;

    public ActionRegistrar(FBReader activity) {
        this.reader = activity;
    }

    @Override
    public void run() {
        ReaderController readerController = FBReader.getReaderController(reader);
        // Without a controller the run ends at once, so no timer is started, no actions are
        // registered, no book is opened and finishSetup is never called.
        if (readerController == null) {
            return;
        }

        readerController.startReadTimer();

        // The three line-spacing entries share one class and differ only in the number passed in;
        // their keys keep them apart in the map.
        LineSpaceAction lineSpaceClose = new LineSpaceAction(readerController, 161);
        readerController.actions.put("lineSpaceClose", lineSpaceClose);
        LineSpaceAction lineSpaceMiddle = new LineSpaceAction(readerController, 170);
        readerController.actions.put("lineSpaceMiddle", lineSpaceMiddle);
        LineSpaceAction lineSpaceLoose = new LineSpaceAction(readerController, 180);
        readerController.actions.put("lineSpaceLoose", lineSpaceLoose);

        FontSizeChanger increaseFont = new FontSizeChanger(readerController, 1);
        readerController.actions.put("increaseFont", increaseFont);
        FontSizeChanger decreaseFont = new FontSizeChanger(readerController, -1);
        readerController.actions.put("decreaseFont", decreaseFont);

        // nextPage and previousPage differ only by the direction flag, while nextPageVoice keeps
        // the forward flag and adds a third true argument.
        PageTurnHandler nextPage = new PageTurnHandler(readerController, true);
        readerController.actions.put("nextPage", nextPage);
        PageTurnHandler prevPage = new PageTurnHandler(readerController, false);
        readerController.actions.put("previousPage", prevPage);
        PageTurnHandler nextPageVoice = new PageTurnHandler(readerController, true, true);
        readerController.actions.put("nextPageVoice", nextPageVoice);

        OpenOptionsAction openOptions = new OpenOptionsAction(readerController);
        // The key refreshPage is bound to an OpenOptionsAction, so a lookup of refreshPage runs
        // that options action.
        readerController.actions.put("refreshPage", openOptions);

        // Volume-key scrolling uses PageTurnAction, a different class from the PageTurnHandler
        // entries above, with the same true/false direction split.
        PageTurnAction volumeKeyScrollForward = new PageTurnAction(readerController, true);
        readerController.actions.put("volumeKeyScrollForward", volumeKeyScrollForward);
        PageTurnAction volumeKeyScrollBackward = new PageTurnAction(readerController, false);
        readerController.actions.put("volumeKeyScrollBackward", volumeKeyScrollBackward);

        // Most color keys equal the profile name passed in; night is the exception and selects the
        // defaultDark profile.
        ColorProfileAction memory = new ColorProfileAction(readerController, "memory");
        readerController.actions.put("memory", memory);
        ColorProfileAction eye_friendly = new ColorProfileAction(readerController, "eye_friendly");
        readerController.actions.put("eye_friendly", eye_friendly);
        ColorProfileAction parchment = new ColorProfileAction(readerController, "parchment");
        readerController.actions.put("parchment", parchment);
        ColorProfileAction simple = new ColorProfileAction(readerController, "simple");
        readerController.actions.put("simple", simple);
        ColorProfileAction night = new ColorProfileAction(readerController, "defaultDark");
        readerController.actions.put("night", night);
        ColorProfileAction darkyellow = new ColorProfileAction(readerController, "darkyellow");
        readerController.actions.put("darkyellow", darkyellow);
        ColorProfileAction gray = new ColorProfileAction(readerController, "gray");
        readerController.actions.put("gray", gray);

        TtsPlayTask exit = new TtsPlayTask(readerController);
        readerController.actions.put("exit", exit);
        // The menu's "more settings" runs the action kept under "preferences": the host's preference page.
        readerController.actions.put("preferences", new PreferenceOpenAction(reader, readerController));

        // Registration finishes before the controller is attached, so every key above is already
        // in the map when the controller is attached and the book is opened.
        FBReader.attachController(reader, readerController);
        FBReader.openBook(reader, reader.getIntent(), null, false);

        // Runs last, and only on the path where a controller was found.
        FBReader.finishSetup(reader);
    }
}
