/*
 * Holds a list of chapter ids together with an integer start and end, and renders them as text.
 */
package app.novel.reader;

import java.util.ArrayList;

public class CidRange {
    public ArrayList<String> cidList;
    public int rangeStart;
    public int rangeEnd;

    public CidRange(ArrayList<String> cidList, int rangeStart, int rangeEnd) {
        this.cidList = cidList;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public String toString() {
        // For example, a list [a, b] with a range of 0 to 5 gives " cidlist : [a, b] & range :
        // [0,5] ". A null list leaves out the cidlist part.
        StringBuilder sb = new StringBuilder();
        if (this.cidList != null) {
            sb.append(" cidlist : ");
            sb.append(this.cidList.toString());
        }
        sb.append(" & range : [");
        sb.append(this.rangeStart);
        sb.append(",");
        sb.append(this.rangeEnd);
        sb.append("] ");
        return sb.toString();
    }
}
