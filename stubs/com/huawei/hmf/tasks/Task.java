package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei's com.huawei.hmf.tasks.Task (HMS/AGConnect asynchronous result). This one is
 * created already succeeded: a success listener added to it is called at once with the result,
 * and a failure listener is never called.
 */
public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
