/*
 * Category entry holding its book list count and name, exposed through plain getters.
 */
package ad.feed.model;

public class BeanTypeInfo {

    /**
     * 分类的书单数量
     */
    public int count;
    /**
     * 分类名称
     */
    public String name;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
