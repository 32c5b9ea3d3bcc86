package app.novel.reader.core.setting;

/**
 * How long the reader keeps the screen on after the last touch (the reading screen-time setting).
 * value is in minutes; Never keeps it on for as long as the reader is open.
 */
public enum InternalRunnable {
    Minute5(5),
    Minute10(10),
    Minute15(15),
    Minute30(30),
    Never(-1);

    public final int value;

    InternalRunnable(int value) {
        this.value = value;
    }
}
