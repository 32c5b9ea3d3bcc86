package novel.reader.engine.app;

/**
 * The activity that hosts the reader while it reads aloud; the reader controller holds it while a
 * sold-out page notice is pending (see {@link SoldOutTracker}).
 */
public interface HostActivity {
}
