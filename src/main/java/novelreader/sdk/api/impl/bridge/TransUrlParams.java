package novelreader.sdk.api.impl.bridge;

/**
 * Common query parameters appended after a listen page's transParams. It carries its own leading
 * separator (e.g. "&b=2"); empty when there are none.
 */
public class TransUrlParams {
    public static String commonParams = "";
}
