/*
 * Holds the inputs of one availability check and starts or cancels the background task that
 * performs it, which reports through the callback inherited from BaseTask.
 */
package com.zomato.android.book.asyncs;

import com.zomato.android.book.init.BookKitHandler;

public class CheckAvailability extends BaseTask{
    String resId;
    String partySize;
    String time;
    String date;
    String sessionId;
    String accessToken2;
    String clientId2;
    CheckAvailability$CheckAvailabilityAsyncTask task3;

    /**
     * Besides BaseTask's credentials, reads the token and client id into accessToken2 and
     * clientId2, the values the request actually sends; resId, partySize, time, date and sessionId
     * all end as empty strings.
     */
    public CheckAvailability() {
        accessToken2 = BookKitHandler.getInstance().getAccessToken();
        clientId2 = BookKitHandler.getInstance().isLoggedIn();
        time = "20:00:00";
        resId = "";
        partySize = "";
        time = "";
        date = "";
        sessionId = "";
    }

    public void submit() {
        // Each submit replaces task3, so an earlier task can no longer be reached by cancel.
        this.task3 = new CheckAvailability$CheckAvailabilityAsyncTask(this);
        this.task3.execute();
    }

    /**
     * Cancels only the task from the latest submit, allowing interruption; before any submit it
     * does nothing.
     */
    public void cancel() {
        if(task3 != null){
            task3.cancel(true);
        }
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setPartySize(String partySize) {
        this.partySize = partySize;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
