package app.shelf.adapter.base;

/**
 * 持有 HeaderFooterAdapter, 供 WrapperSpanSizeLookup 读取 header/footer 信息.
 */
public class AdapterHolder {

    /**
     * Read on every getSpanSize call, so header and footer changes show up without rebuilding the
     * lookup.
     */
    public final HeaderFooterAdapter adapter;

    public AdapterHolder(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }
}
