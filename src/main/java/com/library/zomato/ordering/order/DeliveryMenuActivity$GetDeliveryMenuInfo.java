/*
 * Fetches a restaurant's delivery menu data off the main thread and then copies it into the owning
 * DeliveryMenuActivity's fields and views. doInBackground builds the request URL from the
 * activity's resId and preferred mode, and fetches only when the activity has no menus yet.
 * onPostExecute runs on the main thread and shows either the empty view or the menu content. In
 * the second case it stores user details in prefs, pushes restaurant, city, subzone, payment,
 * menu, tax and charge data into the activity and its order, restores dishes from avaialableOrder,
 * and builds the flat item list used by search. All state is shared through the activity's fields,
 * which this task reads and overwrites directly.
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
 * Holds a reference to the activity so that both the background fetch and the main-thread update
 * can read and write its fields.
 */
class DeliveryMenuActivity$GetDeliveryMenuInfo extends AsyncTask<String, Void, Void> {
    final DeliveryMenuActivity activity;

    DeliveryMenuActivity$GetDeliveryMenuInfo(DeliveryMenuActivity deliveryMenuActivity) {
        this.activity = deliveryMenuActivity;
    }

    /**
     * The mode query parameter is added only when mPreferredMode is non-empty. The request is
     * skipped when the activity already has a non-empty menu list, so the data already loaded is
     * kept and not refetched.
     */
    protected Void doInBackground(String... params) {
        String requestUrl = OrderSDK.getInstance().getApi_server() + "restaurant_delivery_info.xml/" + this.activity.resId + "?include_payment_methods=1&" + ZUtil.getVersionString(this.activity.getApplicationContext());
        if (this.activity.mPreferredMode != null && this.activity.mPreferredMode.length() > 0) {
            requestUrl = requestUrl + "&mode=" + this.activity.mPreferredMode;
        }
        ZUtil.ZLog("url", requestUrl);
        if (this.activity.deliveryMenuInfo == null || this.activity.deliveryMenuInfo.getMenus() == null || this.activity.deliveryMenuInfo.getMenus().isEmpty()) {
            // The result is cast to ZMenuInfo. If the request yields null, deliveryMenuInfo stays
            // null and onPostExecute takes the empty-view branch.
            this.activity.deliveryMenuInfo = (ZMenuInfo) RequestWrapper.RequestHttp(requestUrl, "DELIVERY_INFO", 86400);
        }
        return null;
    }

