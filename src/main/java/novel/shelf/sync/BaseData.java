/*
 * Plain record of a named value with grouping, ordering, tag and timestamp fields; only label and
 * key have getters.
 */
package novel.shelf.sync;

public class BaseData {
    public String name = "";
    public String value = "";
    public String sign = "";
    /**
     * -1 marks an index not yet assigned; createdAt and updatedAt use the same marker.
     */
    public int sortIndex = -1;
    public String groupName = "";
    public String tag = "";
    public String extra = "";
    public String key = "";
    public long createdAt = -1;
    public long updatedAt = -1;
    public String label = "";

    public String getLabel() {
        return this.label;
    }

    public String getKey() {
        return this.key;
    }
}
