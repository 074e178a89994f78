/*
 * Collects the fields of a new booking and, on submit, hands itself to a background task that
 * posts them and reports through the callback inherited from BaseTask. String fields start empty
 * and flag fields start at 0, so anything left unset is sent as an empty string or 0. Each submit
 * starts a separate task and keeps no handle to it, so it cannot be cancelled from here.
 */
package com.zomato.android.book.asyncs;

public class AddBooking extends BaseTask {
    /**
     * Birthday, anniversary and first-time flags are ints sent as their decimal text.
     */
    int isBirthday;
    int isAnniversary;
    int isFirstTime;
    String isoCode = "";
    String resId = "";
    String partySize = "";
    String time = "";
    String date = "";
    String notes = "";
    String firstName = "";
    String lastName = "";
    String sessionId = "";
    String reqParams = "";
    String email = "";
    String phone = "";

    public void setEmail(String email) {
        this.email = email;
    }

    public void submit() {
        // Set fields and the callback before calling; the new task reads the fields on its
        // background thread and the callback when it finishes.
        new AddBooking$AddBookingAsyncTask(this).execute();
    }

    public void setFirstTime(int isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setReqParams(String reqParams) {
        this.reqParams = reqParams;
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

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setBirthday(int isBirthday) {
        this.isBirthday = isBirthday;
    }

    public void setAnniversary(int isAnniversary) {
        this.isAnniversary = isAnniversary;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
