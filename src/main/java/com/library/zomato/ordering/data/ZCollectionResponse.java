/*
 * Pairs one ZCollection with its list of ZCollectionItem entries in a Serializable holder; both
 * fields stay null until set, and getCollectionItems returns the stored list itself, not a copy.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ZCollectionResponse implements Serializable {
	ZCollection collection;
	ArrayList<ZCollectionItem> collectionItems;

	public ZCollection getCollection() {
		return collection;
	}

	public void setCollection(ZCollection collection) {
		this.collection = collection;
	}

	public ArrayList<ZCollectionItem> getCollectionItems() {
		return collectionItems;
	}

	public void setCollectionItems(ArrayList<ZCollectionItem> collectionItems) {
		this.collectionItems = collectionItems;
	}	
}