    protected void onPostExecute(Void v) {
        // Nothing is touched, including the super call, once the activity reports it was
        // destroyed, because its views may no longer be usable.
        if (!this.activity.destroyed) {
            this.activity.findViewById(R.id.delivery_menu_loader).setVisibility(View.GONE);
            if (this.activity.deliveryMenuInfo == null || this.activity.deliveryMenuInfo.getMenus() == null || this.activity.deliveryMenuInfo.getMenus().isEmpty()) {
                // With no menus there is no scrolling content, so the toolbar background is made
                // fully opaque.
                this.activity.toolbarBackound.setAlpha(1.0f);
                this.activity.findViewById(R.id.delivery_menu_empty_view).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.delivery_menu_page_content_parent).setVisibility(View.GONE);
            } else {
                this.activity.findViewById(R.id.delivery_menu_empty_view).setVisibility(View.GONE);
                this.activity.findViewById(R.id.delivery_menu_page_content_parent).setVisibility(View.VISIBLE);
                if (this.activity.deliveryMenuInfo.getUser() != null) {
                    SharedPreferences.Editor editor = this.activity.prefs.edit();
                    // The alias is written only when it is non-blank. A blank or missing alias
                    // leaves any previously saved value in place.
                    if (this.activity.deliveryMenuInfo.getUser().getDeliveryAlias() != null && this.activity.deliveryMenuInfo.getUser().getDeliveryAlias().trim().length() > 0) {
                        editor.putString("delivery_alias", this.activity.deliveryMenuInfo.getUser().getDeliveryAlias());
                    }
                    if (!(this.activity.deliveryMenuInfo.getUser().get_phone() == null || this.activity.deliveryMenuInfo.getUser().get_phone().trim().length() <= 0 || this.activity.prefs == null)) {
                        // Phone and country id are saved together, so the stored country id always
                        // matches the stored phone.
                        editor.putString("phone", this.activity.deliveryMenuInfo.getUser().get_phone());
                        editor.putInt("phone_country_id", this.activity.deliveryMenuInfo.getUser().getPhoneCountryId());
                    }
                    // The verified flag is written whenever user data is present, even if no phone
                    // was saved above.
                    editor.putBoolean("is_phone_verified", this.activity.deliveryMenuInfo.getUser().isPhoneVerified());
                    editor.commit();
                }
                // A restaurant with a positive id that is not delivering now clears
                // mIsDeliveringNow. It also triggers a local broadcast carrying a
                // DELIVERY_UNAVAILABLE notification for this resId.
                if (this.activity.deliveryMenuInfo.getRestaurant() != null && this.activity.deliveryMenuInfo.getRestaurant().getId() > 0 && !this.activity.deliveryMenuInfo.getRestaurant().isDeliveringNow()) {
                    this.activity.mIsDeliveringNow = false;
                    ZNotification n = new ZNotification();
                    n.setTabType("delivery");
                    n.setAction("DELIVERY_UNAVAILABLE");
                    n.setObjectId("" + this.activity.resId);
                    if (n != null && n.getTabType() != null && n.getTabType().trim().length() > 0) {
                        Intent messageIntent = new Intent("gcm-push-tab-notification");
                        messageIntent.putExtra("tabNotification", n);
                        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(messageIntent);
                    }
                }
                // City id falls back in steps. For example, a server value of 0 with zapp.city_id
                // of 5 gives 5. If both are below 1, the result is 1.
                this.activity.cityId = this.activity.deliveryMenuInfo.getCityId();
                if (this.activity.cityId < 1) {
                    this.activity.cityId = this.activity.zapp.city_id;
                }
                if (this.activity.cityId < 1) {
                    this.activity.cityId = 1;
                }
                // Subzones and payment methods replace the activity's values only when non-empty,
                // otherwise earlier values remain.
                if (this.activity.deliveryMenuInfo.getDeliverySubzones() != null && !this.activity.deliveryMenuInfo.getDeliverySubzones().isEmpty()) {
                    this.activity.deliverySubzones = this.activity.deliveryMenuInfo.getDeliverySubzones();
                }
                if (!(this.activity.deliveryMenuInfo.getPaymentMethodsCollection() == null || this.activity.deliveryMenuInfo.getPaymentMethodsCollection().getPaymentMethods() == null || this.activity.deliveryMenuInfo.getPaymentMethodsCollection().getPaymentMethods().size() <= 0)) {
                    this.activity.mPaymentMethodsCollection = this.activity.deliveryMenuInfo.getPaymentMethodsCollection();
                }
                if (this.activity.deliveryMenuInfo.getMenus() != null && !this.activity.deliveryMenuInfo.getMenus().isEmpty()) {
                    // This branch only runs with non-empty menus. mDeliveryMenus is assigned
                    // before the adapter is attached, so the pager and tabs are built from the new
                    // list.
                    this.activity.mDeliveryMenus = this.activity.deliveryMenuInfo.getMenus();
                    this.activity.mViewPager.setOffscreenPageLimit(1);
                    this.activity.mViewPager.setAdapter(this.activity.mViewPagerAdpater);
                    this.activity.tabs.setViewPager(this.activity.mViewPager);
                    this.activity.initializeSpecialScrollElements();
                }
                if (this.activity.deliveryMenuInfo != null) {
                    this.activity.fillRestDeliveryInfo();
                }
                this.activity.setMinOrderText();
                // Each tax and charge is converted to an OrderItem and appended to the order's
                // existing lists rather than replacing them.
                for (ZMenuTax tax : this.activity.deliveryMenuInfo.getTaxes()) {
                    OrderItem o = new OrderItem();
                    o.item_id = tax.getTaxId();
                    o.item_name = tax.getTaxName();
                    o.value = tax.getTaxValue();
                    o.type = tax.getTaxType();
                    o.is_percentage = tax.isPercentage();
                    this.activity.mOrder.getTaxes().add(o);
                }
                for (ZMenuCharge charge : this.activity.deliveryMenuInfo.getCharges()) {
                    OrderItem o = new OrderItem();
                    o.item_id = charge.getId();
                    o.item_name = charge.getName();
                    o.value = charge.getValue();
                    o.type = charge.getType();
                    o.is_percentage = charge.isPercentage();
                    this.activity.mOrder.getCharges().add(o);
                }
                // Restoring a pending order needs both the saved order and the cart adapter. Each
                // dish is added to mOrder and its menu quantity updated, then the adapter is
                // refreshed once and the cart shown.
                if (!(this.activity.avaialableOrder == null || this.activity.mCartItemsWrapperAdapter == null)) {
                    ArrayList<OrderItem> dishes = this.activity.avaialableOrder.getDishes();
                    if (!(dishes == null || dishes.size() <= 0)) {
                        Iterator it = dishes.iterator();
                        while (it.hasNext()) {
                            OrderItem item = (OrderItem) it.next();
                            this.activity.mOrder.getDishes().add(item);
                            this.activity.updateMenuItemQuantity(item, 2);
                        }
                        this.activity.mCartItemsWrapperAdapter.notifyDataSetChanged();
                        this.activity.showCart();
                    }
                }
                // Resets the search UI to its collapsed state: the icon and title are shown, and
                // the search field is hidden.
                this.activity.searchIcon.setVisibility(View.VISIBLE);
                this.activity.searchContainer.setVisibility(View.GONE);
                this.activity.searchEditText.setVisibility(View.GONE);
                this.activity.actionBarTitle.setVisibility(View.VISIBLE);
                // Flattens all menus into mAllItems, skipping menus and categories whose id is not
                // positive. For example, a menu with id 0 contributes none of its items. Items are
                // appended to what mAllItems already holds.
                for (ZMenu menu : this.activity.mDeliveryMenus) {
                    if (menu.getId() > 0) {
                        for (ZMenuCategory category : menu.getCategories()) {
                            if (category.getId() > 0) {
                                for (ZMenuItem menuItem : category.getItems()) {
                                    this.activity.mAllItems.add(menuItem);
                                }
                            }
                        }
                    }
                }
                // The search adapter may not exist yet. When it does, it is told about the newly
                // added items.
                if (this.activity.searchAdapter != null) {
                    this.activity.searchAdapter.notifyDataSetChanged();
                }
            }
            // Reached only for a live activity, after every field and view above has been updated.
            super.onPostExecute(v);
        }
    }
}
