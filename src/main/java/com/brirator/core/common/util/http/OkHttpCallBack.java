package com.brirator.core.common.util.http;

/**
 * OkHttpUtil请求回调，两个方法都在主线程执行
 *
 * @param <T> the class the response JSON is parsed into
 */
public interface OkHttpCallBack<T> {

    /**
     * Transport failure, non-2xx status, or a body that could not be decoded or parsed.
     */
    void onFailure();

    /**
     * The parsed body; null when it decoded to empty text.
     */
    void onResponse(T t);
}
