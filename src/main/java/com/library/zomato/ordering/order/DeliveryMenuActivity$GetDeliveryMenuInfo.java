package com.library.zomato.ordering.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.ZMenu;
import com.library.zomato.ordering.data.ZMenuCategory;
import com.library.zomato.ordering.data.ZMenuCharge;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.data.ZMenuTax;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads delivery info for the activity's restaurant off the UI thread, then fills the activity's
 * views and order state in onPostExecute. The String params are not read.
 */
class DeliveryMenuActivity$GetDeliveryMenuInfo extends AsyncTask<String, Void, Void> {
    final DeliveryMenuActivity this$0;

    DeliveryMenuActivity$GetDeliveryMenuInfo(DeliveryMenuActivity deliveryMenuActivity) {
        this.this$0 = deliveryMenuActivity;
    }

    protected Void doInBackground(String... params) {
        // URL parts: API server, restaurant id, payment-methods flag and the app version query
        // string.
        String requestUrl = OrderSDK.getInstance().getApi_server() + "restaurant_delivery_info.xml/" + this.this$0.resId + "?include_payment_methods=1&" + ZUtil.getVersionString(this.this$0.getApplicationContext());
        // The mode parameter is added only for a non-empty preferred mode.
        if (this.this$0.mPreferredMode != null && this.this$0.mPreferredMode.length() > 0) {
            requestUrl = requestUrl + "&mode=" + this.this$0.mPreferredMode;
        }
        ZUtil.ZLog("url", requestUrl);
        // Fetches only when no menu info with at least one menu is held yet, so a menu that is
        // already loaded is reused and not fetched again.
        if (this.this$0.deliveryMenuInfo == null || this.this$0.deliveryMenuInfo.getMenus() == null || this.this$0.deliveryMenuInfo.getMenus().isEmpty()) {
            this.this$0.deliveryMenuInfo = (ZMenuInfo) RequestWrapper.RequestHttp(requestUrl, "DELIVERY_INFO", 86400);
        }
        return null;
    }

