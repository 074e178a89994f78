/*
 * Holds the integer ID of one menu resource, packed with type byte 0x0E.
 */
package com.zomato.android.book;

public final class R$menu
{
    public static final int menu_booking_summary = 2131623941;
}
