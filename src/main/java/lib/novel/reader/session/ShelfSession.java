package lib.novel.reader.session;

/**
 * The shelf tab's session slot (NovelBookShelfTab.shelfSession); the tab keeps no members of it
 * yet.
 */
public class ShelfSession {
}
