package app.novel.home.tab;

public class RewardData {
    public String chapterId;
    public String bookId;
    public String title;
    public String url;
}
