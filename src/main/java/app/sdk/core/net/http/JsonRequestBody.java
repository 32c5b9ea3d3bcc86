package app.sdk.core.net.http;

/** A request body of JSON text. */
public final class JsonRequestBody {

    private final String json;

    public JsonRequestBody(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
