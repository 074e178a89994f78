package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Class OrderItem.
 */
public class OrderItem implements Serializable{
	
	/** The item name. */
	public String item_name="";
	
	/** The item_id. */
	public int item_id;
	
	/** The quantity. */
	public int quantity;
	
	/** The type. */
	public String type="";
	
	/** The unit cost. */
	public double unit_cost=0;
	
	/** The total cost. */
	public double total_cost=0;
	
	/** The comment. */
	public String comment="";
	
	/** The customization display text. */
	public String choice_text ="";
	
	/** The groups. */
	public ArrayList<OrderGroup> groups = new ArrayList<OrderGroup>();
	
	/** The tax_id. */
	public int tax_id = 0;
	
	/** Is tax percentage or absolute. */
	public boolean is_percentage;
	
	/** The value. */
	public double value = 0;
	
	/** The old_unit_cost. */
	private double old_unit_cost = 0;
	
	/** The old_total_cost. */
	private double old_total_cost = 0;
	
	/** The customizations_unavailable. */
	private boolean customizations_unavailable;
	
	/** The item_unavailable. */
	private boolean item_unavailable;
	
	/** The display_cost. */
	private String display_cost="";
	
	/** The tagIds. */
	public String tagIds ="";
	
	/** The is_mrp_item. */
	public boolean is_mrp_item;
	
	/** The is_tax_inclusive. */
	public boolean is_tax_inclusive;

	/**
	 * Gets the item_name.
	 *
	 * @return the item_name
	 */
	public String getItem_name() {
		return item_name;
	}

	/**
	 * Sets the item_name.
	 *
	 * @param item_name the new item_name
	 */
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	/**
	 * Gets the item_id.
	 *
	 * @return the item_id
	 */
	public int getItem_id() {
		return item_id;
	}

	/**
	 * Sets the item_id.
	 *
	 * @param item_id the new item_id
	 */
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	/**
	 * Gets the quantity.
	 *
	 * @return the quantity
	 */
	public int getQuantity() {
		// Most fields are public. Writing quantity or unit_cost directly skips the total_cost
		// recalculation done by setQuantity.
		return quantity;
	}

	/**
	 * Sets the quantity.
	 *
	 * @param quantity the new quantity
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
		// total_cost is recalculated from the current unit_cost, so set unit_cost first. For
		// example, unit_cost 45.5 then quantity 3 gives 136.5. In the other order, total_cost
		// stays 0 until quantity is set again.
		total_cost = unit_cost*(double)(this.quantity);
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type.
	 *
	 * @param type the new type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the unit_cost.
	 *
	 * @return the unit_cost
	 */
	public double getUnit_cost() {
		return unit_cost;
	}

	/**
	 * Sets the unit_cost.
	 *
	 * @param unit_cost the new unit_cost
	 */
	public void setUnit_cost(double unit_cost) {
		// Does not touch total_cost; call setQuantity afterwards to bring it in line.
		this.unit_cost = unit_cost;
	}

	/**
	 * Gets the total_cost.
	 *
	 * @return the total_cost
	 */
	public double getTotal_cost() {
		return total_cost;
	}

	/**
	 * Sets the total_cost.
	 *
	 * @param total_cost the new total_cost
	 */
	public void setTotal_cost(double total_cost) {
		// Overrides the computed value, and a later setQuantity overwrites it again.
		this.total_cost = total_cost;
	}

	/**
	 * Gets the comment.
	 *
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the comment.
	 *
	 * @param comment the new comment
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Gets the groups.
	 *
	 * @return the groups
	 */
	public ArrayList<OrderGroup> getGroups() {
		return groups;
	}

	/**
	 * Sets the groups.
	 *
	 * @param groups the new groups
	 */
	public void setGroups(ArrayList<OrderGroup> groups) {
		this.groups = groups;
	}

	/**
	 * Gets the choice_text.
	 *
	 * @return the choice_text
	 */
	public String getChoice_text() {
		return choice_text;
	}

	/**
	 * Sets the choice_text.
	 *
	 * @param choice_text the new choice_text
	 */
	public void setChoice_text(String choice_text) {
		this.choice_text = choice_text;
	}

	/**
	 * Gets the tax_id.
	 *
	 * @return the tax_id
	 */
	public int getTax_id() {
		return tax_id;
	}

	/**
	 * Sets the tax_id.
	 *
	 * @param tax_id the new tax_id
	 */
	public void setTax_id(int tax_id) {
		this.tax_id = tax_id;
	}

	/**
	 * Gets the old_unit_cost.
	 *
	 * @return the old_unit_cost
	 */
	public double getOld_unit_cost() {
		// old_unit_cost and old_total_cost are stored on their own. Neither is derived from the
		// current costs.
		return old_unit_cost;
	}

	/**
	 * Sets the old_unit_cost.
	 *
	 * @param old_unit_cost the new old_unit_cost
	 */
	public void setOld_unit_cost(double old_unit_cost) {
		this.old_unit_cost = old_unit_cost;
	}

	/**
	 * Gets the old_total_cost.
	 *
	 * @return the old_total_cost
	 */
	public double getOld_total_cost() {
		return old_total_cost;
	}

	/**
	 * Sets the old_total_cost.
	 *
	 * @param old_total_cost the new old_total_cost
	 */
	public void setOld_total_cost(double old_total_cost) {
		this.old_total_cost = old_total_cost;
	}

	/**
	 * Checks if is customizations_unavailable.
	 *
	 * @return true, if is customizations_unavailable
	 */
	public boolean isCustomizations_unavailable() {
		return customizations_unavailable;
	}

	/**
	 * Sets the customizations_unavailable.
	 *
	 * @param customizations_unavailable the new customizations_unavailable
	 */
	public void setCustomizations_unavailable(boolean customizations_unavailable) {
		this.customizations_unavailable = customizations_unavailable;
	}

	/**
	 * Checks if is item_unavailable.
	 *
	 * @return true, if is item_unavailable
	 */
	public boolean isItem_unavailable() {
		return item_unavailable;
	}

	/**
	 * Sets the item_unavailable.
	 *
	 * @param item_unavailable the new item_unavailable
	 */
	public void setItem_unavailable(boolean item_unavailable) {
		this.item_unavailable = item_unavailable;
	}

	/**
	 * Gets the display_cost.
	 *
	 * @return the display_cost
	 */
	public String getDisplay_cost() {
		return display_cost;
	}

	/**
	 * Sets the display_cost.
	 *
	 * @param display_cost the new display_cost
	 */
	public void setDisplay_cost(String display_cost) {
		this.display_cost = display_cost;
	}
	
	/**
	 * Gets the Tag_ids.
	 *
	 * @return the tagIds
	 */
	public String getTag_ids() {
    	// The accessor name differs from the field tagIds, but both refer to the same value.
    	return tagIds;
    }

	/**
	 * Sets the Tag_ids.
	 *
	 * @param tagIds the new tagIds
	 */
    public void setTag_ids(String tagIds) {
    	this.tagIds = tagIds;
    }
	
}
