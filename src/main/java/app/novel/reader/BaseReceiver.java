package app.novel.reader;

import android.content.BroadcastReceiver;

import java.util.Random;

/**
 * Abstract base for broadcast receivers; subclasses supply onReceive.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    static {
        new Random(System.currentTimeMillis()).nextLong();
    }
}
