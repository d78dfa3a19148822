package com.huawei.hms.common.internal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for HMS's ClientSettings: the settings an HMS client is built with. */
public class ClientSettings {

    private List<String> apiName = new ArrayList<>();

    public void setApiName(List<String> apiName) {
        this.apiName = apiName;
    }

    public List<String> getApiName() {
        return apiName;
    }
}
