package core.base.reader.book.menu;

/**
 * A message the reader shows over the page (its title and text); the page widget keeps the one
 * currently shown.
 */
public class MessageContent {
    public String title;
    public String content;

    public MessageContent(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
