/*
 * Builder for POST requests; createPostRequest passes itself to PostRequest, whose constructor
 * builds the request at once.
 */
package app.http.AppExecutors;

import app.http.HttpManager;

public class PostBuilder extends BodyRequestBuilder<PostBuilder> {

    public PostBuilder(HttpManager manager) {
        super(manager);
    }


    public PostRequest createPostRequest() {
        return new PostRequest(this);
    }
}
