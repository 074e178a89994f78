/*
 * Actions handed to an implementer, each given a Context: notifications, feedback, rating dialogs,
 * about, FAQ and logout.
 */
package com.library.zomato.ordering.listeners;

import android.content.Context;

public interface MainAppCommunicator {
	void showNotifications(Context context);
	void feedback(Context context);
	void showRatingDialog(Context context);
	void updateRatingDialog(Context context);
	void aboutUs(Context context);
	void faq(Context context);
	void logout(Context context);

}
