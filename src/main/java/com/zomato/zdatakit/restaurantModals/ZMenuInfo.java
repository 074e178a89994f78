/*
 * Declares a serializable restaurant model type that carries no fields or methods.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class ZMenuInfo implements Serializable {

}
