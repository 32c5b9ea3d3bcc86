package app.ads.core;

/**
 * A key built from a category and a label; it holds no fields.
 */
public class AdEventKey {
    public AdEventKey(String category, String label) {}
}
