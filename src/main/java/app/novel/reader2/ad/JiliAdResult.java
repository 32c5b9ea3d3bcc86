package app.novel.reader2.ad;

/**
 * Parsed result of an incentive video ad request; adResponse keeps the response text that is
 * handed back to the JS side.
 */
public class JiliAdResult {
    public String adResponse;

    public JiliAdResult() {
    }

    public JiliAdResult(String adResponse) {
        this.adResponse = adResponse;
    }
}
