package com.huawei.agconnect;

import java.io.InputStream;

/**
 * Stand-in for AppGallery Connect's AGConnectOptionsBuilder: the options (the
 * agconnect-services.json stream and the package name) that AGConnect is started with.
 */
public class AGConnectOptionsBuilder {

    private InputStream inputStream;
    private String packageName;

    public AGConnectOptionsBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }

    public AGConnectOptionsBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getPackageName() {
        return packageName;
    }
}
