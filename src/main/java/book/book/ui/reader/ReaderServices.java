package book.book.ui.reader;

import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.page.PageDirection;

/**
 * Reader-wide services shared by the page widget and the panels around it.
 */
public final class ReaderServices {
    private ReaderServices() {
    }

    /**
     * Passes page-widget events to the listening panels and tells the widget how the bottom bar
     * behaves while a page turns.
     */
    public static final class Manager {
        /** Bar mode: the bottom bar stays on screen while a page turns. */
        public static final int BAR_KEPT = 0;
        /** Bar mode: the bottom bar is hidden while a page turns. */
        public static final int BAR_HIDDEN = 1;
        /** Event: the page was painted without the bottom bar. */
        public static final int EVENT_BAR_HIDDEN = 3;

        /** Receives the events sent with dispatch. */
        public interface Listener {
            void onEvent(int event);
        }

        private static volatile Manager instance;

        private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
        private volatile int barMode = BAR_KEPT;

        public static Manager getInstance() {
            if (instance == null) {
                synchronized (Manager.class) {
                    if (instance == null) {
                        instance = new Manager();
                    }
                }
            }
            return instance;
        }

        public void addListener(Listener listener) {
            if (listener != null) {
                listeners.addIfAbsent(listener);
            }
        }

        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        public void dispatch(int event) {
            for (Listener listener : listeners) {
                listener.onEvent(event);
            }
        }

        /**
         * The bar mode for a turn towards direction; an animated turn to the current page (a
         * bounce back) always keeps the bar.
         */
        public int getBarMode(PageDirection direction, boolean animated) {
            if (animated && direction == PageDirection.current) {
                return BAR_KEPT;
            }
            return barMode;
        }
    }
}
