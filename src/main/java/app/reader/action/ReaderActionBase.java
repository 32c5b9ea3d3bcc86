/*
 * Abstract base for reader actions that holds the FBReader only weakly, so the action does not
 * keep it from being collected; every use of readerRef.get() must handle null.
 */
package app.reader.action;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;

/**
 * 阅读器 Action 抽象基类.
 * 
 */
public abstract class ReaderActionBase extends ReaderAction {

	public final WeakReference<FBReader> readerRef;

	public ReaderActionBase(FBReader reader, ReaderController controller) {
		super(controller);
		this.readerRef = new WeakReference<FBReader>(reader);
	}
}
