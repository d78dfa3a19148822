package com.huawei.hms.common.internal;

/** Stand-in for HMS's AnyClient: a client of an HMS service. */
public interface AnyClient {
}
