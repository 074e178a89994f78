/*
 * Declares a serializable restaurant model type with an empty body, holding no data.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class ZOffer implements Serializable {

}
