package com.library.zomato.ordering.api;

/** Listener UploadManager tells when a server action starts and when it has finished. */
public interface UploadManagerCallback {

    void uploadStarted(int requestType, int objectId, String stringId, Object object);

    void uploadFinished(int requestType, int userId, int objectId, Object data, int uploadId, boolean status, String stringId);
}
