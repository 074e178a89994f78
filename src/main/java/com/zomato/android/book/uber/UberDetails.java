/*
 * Holds one product from the estimates responses: its id, display name, time estimate and price
 * estimate. The time estimate is an int that UberHelper divides by 60 to show minutes, and the
 * price estimate is kept as text. String fields start empty and timeEstimate starts at 0, which
 * the other classes treat as absent.
 */
package com.zomato.android.book.uber;

import java.io.Serializable;

/**
 * POJO to handle individual uber product types pulled and its related information
 */
public class UberDetails implements Serializable {
	String productId = "";
	String displayName = "";
	int timeEstimate = 0;
	String priceEstimate = "";

	public String getProductId() {
		return productId;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public int getTimeEstimate() {
		return timeEstimate;
	}

	public void setTimeEstimate(final int timeEstimate) {
		this.timeEstimate = timeEstimate;
	}

	public String getPriceEstimate() {
		return priceEstimate;
	}

	public void setPriceEstimate(final String priceEstimate) {
		this.priceEstimate = priceEstimate;
	}
}
