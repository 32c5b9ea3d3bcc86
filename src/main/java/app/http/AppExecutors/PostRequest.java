/*
 * Turns a PostBuilder into a POST call by attaching the body from buildRequestBody to the prepared
 * request builder.
 */
package app.http.AppExecutors;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BodyRequestCall<PostBuilder> {
    public PostRequest(PostBuilder builder) {
        super(builder);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return requestBuilder.post(body).build();
    }
}
