package com.library.zomato.ordering.data;

import java.io.Serializable;

/**
 * The Class AppConfig.
 */
public class AppConfig implements Serializable{
	
	/** The status. */
	private boolean status = false;
	
	/** The referrals enabled. */
	private boolean referralsEnabled = false;
	
	/** The loyalty enabled. */
	private boolean loyaltyEnabled = false;
	
	/** The user blocked. */
	private boolean userBlocked = false;
	
	/** The unread_notifications. */
	private int unread_notifications;

	/**
	 * Checks if is status.
	 *
	 * @return true, if is status
	 */
	public boolean isStatus() {
		// All flags start false and unread_notifications starts at 0. A config never filled in
		// therefore reports every feature off and nothing unread.
		return status;
	}

	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * Checks if is referrals enabled.
	 *
	 * @return true, if is referrals enabled
	 */
	public boolean isReferralsEnabled() {
		return referralsEnabled;
	}

	/**
	 * Sets the referrals enabled.
	 *
	 * @param referralsEnabled the new referrals enabled
	 */
	public void setReferralsEnabled(boolean referralsEnabled) {
		this.referralsEnabled = referralsEnabled;
	}

	/**
	 * Checks if is loyalty enabled.
	 *
	 * @return true, if is loyalty enabled
	 */
	public boolean isLoyaltyEnabled() {
		return loyaltyEnabled;
	}

	/**
	 * Sets the loyalty enabled.
	 *
	 * @param loyaltyEnabled the new loyalty enabled
	 */
	public void setLoyaltyEnabled(boolean loyaltyEnabled) {
		this.loyaltyEnabled = loyaltyEnabled;
	}

	/**
	 * Checks if is user blocked.
	 *
	 * @return true, if is user blocked
	 */
	public boolean isUserBlocked() {
		return userBlocked;
	}

	/**
	 * Sets the user blocked.
	 *
	 * @param userBlocked the new user blocked
	 */
	public void setUserBlocked(boolean userBlocked) {
		this.userBlocked = userBlocked;
	}

	/**
	 * Gets the unread_notifications.
	 *
	 * @return the unread_notifications
	 */
	public int getUnread_notifications() {
		// No range is enforced, so a negative value is stored as given.
		return unread_notifications;
	}

	/**
	 * Sets the unread_notifications.
	 *
	 * @param unread_notifications the new unread_notifications
	 */
	public void setUnread_notifications(int unread_notifications) {
		this.unread_notifications = unread_notifications;
	}	
}
