package h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.bjHpju10fbjHpju136u10f.XOH9cvu107XOH9cvu9bcu107;

/**
 * 书架状态可能变了的事件：阅读器打开章节时发出（NovelShelfUtils.postEvent），
 * 阅读器里的"加入书架"按钮收到后按当前的书重新设置文字。
 */
public class ShelfEvent {
}
