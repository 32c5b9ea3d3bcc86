package ext.lib.base.ui.widget.kit.support.core.parser;

import android.util.JsonReader;

import java.io.IOException;

/**
 * 从动画 JSON 里读出一个属性值；scale 是要乘上的显示比例（不需要时传 1）。
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
