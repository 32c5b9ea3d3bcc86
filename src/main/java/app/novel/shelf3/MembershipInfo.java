/*
 * Plain holder for the membership section's toast, txt_profix text and end_time, filled by
 * BookFreeRequest.
 */
package app.novel.shelf3;

public class MembershipInfo {
    public String toast;
    public String txtProfix;
    public long endTime;
}
