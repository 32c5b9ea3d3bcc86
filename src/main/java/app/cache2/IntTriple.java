/*
 * An immutable triple of ints ordered by first, then second. The third value takes no part in
 * ordering and only appears in toString.
 */
package app.cache2;

public class IntTriple implements Comparable<IntTriple> {
    public final int first;
    public final int second;
    public final int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public int compareTo(IntTriple intTriple) {
        int diff = this.first - intTriple.first;
        // Example: (1,4,x) against (1,2,y) gives diff 0, then 4-2=2, so the first sorts after.
        return diff == 0 ? this.second - intTriple.second : diff;
    }

    @Override
    public String toString() {
        // Prints the three values separated by spaces, such as "1 2 3".
        return this.first + " " + this.second + " " + this.third;
    }
}
