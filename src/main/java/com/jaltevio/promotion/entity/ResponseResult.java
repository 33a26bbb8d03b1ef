package com.jaltevio.promotion.entity;

/**
 * The promotion server's answer: {"data": ...}.
 */
public class ResponseResult<T> {

    private T data;

    public T getData() {
        return data;
    }
}
