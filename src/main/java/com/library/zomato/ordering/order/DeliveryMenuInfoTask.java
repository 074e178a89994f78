/*
 * Fetches a restaurant's delivery info in the background and fills MenuActivity's fields from it
 * on the UI thread; all state passes through MenuActivity. doInBackground builds the request URL
 * and calls the server only when no menus are loaded yet. onPostExecute, if the activity is still
 * alive, either shows the empty view or does the following: saves user details to prefs,
 * broadcasts a not-delivering notice, resolves the city, sets payment methods and the menu pager,
 * and appends taxes and charges to the order. It also restores an earlier order's dishes and
 * builds the search item list plus one OrderMenu per menu.
 */
package com.library.zomato.ordering.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.OrderMenu;
import com.library.zomato.ordering.data.ZMenu;
import com.library.zomato.ordering.data.ZMenuCategory;
import com.library.zomato.ordering.data.ZMenuCharge;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.data.ZMenuTax;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

class DeliveryMenuInfoTask extends AsyncTask<String, Void, Void> {

    final MenuActivity menuActivity;

    DeliveryMenuInfoTask(MenuActivity context) {
        super();
        menuActivity = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Example: the API server plus
        // "restaurant_delivery_info.xml/123?include_payment_methods=1&" and the version string,
        // with "&mode=" and the preferred mode appended when one is set.
        String url = OrderSDK.getInstance().getApi_server() + "restaurant_delivery_info.xml"
                + "/" + menuActivity.resId + "?include_payment_methods=1&" + ZUtil.getVersionString(menuActivity.getApplicationContext());

        if (menuActivity.mPreferredMode != null && menuActivity.mPreferredMode.length() > 0) {
            url += ("&mode=" + menuActivity.mPreferredMode);
        }

        ZUtil.ZLog("url", url);

        // The network call is skipped when menus are already loaded. The response is cast to
        // ZMenuInfo and stored directly on the activity.
        if (menuActivity.deliveryMenuInfo == null || menuActivity.deliveryMenuInfo.getMenus() == null || menuActivity.deliveryMenuInfo.getMenus().isEmpty()) {
            menuActivity.deliveryMenuInfo = (ZMenuInfo) RequestWrapper.RequestHttp(url, "DELIVERY_INFO", 86400);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // All UI work is skipped if the activity was destroyed while the request ran.
        if (!menuActivity.destroyed) {
            menuActivity.findViewById(R.id.delivery_menu_loader).setVisibility(View.GONE);

            // Null info and an empty menu list are treated the same: the toolbar background
            // becomes fully opaque and the empty view replaces the page content.
            if (menuActivity.deliveryMenuInfo == null || menuActivity.deliveryMenuInfo.getMenus() == null || menuActivity.deliveryMenuInfo.getMenus().isEmpty()) {
                menuActivity.toolbarBackound.setAlpha(1f);
                menuActivity.findViewById(R.id.delivery_menu_empty_view).setVisibility(View.VISIBLE);
                menuActivity.findViewById(R.id.delivery_menu_page_content_parent).setVisibility(View.GONE);
            } else {
                menuActivity.findViewById(R.id.delivery_menu_empty_view).setVisibility(View.GONE);
                menuActivity.findViewById(R.id.delivery_menu_page_content_parent).setVisibility(View.VISIBLE);

                if (menuActivity.deliveryMenuInfo.getUser() != null) {
                    // Alias and phone are saved only when non-blank, the phone-verified flag is
                    // always saved, and commit writes synchronously.
                    SharedPreferences.Editor editor = menuActivity.prefs.edit();
                    if (menuActivity.deliveryMenuInfo.getUser().getDeliveryAlias() != null && menuActivity.deliveryMenuInfo.getUser().getDeliveryAlias().trim().length() > 0) {
                        editor.putString("delivery_alias", menuActivity.deliveryMenuInfo.getUser().getDeliveryAlias());
                    }
                    if (menuActivity.deliveryMenuInfo.getUser().get_phone() != null && menuActivity.deliveryMenuInfo.getUser().get_phone().trim().length() > 0 && menuActivity.prefs != null) {
                        editor.putString("phone", menuActivity.deliveryMenuInfo.getUser().get_phone());
                        editor.putInt("phone_country_id", menuActivity.deliveryMenuInfo.getUser().getPhoneCountryId());
                    }

                    editor.putBoolean("is_phone_verified", menuActivity.deliveryMenuInfo.getUser().isPhoneVerified());
                    editor.commit();
                }

                if (menuActivity.deliveryMenuInfo.getRestaurant() != null) {
                    // A restaurant with a positive id that is not delivering now clears
                    // mIsDeliveringNow. A local "gcm-push-tab-notification" broadcast then goes
                    // out, carrying a delivery-tab notification with action "DELIVERY_UNAVAILABLE"
                    // and resId.
                    if (menuActivity.deliveryMenuInfo.getRestaurant().getId() > 0 && !menuActivity.deliveryMenuInfo.getRestaurant().isDeliveringNow()) {
                        menuActivity.mIsDeliveringNow = false;
                        ZNotification tabNotification = new ZNotification();
                        tabNotification.setTabType("delivery");
                        tabNotification.setAction("DELIVERY_UNAVAILABLE");
                        tabNotification.setObjectId("" + menuActivity.resId);

                        if (tabNotification != null && tabNotification.getTabType() != null && tabNotification.getTabType().trim().length() > 0) {
                            Intent intent = new Intent("gcm-push-tab-notification");
                            intent.putExtra("tabNotification", tabNotification);
                            LocalBroadcastManager.getInstance(menuActivity).sendBroadcast(intent);
                        }
                    }
                }

                // The city falls back from the info's city id to the app's city_id and then to 1.
                // For example, 0 from the info and 0 from the app give 1.
                menuActivity.cityId = menuActivity.deliveryMenuInfo.getCityId();
                if (menuActivity.cityId < 1) {
                    menuActivity.cityId = menuActivity.zapp.city_id;
                }
                if (menuActivity.cityId < 1) {
                    menuActivity.cityId = 1;
                }

                // Subzones and payment methods are overwritten only when the response has
                // non-empty ones; otherwise the earlier values stay.
                if (menuActivity.deliveryMenuInfo.getDeliverySubzones() != null && !menuActivity.deliveryMenuInfo.getDeliverySubzones().isEmpty()) {
                    menuActivity.deliverySubzones = menuActivity.deliveryMenuInfo.getDeliverySubzones();
                }

                // Payment Methods Collection.
                if (menuActivity.deliveryMenuInfo.getPaymentMethodsCollection() != null && menuActivity.deliveryMenuInfo.getPaymentMethodsCollection().getPaymentMethods() != null &&
                        menuActivity.deliveryMenuInfo.getPaymentMethodsCollection().getPaymentMethods().size() > 0) {
                    menuActivity.mPaymentMethodsCollection = menuActivity.deliveryMenuInfo.getPaymentMethodsCollection();
                }

                if (menuActivity.deliveryMenuInfo.getMenus() != null && !menuActivity.deliveryMenuInfo.getMenus().isEmpty()) {
                    // mDeliveryMenus is assigned before the adapter is attached and the tabs are
                    // bound to the pager.
                    menuActivity.mDeliveryMenus = menuActivity.deliveryMenuInfo.getMenus();
                    menuActivity.mViewPager.setOffscreenPageLimit(1);
                    menuActivity.mViewPager.setAdapter(menuActivity.mViewPagerAdpater);
                    menuActivity.tabs.setViewPager(menuActivity.mViewPager);
                    menuActivity.initializeSpecialScrollElements();
                }

                if (menuActivity.deliveryMenuInfo != null) {
                    menuActivity.fillRestDeliveryInfo();
                }

                menuActivity.setMinOrderText();

                // Each tax and each charge becomes an OrderItem carrying id, name, value, type and
                // percentage flag, appended to the order's lists.
                for (ZMenuTax tax : menuActivity.deliveryMenuInfo.getTaxes()) {
                    OrderItem orderItem = new OrderItem();
                    orderItem.item_id = tax.getTaxId();
                    orderItem.item_name = tax.getTaxName();
                    orderItem.value = tax.getTaxValue();
                    orderItem.type = tax.getTaxType();
                    orderItem.is_percentage = tax.isPercentage();
                    menuActivity.mOrder.getTaxes().add(orderItem);
                }

                for (ZMenuCharge charge : menuActivity.deliveryMenuInfo.getCharges()) {
                    OrderItem orderItem = new OrderItem();
                    orderItem.item_id = charge.getId();
                    orderItem.item_name = charge.getName();
                    orderItem.value = charge.getValue();
                    orderItem.type = charge.getType();
                    orderItem.is_percentage = charge.isPercentage();
                    menuActivity.mOrder.getCharges().add(orderItem);
                }

                // Dishes from avaialableOrder are restored only when the cart wrapper adapter
                // already exists. Each dish is added to mOrder and synced with mode 2, then the
                // cart is redrawn once and shown.
                if (menuActivity.avaialableOrder != null && menuActivity.mCartItemsWrapperAdapter != null) {
                    ArrayList<OrderItem> items = menuActivity.avaialableOrder.getDishes();
                    if (items != null && items.size() > 0) {
                        for (OrderItem item : items) {
                            menuActivity.mOrder.getDishes().add(item);
                            menuActivity.updateMenuItemQuantity(item, 2);
                        }
                        menuActivity.mCartItemsWrapperAdapter.notifyDataSetChanged();
                        menuActivity.showCart();
                    }
                }

                // The search UI is reset to its closed state: the icon and title are visible, and
                // the search box is hidden.
                menuActivity.searchIcon.setVisibility(View.VISIBLE);
                menuActivity.searchContainer.setVisibility(View.GONE);
                menuActivity.searchEditText.setVisibility(View.GONE);
                menuActivity.actionBarTitle.setVisibility(View.VISIBLE);

                // Only menus with a positive id count. Their categories with a positive id feed
                // every item into mAllItems, and each such menu adds one OrderMenu, so cart groups
                // follow the order of mDeliveryMenus.
                for (ZMenu menu : menuActivity.mDeliveryMenus) {
                    if (menu.getId() > 0) {
                        for (ZMenuCategory category : menu.getCategories()) {
                            if (category.getId() > 0) {

                                for (ZMenuItem item : category.getItems()) {
                                    menuActivity.mAllItems.add(item);
                                }
                            }
                        }

                        OrderMenu orderMenu = new OrderMenu();
                        orderMenu.setMenuId(menu.getId());
                        orderMenu.setMenuName(menu.getName());
                        menuActivity.orderMenus.add(orderMenu);
                    }
                }

                // The search adapter is refreshed because mAllItems has just grown.
                if (menuActivity.searchAdapter != null) {
                    menuActivity.searchAdapter.notifyDataSetChanged();
                }
            }

            super.onPostExecute(aVoid);
        }
    }
}
