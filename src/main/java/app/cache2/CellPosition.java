/*
 * A mutable column and row pair used as a hash key, where equality compares both coordinates.
 */
package app.cache2;

public class CellPosition {
    public int column;
    public int row;

    @Override
    public boolean equals(Object o2) {
        if (this == o2) {
            return true;
        }
        if (o2 == null || !(o2 instanceof CellPosition)) {
            return false;
        }
        CellPosition other = (CellPosition) o2;
        return this.column == other.column && this.row == other.row;
    }

    public CellPosition(int col, int row) {
        this.column = col;
        this.row = row;
    }

    @Override
    public int hashCode() {
        // Row 2, column 5 hashes to 20005. Equals still tells apart any two positions whose hashes
        // coincide.
        return (this.row * 10000) + this.column;
    }
}
