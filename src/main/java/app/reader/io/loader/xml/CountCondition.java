package app.reader.io.loader.xml;

/**
 * 资源节点上按数量选文字的条件：value N（等于 N）、range A B（A 到 B 之间）、mod D R（除以 D 余 R）、
 * range 与 mod 合写为 "range A B mod D R" 时两者都要满足。
 */
public final class CountCondition implements Condition {

    public final String text;
    public final int[] values;

    public CountCondition(String text, int[] values) {
        this.text = text;
        this.values = values;
    }

    public boolean accepts(int number) {
        String kind = text.substring(0, text.indexOf(' ') < 0 ? text.length() : text.indexOf(' '));
        if ("value".equals(kind)) {
            return number == values[0];
        } else if ("range".equals(kind)) {
            boolean inRange = number >= values[0] && number <= values[1];
            return values.length < 4 ? inRange : inRange && number % values[2] == values[3];
        } else if ("mod".equals(kind)) {
            return number % values[0] == values[1];
        }
        return false;
    }
}
