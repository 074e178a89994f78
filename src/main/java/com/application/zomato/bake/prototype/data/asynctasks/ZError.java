package com.application.zomato.bake.prototype.data.asynctasks;

import com.restwla.z822e5e89.R;

/**
 * Why a task failed: 0 no connection, -1 a failed or unreadable request, 2 the server refused it,
 * 4 the map could not be shown.
 */
public class ZError {
    public static final int OFFLINE = 0;
    public static final int FAILED = -1;
    public static final int REFUSED = 2;
    public static final int NO_MAP = 4;

    private final int code;

    public ZError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The message to show for this error. */
    public int getErrorStringRes() {
        switch (code) {
            case OFFLINE:
                return R.string.no_internet_message;
            case REFUSED:
                return R.string.could_not_connect;
            case NO_MAP:
                return R.string.bakerest_map_unavailable;
            default:
                return R.string.error_try_again;
        }
    }
}
