/*
 * Models one orderable menu item whose option groups contain further ZMenuItem objects, so choices
 * form a tree. Besides its accessors, the copy constructor builds a copy with its own quantity and
 * copies groups and sub-items down the tree. When asked, it then unselects every choice in the
 * copy through clearGroups and clearSubitems, which call each other level by level. setPrice keeps
 * price and totalPrice equal until totalPrice is set on its own.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ZMenuItem implements Serializable, Cloneable {
	
	int id;
	String name = "";
	String desc = "";
	/**
	 * parentItem points up the tree; the copy constructor shares this reference rather than
	 * copying the parent.
	 */
	ZMenuItem parentItem;
	double price = 0;
	double totalPrice = 0;
	int quantity = 0;
	int parentMenuId;
	boolean isSelected;
	boolean isPartOfSingleSelectionGroup = false;
	ArrayList<ZMenuGroup> groups = new ArrayList<ZMenuGroup>();

    /**
     * taxId and tagIds are public, so they can be written directly as well as through their
     * setters.
     */
    public int taxId = 0;
    public String tagIds = "";

	boolean isMrpItem = false;
	boolean isTaxInclusive = false;
    double minPrice = 0;
    double maxPrice = 0;

    boolean isDefault = false;

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public double getPrice() {
		return price;
    }
	
	public void setPrice(double price) {
		this.price = price;
		// Setting price also resets totalPrice to the same value, so a total set earlier is lost;
		// call setTotalPrice after setPrice, not before.
		this.totalPrice = price;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	public ArrayList<ZMenuGroup> getGroups() {
		return groups;
	}
	
	public void setGroups(ArrayList<ZMenuGroup> groups) {
		this.groups = groups;
	}
	
	public ZMenuItem getParentItem() {
		return parentItem;
	}
	
	public void setParentItem(ZMenuItem parentItem) {
		this.parentItem = parentItem;
	}
	
	public boolean getIsSelected() {
		return isSelected;
	}
	
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

    public boolean isPartOfSingleSelectionGroup() {
        return isPartOfSingleSelectionGroup;
    }

    public void setPartOfSingleSelectionGroup(boolean isPartOfSingleSelectionGroup) {
        this.isPartOfSingleSelectionGroup = isPartOfSingleSelectionGroup;
    }

    /**
     * Copies item but takes quantity from the argument. item, item.groups and each group's items
     * must be non-null. Each group and its sub-items are copied, down through the sub-items' own
     * groups, so clearing with clearChoices set, or selecting later, leaves item's choices
     * unchanged. A copied group still shares its subgroups list with item's group.
     */
    public ZMenuItem(ZMenuItem item, int quantity, boolean clearChoices)
	{
		this.id = item.id;
		// When item has no parent, the field keeps its default null, so skipping the assignment
		// gives the same result.
		if(item.parentItem!=null)
		{
			this.parentItem = item.parentItem;
		}
		this.name = item.name;
		
		this.groups = new ArrayList<ZMenuGroup>();
		for(ZMenuGroup group : item.groups)
		{
			ZMenuGroup groupCopy = (ZMenuGroup) group.clone();
			// Each sub-item copy keeps its own quantity and is made with clearChoices false, so
			// its selection survives until the single clear step below runs on the whole copied
			// tree.
			groupCopy.setItems(new ArrayList<ZMenuItem>());
			for(ZMenuItem subItem : group.getItems())
				groupCopy.getItems().add(new ZMenuItem(subItem, subItem.quantity, false));
			this.groups.add(groupCopy);
		}
		
		this.price = item.price;
		// Quantity comes from the argument: copying an item whose quantity is 3 with quantity 1
		// gives 1, while every copied sub-item keeps its own quantity.
		this.quantity = quantity;
		this.isSelected = item.isSelected;
        this.isPartOfSingleSelectionGroup = item.isPartOfSingleSelectionGroup;

		this.totalPrice = item.totalPrice;
        this.minPrice = item.minPrice;
        this.maxPrice = item.maxPrice;
		this.desc = item.desc;
		this.taxId = item.taxId;
		this.tagIds = item.tagIds;
		this.parentMenuId = item.parentMenuId;

		// Clearing runs only after every group is copied, so it touches only the copies. It
		// unselects choices inside groups and leaves this item's own isSelected as copied, and it
		// leaves quantities unchanged. groups was just built, so only the empty test decides
		// whether clearing runs.
		if(clearChoices)
		{
			if(this.groups != null && !this.groups.isEmpty())
				clearGroups(this.groups);
		}
		
		this.isMrpItem = item.isMrpItem;
		this.isTaxInclusive = item.isTaxInclusive;
		this.isDefault = item.isDefault;
	}
	
	// Recursively unselects every sub-item in the given groups
	private void clearGroups(ArrayList<ZMenuGroup> groups)
	{
		// Groups whose item list is null or empty are skipped.
		for(ZMenuGroup group : groups)
		{
			if(group.getItems() != null && group.getItems().size() > 0)
			{
				ArrayList<ZMenuItem> subItems = group.getItems();
				
				clearSubitems(subItems);
			}
		}
	}
	
	/**
	 * Unselects each sub-item and then descends into that sub-item's groups through clearGroups,
	 * so the recursion goes as deep as the choices are nested.
	 */
	private void clearSubitems(ArrayList<ZMenuItem> subItems) 
	{
		for(ZMenuItem subItem : subItems)
		{
			subItem.setIsSelected(false);
			
			if(subItem.getGroups() != null && subItem.getGroups().size() > 0)
			{
				ArrayList<ZMenuGroup> subGroups = subItem.getGroups();
				
				clearGroups(subGroups);
			}
		}
	}

	/**
	 * Leaves field defaults: empty name, desc and tagIds, zero prices and quantity, an empty
	 * groups list and a null parentItem.
	 */
	public ZMenuItem() {
    }

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getTaxId() {
		return taxId;
	}

	public void setTaxId(int taxId) {
		this.taxId = taxId;
	}

	public String getTagIds() {
		return tagIds;
	}

	public void setTagIds(String tagIds) {
		this.tagIds = tagIds;
	}

	public boolean isMrpItem() {
		return isMrpItem;
	}

	public void setMrpItem(boolean isMrpItem) {
		this.isMrpItem = isMrpItem;
	}

	public boolean isTaxInclusive() {
		return isTaxInclusive;
	}

	public void setTaxInclusive(boolean isTaxInclusive) {
		this.isTaxInclusive = isTaxInclusive;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getParentMenuId() {
		return parentMenuId;
	}

	public void setParentMenuId(int parentMenuId) {
		this.parentMenuId = parentMenuId;
	}

	@Override
	protected Object clone() {
		try {
			// Object.clone copies fields one level deep, so the result shares its groups list and
			// parentItem with this item, unlike the copy constructor.
			Object object = super.clone();
			return object;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return new Object();
		}
	}

}
