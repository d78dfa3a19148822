package org.lzh.framework.updatepluginlib.model;

/** Stand-in for UpdatePlugin's CheckEntity: where the update information is asked for. */
public class CheckEntity {

    private String url;
    private String method = "GET";

    public String getUrl() {
        return url;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public CheckEntity setMethod(String method) {
        this.method = method;
        return this;
    }
}
