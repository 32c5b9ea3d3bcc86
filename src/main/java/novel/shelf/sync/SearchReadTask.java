package novel.shelf.sync;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts one behaviour statistics record, already a JSON string, in the "data" parameter.
 */
public class SearchReadTask extends ApiRequest<Boolean> implements NovelTask<Boolean> {
    public final String json;

    public SearchReadTask(String json) {
        super("searchread", 1520);
        this.json = json;
    }

    @Override // app.net.callback.ApiRequest
    public NovelTask<Boolean> getTask() {
        return this;
    }

    @Override // app.net.callback.ApiRequest
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam<>("data", json));
        return params;
    }

    @Override // app.net.callback.NovelTask
    public Object parseResponse(ApiResponse result, RequestContext obj) {
        // True only when the server answered with code 0.
        return Boolean.valueOf(result != null && result.code == 0);
    }
}
