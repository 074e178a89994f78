/*
 * Callback that deletes a pending upload at a list position.
 */
package com.library.zomato.ordering.listeners;

public interface DeletePendingUploadCallback {
	void deletePendingUpload(int position);
}
