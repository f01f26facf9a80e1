package com.belbevik.core.net;

/** The backend's envelope: status 1 is success; msg explains a failure; data is the payload. */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
