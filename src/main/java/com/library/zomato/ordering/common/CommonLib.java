/*
 * Holds shared static values: key and id strings for outside services, a switch for one of them,
 * and asset paths of the fonts used.
 */
package com.library.zomato.ordering.common;

public class CommonLib {

    public static final String SPREEDLY_SANDBOX_ENV_KEY  = "YOUR_SPREEDLY_SANDBOX_ENV_KEY";

    public static final String KONOTOR_APP_KEY = "YOUR_KONOTOR_APP_KEY";
    public static final String KONOTOR_APP_ID = "YOUR_KONOTOR_APP_ID";

    public static final String SPREEDLY_ENV_KEY  = "YOUR_SPREEDLY_ENV_KEY";

    public static boolean isKonotorEnabled = false;

    public static String Bold = "fonts/ProximaNova-Semibold.otf";
	public static String Regular = "fonts/ProximaNova-Reg.otf";
    public static String Icons = "fonts/zombats-ordersdk.ttf";

}
