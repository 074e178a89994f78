package com.application.zomato.bake.prototype.data.asynctasks;

/**
 * What a task that succeeded hands back.
 */
public class ZResult {
    private final Object data;

    public ZResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
