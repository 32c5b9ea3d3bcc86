/*
 * Builder for GET requests; createGetRequest turns the collected settings into an Md5Utils
 * instance.
 */
package app.http.AppExecutors;

import app.http.HttpManager;

public class GetBuilder extends UrlRequestBuilder<GetBuilder> {

    public GetBuilder(HttpManager manager) {
        super(manager);
    }

    public Md5Utils createGetRequest() {
        return new Md5Utils(this);
    }
}
