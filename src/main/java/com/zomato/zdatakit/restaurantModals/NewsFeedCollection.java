/*
 * Serializable news feed model that declares no fields or methods.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class NewsFeedCollection implements Serializable {
}
