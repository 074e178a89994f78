/*
 * Models a menu group: ZMenuItem entries with min and max bounds, nested subgroups, a parent item,
 * a label and a selection flag. The copy constructor builds new lists of cloned items and
 * subgroups, clone makes a shallow copy that shares lists with the source, and copyData makes one
 * group use another's lists, so a change to a shared list shows in every group holding it.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ZMenuGroup implements Serializable, Cloneable {
	int id;
	String name;
	int min;
	int max;
	
	ArrayList<ZMenuItem> items;
	ArrayList<ZMenuGroup> subgroups;
	ZMenuItem parentItem;
	
	String label;
	
	boolean isBeingSelected = false;
	
	public ZMenuGroup() {
		name = "";
		label = "";
		items = new ArrayList<ZMenuItem>();
		subgroups = new ArrayList<ZMenuGroup>();
		parentItem = new ZMenuItem();
		isBeingSelected = false;
	}

	/**
	 * The source's items and parentItem must be non-null, since they are iterated and cloned.
	 * Subgroups go through the shallow clone below, so each copied subgroup still shares its own
	 * lists with the source's subgroup.
	 */
	public ZMenuGroup(ZMenuGroup zMenuGroup) {
		id = zMenuGroup.getId();
		name = zMenuGroup.getName();
		min = zMenuGroup.getMin();
		max = zMenuGroup.getMax();
		label = zMenuGroup.getLabel();
		items = new ArrayList<ZMenuItem>();
		subgroups = new ArrayList<ZMenuGroup>();

		for(ZMenuItem i : zMenuGroup.getItems()){
			items.add((ZMenuItem)i.clone());
		}
		for(ZMenuGroup sg : zMenuGroup.getSubgroups()){
			subgroups.add((ZMenuGroup) sg.clone());
		}

		parentItem = (ZMenuItem)zMenuGroup.getParentItem().clone();
		isBeingSelected = zMenuGroup.isBeingSelected;

	}

	/**
	 * Clears group1's current lists, then points group1 at group2's list objects, so afterwards
	 * both groups share the same lists. If group1 already held group2's lists, they are left
	 * as they are.
	 */
	public static void copyData(ZMenuGroup group1,ZMenuGroup group2){

		// Clearing is skipped when both refer to the same list, since clear would otherwise empty
		// group2's list too; any other holder of group1's old list, such as a shallow clone, sees
		// it emptied.
		if(group1.getItems() != group2.getItems()){
			group1.getItems().clear();
		}
		group1.setItems(group2.getItems());
		if(group1.getSubgroups() != group2.getSubgroups()){
			group1.getSubgroups().clear();
		}
		group1.setSubgroups(group2.getSubgroups());

	}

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
	public ArrayList<ZMenuItem> getItems() {
		return items;
	}
	public void setItems(ArrayList<ZMenuItem> items) {
		this.items = items;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public ArrayList<ZMenuGroup> getSubgroups() {
		// Creates an empty list on demand, so this getter does not return null even after
		// setSubgroups(null); getItems has no such guard.
		if(subgroups == null){
			subgroups = new ArrayList<ZMenuGroup>();
		}
		return subgroups;
	}

	public void setSubgroups(ArrayList<ZMenuGroup> subgroups) {
		this.subgroups = subgroups;
	}

	public ZMenuItem getParentItem() {
		return parentItem;
	}

	public void setParentItem(ZMenuItem parentItem) {
		this.parentItem = parentItem;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isBeingSelected() {
		return isBeingSelected;
	}

	public void setBeingSelected(boolean isBeingSelected) {
		this.isBeingSelected = isBeingSelected;
	}

	@Override
	protected Object clone()  {
		Object object = null;
		try {
			object = super.clone();
		}catch (CloneNotSupportedException e){
			e.printStackTrace();
			object = new Object();
		}
		return object;
	}
}
