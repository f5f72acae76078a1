// Stand-in for the OkGo library: a GET request, here just its URL.
package com.lzy.okgo.request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
