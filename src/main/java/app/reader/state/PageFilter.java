package app.reader.state;

/**
 * 在页面索引里找最近一段时用的筛选：只有 accept 为 true 的段参与比较。
 */
public interface PageFilter {

    boolean accept(PageEntry entry);
}
