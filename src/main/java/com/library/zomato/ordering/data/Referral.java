/*
 * Holds the status and referral texts as plain strings in a Serializable object; each getter and
 * setter reads or writes one field directly.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

public class Referral implements Serializable{
	/**
	 * Every field starts as the empty string, so a getter returns "" rather than null unless null
	 * was set; the fields are public, so code can also read or write them without the accessors.
	 */
	public String status ="";
	public String referral_code = "";
	public String referral_message = "";
	public String referral_detail_message = "";
	public String referral_share_message = "";
	
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setReferral_code(String referral_code) {
		this.referral_code = referral_code;
	}
	public String getReferral_code(){
		return this.referral_code;
	}
	public void setReferral_message(String referral_message) {
		this.referral_message = referral_message;
	}
	public String getReferral_message(){
		return this.referral_message;
	}
	public void setReferral_detail_message(String referral_detail_message) {
		this.referral_detail_message = referral_detail_message;
	}
	public String getReferral_detail_message(){
		return this.referral_detail_message;
	}
	public void setReferral_share_message(String referral_share_message) {
		this.referral_share_message = referral_share_message;
	}
	public String getReferral_share_message(){
		return this.referral_share_message;
	}
	
}