    protected void onPostExecute(Void v) {
        // Does no UI work once the activity is destroyed, because the task can finish after the
        // activity has gone. super.onPostExecute is skipped as well.
        if (!this.this$0.destroyed) {
            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
            this.this$0.findViewById(R.id.delivery_menu_loader).setVisibility(8);
            // Uses the same emptiness test as the fetch: null info, null menus or an empty menu
            // list shows the empty view with a fully opaque toolbar.
            if (this.this$0.deliveryMenuInfo == null || this.this$0.deliveryMenuInfo.getMenus() == null || this.this$0.deliveryMenuInfo.getMenus().isEmpty()) {
                this.this$0.toolbarBackound.setAlpha(1.0f);
                this.this$0.findViewById(R.id.delivery_menu_empty_view).setVisibility(0);
                this.this$0.findViewById(R.id.delivery_menu_page_content_parent).setVisibility(8);
            } else {
                this.this$0.findViewById(R.id.delivery_menu_empty_view).setVisibility(8);
                this.this$0.findViewById(R.id.delivery_menu_page_content_parent).setVisibility(0);
                if (this.this$0.deliveryMenuInfo.getUser() != null) {
                    SharedPreferences.Editor editor = this.this$0.prefs.edit();
                    // Alias and phone are stored only when not blank, so a blank server value
                    // never overwrites a saved one. The verified flag is always written.
                    if (this.this$0.deliveryMenuInfo.getUser().getDeliveryAlias() != null && this.this$0.deliveryMenuInfo.getUser().getDeliveryAlias().trim().length() > 0) {
                        editor.putString("delivery_alias", this.this$0.deliveryMenuInfo.getUser().getDeliveryAlias());
                    }
                    if (!(this.this$0.deliveryMenuInfo.getUser().get_phone() == null || this.this$0.deliveryMenuInfo.getUser().get_phone().trim().length() <= 0 || this.this$0.prefs == null)) {
                        editor.putString("phone", this.this$0.deliveryMenuInfo.getUser().get_phone());
                        editor.putInt("phone_country_id", this.this$0.deliveryMenuInfo.getUser().getPhoneCountryId());
                    }
                    editor.putBoolean("is_phone_verified", this.this$0.deliveryMenuInfo.getUser().isPhoneVerified());
                    editor.commit();
                }
                // Only a restaurant with a positive id that reports it is not delivering now is
                // marked unavailable. This is announced through a local broadcast.
                if (this.this$0.deliveryMenuInfo.getRestaurant() != null && this.this$0.deliveryMenuInfo.getRestaurant().getId() > 0 && !this.this$0.deliveryMenuInfo.getRestaurant().isDeliveringNow()) {
                    this.this$0.mIsDeliveringNow = false;
                    ZNotification n = new ZNotification();
                    n.setTabType("delivery");
                    n.setAction("DELIVERY_UNAVAILABLE");
                    n.setObjectId("" + this.this$0.resId);
                    if (n != null && n.getTabType() != null && n.getTabType().trim().length() > 0) {
                        Intent messageIntent = new Intent("gcm-push-tab-notification");
                        messageIntent.putExtra("tabNotification", n);
                        LocalBroadcastManager.getInstance(this.this$0).sendBroadcast(messageIntent);
                    }
                }
                // City id falls back from the server value to the app's city and then to 1. For
                // example, server 0 and app 0 give 1.
                this.this$0.cityId = this.this$0.deliveryMenuInfo.getCityId();
                if (this.this$0.cityId < 1) {
                    this.this$0.cityId = this.this$0.zapp.city_id;
                }
                if (this.this$0.cityId < 1) {
                    this.this$0.cityId = 1;
                }
                // Subzones and payment methods are replaced only by non-empty server values.
                // Otherwise the earlier values stay.
                if (this.this$0.deliveryMenuInfo.getDeliverySubzones() != null && !this.this$0.deliveryMenuInfo.getDeliverySubzones().isEmpty()) {
                    this.this$0.deliverySubzones = this.this$0.deliveryMenuInfo.getDeliverySubzones();
                }
                if (!(this.this$0.deliveryMenuInfo.getPaymentMethodsCollection() == null || this.this$0.deliveryMenuInfo.getPaymentMethodsCollection().getPaymentMethods() == null || this.this$0.deliveryMenuInfo.getPaymentMethodsCollection().getPaymentMethods().size() <= 0)) {
                    this.this$0.mPaymentMethodsCollection = this.this$0.deliveryMenuInfo.getPaymentMethodsCollection();
                }
                if (this.this$0.deliveryMenuInfo.getMenus() != null && !this.this$0.deliveryMenuInfo.getMenus().isEmpty()) {
                    this.this$0.mDeliveryMenus = this.this$0.deliveryMenuInfo.getMenus();
                    // Keeps one page on each side of the current page alive.
                    this.this$0.mViewPager.setOffscreenPageLimit(1);
                    this.this$0.mViewPager.setAdapter(this.this$0.mViewPagerAdpater);
                    this.this$0.tabs.setViewPager(this.this$0.mViewPager);
                    this.this$0.initializeSpecialScrollElements();
                }
                if (this.this$0.deliveryMenuInfo != null) {
                    this.this$0.fillRestDeliveryInfo();
                }
                this.this$0.setMinOrderText();
                // Server taxes and charges are appended to the order as OrderItems. Existing
                // entries are kept.
                for (ZMenuTax tax : this.this$0.deliveryMenuInfo.getTaxes()) {
                    OrderItem o = new OrderItem();
                    o.item_id = tax.getTaxId();
                    o.item_name = tax.getTaxName();
                    o.value = tax.getTaxValue();
                    o.type = tax.getTaxType();
                    o.is_percentage = tax.isPercentage();
                    this.this$0.mOrder.getTaxes().add(o);
                }
                for (ZMenuCharge charge : this.this$0.deliveryMenuInfo.getCharges()) {
                    OrderItem o = new OrderItem();
                    o.item_id = charge.getId();
                    o.item_name = charge.getName();
                    o.value = charge.getValue();
                    o.type = charge.getType();
                    o.is_percentage = charge.isPercentage();
                    this.this$0.mOrder.getCharges().add(o);
                }
                // Moves dishes from a previously available order into the cart and menu
                // quantities. This runs only when both that order and the cart adapter exist.
                if (!(this.this$0.avaialableOrder == null || this.this$0.mCartItemsWrapperAdapter == null)) {
                    ArrayList<OrderItem> dishes = this.this$0.avaialableOrder.getDishes();
                    if (!(dishes == null || dishes.size() <= 0)) {
                        Iterator it = dishes.iterator();
                        while (it.hasNext()) {
                            OrderItem item = (OrderItem) it.next();
                            this.this$0.mOrder.getDishes().add(item);
                            this.this$0.updateMenuItemQuantity(item, 2);
                        }
                        this.this$0.mCartItemsWrapperAdapter.notifyDataSetChanged();
                        this.this$0.showCart();
                    }
                }
                // Resets search to its collapsed state: icon and title shown, search box hidden.
                this.this$0.searchIcon.setVisibility(0);
                this.this$0.searchContainer.setVisibility(8);
                this.this$0.searchEditText.setVisibility(8);
                this.this$0.actionBarTitle.setVisibility(0);
                // Builds the flat search list from categories with a positive id inside menus with
                // a positive id. mAllItems is appended to, not cleared.
                for (ZMenu menu : this.this$0.mDeliveryMenus) {
                    if (menu.getId() > 0) {
                        for (ZMenuCategory category : menu.getCategories()) {
                            if (category.getId() > 0) {
                                for (ZMenuItem menuItem : category.getItems()) {
                                    this.this$0.mAllItems.add(menuItem);
                                }
                            }
                        }
                    }
                }
                if (this.this$0.searchAdapter != null) {
                    this.this$0.searchAdapter.notifyDataSetChanged();
                }
            }
            super.onPostExecute(v);
        }
    }
}
