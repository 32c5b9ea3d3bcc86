/*
 * Plain holder for a count, an enabled flag, a level and an expire time.
 */
package app.novel.shelf3;

public class VipState {
    public int count;
    public boolean enabled;
    public int level;

    public long expireTime;
}
