package com.huawei.hmf.tasks;

/** Stand-in for Huawei's com.huawei.hmf.tasks.OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
