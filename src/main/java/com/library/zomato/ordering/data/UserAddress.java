/*
 * Holds one saved delivery address as a mutable bean: display text, alias, pincode, delivery
 * subzone, instructions, coordinates and two flags. String fields start empty rather than null,
 * while id, subzone id and coordinates start at zero by language defaults.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/**
 * User keeps a list of these in its addresses field, so serializing a User also serializes each
 * UserAddress in that list.
 */
public class UserAddress implements Serializable{
		int id;
		String addressText = "";
		String alias = "";
		String pincode = "";
		int deliverySubzoneId;
		String deliverySubzoneName = "";
		String specialInstructions= "";
		/**
		 * Both flags start false, and nothing here links isSelected across addresses, so several
		 * instances can be selected at once.
		 */
		boolean isSelected = false;
		boolean restaurantDelivers = false;
		/** Coordinates of the address; 0 when the server sent none. */
		double latitude, longitude;

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
		
		public int getId() {
			return id;
		}
		
		public void setId(int id) {
			this.id = id;
		}
		
		public String getAddressText() {
			return addressText;
		}
		
		public void setAddressText(String addressText) {
			this.addressText = addressText;
		}
		
		public String getAlias() {
			return alias;
		}
		
		public void setAlias(String alias) {
			this.alias = alias;
		}
		
		public String getPincode() {
			return pincode;
		}
		public void setPincode(String pincode) {
			this.pincode = pincode;
		}
		public String getSpecialInstructions() {
			return specialInstructions;
		}
		
		public void setSpecialInstructions(String specialInstructions) {
			this.specialInstructions = specialInstructions;
		}
		
		public boolean getIsSelected() {
			return isSelected;
		}
		
		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public boolean isRestaurantDelivers() {
			return restaurantDelivers;
		}

		public void setRestaurantDelivers(boolean restaurantDelivers) {
			this.restaurantDelivers = restaurantDelivers;
		}

		public int getDeliverySubzoneId() {
			return deliverySubzoneId;
		}

		public void setDeliverySubzoneId(int deliverySubzoneId) {
			this.deliverySubzoneId = deliverySubzoneId;
		}

		public String getDeliverySubzoneName() {
			return deliverySubzoneName;
		}

		public void setDeliverySubzoneName(String deliverySubzoneName) {
			this.deliverySubzoneName = deliverySubzoneName;
		}
}
