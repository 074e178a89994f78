/*
 * Pages through a user's booking history: offset and resId default to 0, submit starts a new
 * fetch, and cancel stops the latest one.
 */
package com.zomato.android.book.asyncs;

public class GetBookingHistory extends BaseTask{

    GetBookingHistory$GetBookingHistoryAsync task5;
    int offset;
    int resId;

    public GetBookingHistory() {
        offset = 0;
    }

    public void submit() {
        task5 = new GetBookingHistory$GetBookingHistoryAsync(this);
        task5.execute();
    }

    /**
     * Does nothing before the first submit; a cancelled fetch invokes neither callback method.
     */
    public void cancel() {
        if(task5 != null){
            task5.cancel(true);
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

}
