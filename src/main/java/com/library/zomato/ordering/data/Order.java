package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Object to hold Order at every stage.
 */
public class Order implements Serializable{

	private ArrayList<OrderItem> dishes = new ArrayList<OrderItem>();
	
	private ArrayList<OrderItem> taxes = new ArrayList<OrderItem>();
	
	private ArrayList<OrderItem> salt_discounts = new ArrayList<OrderItem>();
	
	private ArrayList<OrderItem> voucher_discounts = new ArrayList<OrderItem>();
	
	private ArrayList<OrderItem> loyalty_discounts = new ArrayList<OrderItem>();
	
	private ArrayList<OrderItem> subtotal2 = new ArrayList<OrderItem>();
	
	/**
	 * Unlike the lists above, total and charges are created in the constructor.
	 */
	private ArrayList<OrderItem> total;
	
	private ArrayList<OrderItem> charges;

	/**
	 * Seeds subtotal2 with one row named "Subtotal" and total with one unnamed row, both at
	 * quantity 0, so their total_cost is 0. Index 0 of each exists before any dish is added.
	 * charges starts empty.
	 */
	public Order(){
		OrderItem otemp = new OrderItem();
		otemp.setQuantity(0);
		otemp.setItem_name("Subtotal");
		subtotal2.add(otemp);
		
		total = new ArrayList<OrderItem>();
		otemp = new OrderItem();
		otemp.setQuantity(0);
		total.add(otemp);
		
		charges = new ArrayList<OrderItem>();
	}
	
	/**
	 * @return the dishes
	 */
	public ArrayList<OrderItem> getDishes() {
		// Returns the live list, so adding to it changes this order directly. Setters replace a
		// list outright and accept null.
		return dishes;
	}

	/**
	 * @param dishes the dishes to set
	 */
	public void setDishes(ArrayList<OrderItem> dishes) {
		this.dishes = dishes;
	}

	/**
	 * @return the taxes
	 */
	public ArrayList<OrderItem> getTaxes() {
		return taxes;
	}

	/**
	 * @param taxes the taxes to set
	 */
	public void setTaxes(ArrayList<OrderItem> taxes) {
		this.taxes = taxes;
	}

	/**
	 * @return the salt_discounts
	 */
	public ArrayList<OrderItem> getSalt_discounts() {
		return salt_discounts;
	}

	/**
	 * @param salt_discounts the salt_discounts to set
	 */
	public void setSalt_discounts(ArrayList<OrderItem> salt_discounts) {
		this.salt_discounts = salt_discounts;
	}

	/**
	 * @return the sub_total
	 */
	public ArrayList<OrderItem> getSubtotal2() {
		return subtotal2;
	}

	/**
	 * @param sub_total the sub_total to set
	 */
	public void setSubtotal2(ArrayList<OrderItem> sub_total) {
		this.subtotal2 = sub_total;
	}

	/**
	 * @return the total
	 */
	public ArrayList<OrderItem> getTotal() {
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(ArrayList<OrderItem> total) {
		this.total = total;
	}

	/**
	 * @return the charges
	 */
	public ArrayList<OrderItem> getCharges() {
		return charges;
	}

	/**
	 * @param charges the charges to set
	 */
	public void setCharges(ArrayList<OrderItem> charges) {
		this.charges = charges;
	}

	/**
	 * @return the voucher_discounts
	 */
	public ArrayList<OrderItem> getVoucher_discounts() {
		return voucher_discounts;
	}

	/**
	 * @param voucher_discounts the voucher_discounts to set
	 */
	public void setVoucher_discounts(ArrayList<OrderItem> voucher_discounts) {
		this.voucher_discounts = voucher_discounts;
	}

	/**
	 * @return the loyalty_discounts
	 */
	public ArrayList<OrderItem> getLoyalty_discounts() {
		return loyalty_discounts;
	}

	/**
	 * @param loyalty_discounts the loyalty_discounts to set
	 */
	public void setLoyalty_discounts(ArrayList<OrderItem> loyalty_discounts) {
		this.loyalty_discounts = loyalty_discounts;
	}

}
