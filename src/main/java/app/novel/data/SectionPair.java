/*
 * Pairs a left and a right chapter group under one name; the constructor keeps the id as pairName.
 */
package app.novel.data;

public class SectionPair {
    public String pairName;
    public ChapterGroup leftGroup;
    public ChapterGroup rightGroup;

    public SectionPair(String id, ChapterGroup left, ChapterGroup right, RequestInfo extra) {
        this.pairName = id;
        this.leftGroup = left;
        this.rightGroup = right;
    }
}
