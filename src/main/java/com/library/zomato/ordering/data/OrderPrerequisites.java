/*
 * Holds the user, the delivery subzones and the payment methods as one Serializable object, so all
 * three can be passed or stored together; it does no work of its own beyond get and set.
 */
package com.library.zomato.ordering.data;

import com.library.zomato.ordering.payments.PaymentMethodsCollection;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderPrerequisites implements Serializable {
	User user;
	ArrayList<ZLocation> deliverySubzonesList;
	PaymentMethodsCollection paymentMethodsCollection;
	
	/**
	 * Every field starts as a fresh empty object, so getters return non-null until a setter stores
	 * null, which no setter checks for.
	 */
	public OrderPrerequisites() {
		super();
		user = new User();
		deliverySubzonesList = new ArrayList<ZLocation>();
		paymentMethodsCollection = new PaymentMethodsCollection();
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public ArrayList<ZLocation> getDeliverySubzonesList() {
		return deliverySubzonesList;
	}
	public void setDeliverySubzonesList(ArrayList<ZLocation> deliverySubzonesList) {
		this.deliverySubzonesList = deliverySubzonesList;
	}
	public PaymentMethodsCollection getPaymentMethodsCollection() {
		return paymentMethodsCollection;
	}
	public void setPaymentMethodsCollection(
			PaymentMethodsCollection paymentMethodsCollection) {
		this.paymentMethodsCollection = paymentMethodsCollection;
	}
}
