package lib.reader.sdk.ui.widget.anim.motion.model.parser;

import android.util.JsonReader;

import java.io.IOException;

import ext.lib.base.ui.widget.kit.support.core.parser.ValueParser;

/**
 * 保持文件原单位的数值属性：读出的数原样返回，不乘显示比例。
 */
public class RawValueParser implements ValueParser<Float> {
    public static final RawValueParser INSTANCE = new RawValueParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return ScaledValueParser.readNumber(reader);
    }
}
