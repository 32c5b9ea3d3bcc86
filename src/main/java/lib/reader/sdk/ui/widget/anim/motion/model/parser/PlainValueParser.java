package lib.reader.sdk.ui.widget.anim.motion.model.parser;

import android.util.JsonReader;

import java.io.IOException;

import ext.lib.base.ui.widget.kit.support.core.parser.ValueParser;

/**
 * 整数属性（如不透明度）：读出的数乘 scale 后四舍五入。
 */
public class PlainValueParser implements ValueParser<Integer> {
    public static final PlainValueParser INSTANCE = new PlainValueParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(ScaledValueParser.readNumber(reader) * scale);
    }
}
