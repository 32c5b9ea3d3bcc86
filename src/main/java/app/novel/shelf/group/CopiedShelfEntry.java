/*
 * Holds a uid and a name as public mutable fields.
 */
package app.novel.shelf.group;

public class CopiedShelfEntry {
    public String uid;
    public String name;

    public CopiedShelfEntry(String uid, String name, String categoryName) {
        this.uid = uid;
        this.name = name;
    }
}
