/*
 * Holds two mutable ints with value-based equality and a hash code consistent with it.
 */
package app.reader.ui;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntPair)) {
            return false;
        }
        IntPair oo = (IntPair) o;
        return first == oo.first && second == oo.second;
    }

    @Override
    public int hashCode() {
        // The hash is first times 32 plus second, so (1, 2) gives 34, the same as (0, 34).
        // Changing a field while the pair is a hash key breaks lookup.
        return (first << 5) + second;
    }
}
