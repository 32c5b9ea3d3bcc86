/*
 * Class with no fields or behaviour, only a public no-argument constructor.
 */
package app.novel.reader;

public class EmptyHolder {

    public EmptyHolder() {
    }

}
