package ad.feed.model;

import java.util.Objects;

/**
 * Four-field string pair compared by value.
 */
public class LabelPair
{
    public String name;
    public String label;
    public String value;
    public String pic;

    public LabelPair()
    {
    }

    /**
     * pair must be non-null; null throws NullPointerException.
     */
    public static String getLabel(LabelPair pair)
    {
        return pair.label;
    }

    public static String getValue(LabelPair pair)
    {
        return pair.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // An exact class match is required, and all four fields including pic must match, with
        // null equal to null.
        if (obj == null || getClass() != obj.getClass()) return false;
        LabelPair labelPair = (LabelPair) obj;
        return Objects.equals(name, labelPair.name) && Objects.equals(label, labelPair.label) &&
                Objects.equals(value, labelPair.value) && Objects.equals(pic, labelPair.pic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, label, value, pic);
    }
}
