package app.novel.shelf.group;

/**
 * A shelf entry standing in for content not yet there; its state (0 at rest) tells the adapter
 * how to draw it.
 */
public class ShelfPlaceholderEntry extends ShelfBookEntry {
    public int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
