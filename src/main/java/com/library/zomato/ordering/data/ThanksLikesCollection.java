/*
 * Holds a list of Follow entries with a total count and an anonymous count in one Serializable
 * object.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ThanksLikesCollection implements Serializable{
	ArrayList<Follow> users;
	int totalCount;
	int anonymousCount;

	/**
	 * The counts are stored apart from the list and never derived from users.size(), so callers
	 * must keep the three values in step themselves.
	 */
	public ThanksLikesCollection() {
		super();
		users = new ArrayList<Follow>();
		totalCount = 0;
		anonymousCount = 0;
	}

	public ArrayList<Follow> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<Follow> users) {
		this.users = users;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getAnonymousCount() {
		return anonymousCount;
	}

	public void setAnonymousCount(int anonymousCount) {
		this.anonymousCount = anonymousCount;
	}
	
	
}
