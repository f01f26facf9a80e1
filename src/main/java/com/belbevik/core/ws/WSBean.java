package com.belbevik.core.ws;

/** One live-room socket message: the room (symbol) it belongs to and its content. */
public class WSBean<T> {

    private String symbol;
    private T data;

    public WSBean(String symbol, T data) {
        this.symbol = symbol;
        this.data = data;
    }

    public String getSymbol() {
        return symbol;
    }

    public T getData() {
        return data;
    }
}
