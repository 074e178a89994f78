/*
 * Runs a reorder request for the fragment's tab off the main thread and turns the reply into the
 * next screen. onPreExecute swaps the action button label for a spinner. doInBackground posts to
 * the reorder endpoint, parses the XML reply and leaves the parsed tab, failure code, message and
 * payment methods in fields. onPostExecute reads those fields on the main thread and opens one of
 * three outcomes: a reorder screen, an updated-order screen for code 3, or a delivery-closed
 * dialog for code 2. Anything else restores the button and shows a failure toast. The fields are
 * the only channel between the two steps.
 */
package com.library.zomato.ordering.order;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.FormBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class TabDetailsFragment$ReOrder extends AsyncTask<Void, Void, Boolean> {
    /**
     * Stays 0 unless the reply has a "failed" status with a numeric code element, so a successful
     * reply always leaves it at 0.
     */
    int code;
    /**
     * Set only on a parsed failure that also carries a message element; otherwise null, and it is
     * passed on as null to the updated-order screen.
     */
    String message;
    /**
     * Parsed whenever the status element has content and a non-empty payment_methods element
     * exists, on both success and failure replies.
     */
    PaymentMethodsCollection paymentMethodsCollection;
    /**
     * Filled on success and on failure codes 2 and 3; for any other outcome it stays null, which
     * sends onPostExecute to the failure branch.
     */
    ZTab tab;
    final TabDetailsFragment fragment;

    TabDetailsFragment$ReOrder(final TabDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // The label is swapped for a spinner while the
        // request runs, and only the final failure branch swaps them back.
        this.fragment.mGetView.findViewById(R.id.action_button_text).setVisibility(View.GONE);
        this.fragment.mGetView.findViewById(R.id.action_button_progress).setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(final Void... array) {
        // Returned only when no "return true" path is reached or an exception is caught.
        final boolean b = false;
        // The form body is built with no fields, so every parameter travels in the query string.
        final FormBody.Builder formBody_Builder = new FormBody.Builder();
        try {
            String url = OrderSDK.getInstance().getApi_server() + "reorder.xml?tab_id=" + this.fragment.mTabId + ZUtil.getVersionString(this.fragment.mActivity);
            // A blank mode such as "  " is skipped, so the parameter only appears with real
            // content.
            if (this.fragment.mPreferredMode != null && this.fragment.mPreferredMode.trim().length() > 0) {
                url = url + "&mode=" + this.fragment.mPreferredMode;
            }
            final Response postResponse = PostWrapper.getPostResponse(url, formBody_Builder.build(), this.fragment.getActivity());
            ZUtil.ZLog("url", url);
            final InputStream stream = ZUtil.getStream(postResponse);
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Keep the response from declaring or expanding external entities
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            // Also disables entity expansion, so entity references stay unexpanded even when the
            // doctype feature above is unsupported and its exception is swallowed.
            factory.setExpandEntityReferences(false);
            final Document parse = factory.newDocumentBuilder().parse(stream);
            final Element documentElement = parse.getDocumentElement();
            XMLParser.printXMLString(parse);
            if (documentElement.getElementsByTagName("status") != null) {
                Element item = null;
                final NodeList elementsByTagName = documentElement.getElementsByTagName("status");
                // getElementsByTagName returns matches in document order, including nested ones.
                // For statuses [root/status, root/tab/status], i=0 keeps the first, and at i=1 the
                // nested one is replaced by the current item. The result is the last direct child,
                // or null if there is none.
                for (int i = 0; i < elementsByTagName.getLength(); ++i) {
                    Element candidate = (Element) elementsByTagName.item(i);
                    // Only a status element directly under the root counts; the last such one wins
                    if (!candidate.getParentNode().equals(documentElement)) {
                        candidate = item;
                    }
                    item = candidate;
                }
                // A missing or empty status element falls through to return false.
                if (item != null && item.hasChildNodes()) {
                    // Payment methods are read before the status value is checked, so both the
                    // success and failure screens can receive them.
                    if (documentElement.getElementsByTagName("payment_methods") != null && documentElement.getElementsByTagName("payment_methods").item(0) != null && documentElement.getElementsByTagName("payment_methods").item(0).hasChildNodes()) {
                        this.paymentMethodsCollection = XMLParser.parse_PaymentMethods((Element) documentElement.getElementsByTagName("payment_methods").item(0));
                    }
                    // The text is compared exactly, so "Success" or padded text does not match.
                    if (item.getFirstChild().getTextContent().equals("success")) {
                        // Takes the first tab element anywhere in the document, not necessarily a
                        // direct child of the root.
                        this.tab = XMLParser.parse_tab((Element) documentElement.getElementsByTagName("tab").item(0));
                        return true;
                    }
                    // A "failed" status only counts when a non-empty code element exists;
                    // otherwise the method returns false.
                    if (item.getFirstChild().getTextContent().equals("failed") && documentElement.getElementsByTagName("code") != null && documentElement.getElementsByTagName("code").item(0) != null && documentElement.getElementsByTagName("code").item(0).hasChildNodes()) {
                        // Non-numeric text throws NumberFormatException before assignment, so code
                        // stays 0 and the catch below returns false.
                        this.code = Integer.valueOf(documentElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue());
                        if (documentElement.getElementsByTagName("message") != null && documentElement.getElementsByTagName("message").item(0) != null && documentElement.getElementsByTagName("message").item(0).hasChildNodes()) {
                            this.message = documentElement.getElementsByTagName("message").item(0).getFirstChild().getNodeValue();
                        }
                        // Only codes 3 and 2 carry a tab onward. For any other code, tab stays
                        // null and onPostExecute ends in the failure toast, even though true is
                        // returned.
                        if (this.code == 3) {
                            this.tab = XMLParser.parse_tab((Element) documentElement.getElementsByTagName("tab").item(0));
                        } else if (this.code == 2) {
                            this.tab = XMLParser.parse_tab((Element) documentElement.getElementsByTagName("tab").item(0));
                        }
                        // True here means "a structured reply was read", not success;
                        // onPostExecute tells the cases apart with code and tab.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Parse, network and cast errors all end here. Fields assigned before the error keep
            // their values for onPostExecute.
            e.printStackTrace();
        }
        return b;
    }

    @Override
    protected void onPostExecute(final Boolean b) {
        // When the fragment is detached, nothing runs: no preferences are saved and the spinner is
        // left as is.
        if (!this.fragment.isAdded()) {
            return;
        }
        // The user's phone details are saved whenever a tab was parsed, including on failure codes
        // 2 and 3.
        if (this.tab != null) {
            final SharedPreferences.Editor edit = this.fragment.prefs.edit();
            // The phone number is written only when non-blank, so a blank one never overwrites a
            // stored number. The verified flag and country id are always written.
            if (this.tab.getUserPhone() != null && this.tab.getUserPhone().trim().length() > 0) {
                final SharedPreferences prefs = this.fragment.prefs;
                if (prefs != null) {
                    edit.putString("phone", this.tab.getUserPhone());
                    edit.commit();
                }
            }
            edit.putBoolean("is_phone_verified", this.tab.isUserPhoneVerified());
            edit.putInt("phone_country_id", this.tab.getUserPhoneCountryId());
            edit.commit();
        }
        // Success path: a "success" status leaves code at 0 and sets tab, so this branch is taken
        // when the tab id is non-blank.
        if (b && this.tab != null && this.tab.getId().trim().length() > 0 && this.code != 2 && this.code != 3) {
            final ReorderFragment reorderFragment = new ReorderFragment();
            final Bundle arguments = new Bundle();
            arguments.putInt("res_id", this.tab.getRestaurant().getId());
            arguments.putInt("city_id", this.tab.getCityId());
            arguments.putInt("country_isd_code", this.tab.getRestaurant().getCountryISDCode());
            arguments.putInt("country_id", this.tab.getRestaurant().getCountryId());
            arguments.putInt("restaurant_city_id", this.tab.getRestaurant().getCityId());
            arguments.putInt("addressId", this.tab.getUserAddress().getId());
            arguments.putBoolean("has_online_payment", this.tab.getRestaurant().getDeliveryInfo().hasOnlinePayment());
            arguments.putBoolean("show_mode_screen", this.tab.getRestaurant().getDeliveryInfo().isShowDeliveryModeScreen());
            arguments.putString("preferred_mode", this.tab.getRestaurant().getDeliveryInfo().getPreferredMode());
            arguments.putBoolean("has_pickup_mode", this.tab.getRestaurant().getDeliveryInfo().hasPickupMode());
            arguments.putBoolean("has_delivery_mode", this.tab.getRestaurant().getDeliveryInfo().hasDeliveryMode());
            arguments.putFloat("delivery_time", this.tab.getRestaurant().getDeliveryInfo().getAvgDeliveryTime());
            arguments.putFloat("pick_up_time", this.tab.getRestaurant().getDeliveryInfo().getAvgPickupTime());
            arguments.putDouble("minOrderAmount", this.tab.getRestaurant().getDeliveryInfo().getMinOrder());
            arguments.putString("res_name", this.tab.getRestaurant().getName());
            arguments.putString("res_address", this.tab.getRestaurant().getAddress());
            arguments.putDouble("res_latitude", this.tab.getRestaurant().getLatitude());
            arguments.putDouble("res_longitude", this.tab.getRestaurant().getLongitude());
            arguments.putSerializable("selectedAddress", this.tab.getUserAddress());
            arguments.putString("currency", this.tab.getCurrency());
            arguments.putBoolean("isCurrencySuffix", this.tab.isCurrencySuffix());
            // When no payment methods were parsed, the key is absent rather than null.
            if (this.paymentMethodsCollection != null) {
                arguments.putSerializable("paymentMethodsCollection", this.paymentMethodsCollection);
            }
            arguments.putBoolean("isReordering", true);
            // If an OutOfMemoryError occurs while adding the order or committing, the cache is
            // cleared and the same steps are retried once. A second failure is only logged, and
            // the spinner stays visible.
            try {
                arguments.putSerializable("order", this.tab.getOrder());
                reorderFragment.setArguments(arguments);
                this.fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, reorderFragment).addToBackStack(null).commit();
            } catch (OutOfMemoryError outOfMemoryError) {
                Crashlytics.logException(outOfMemoryError);
                ZUtil.clearCache(this.fragment.mActivity);
                try {
                    arguments.putSerializable("order", this.tab.getOrder());
                    reorderFragment.setArguments(arguments);
                    this.fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, reorderFragment).addToBackStack(null).commit();
                } catch (OutOfMemoryError outOfMemoryError2) {
                    Crashlytics.logException(outOfMemoryError2);
                }
            } catch (Exception ex2) {
                // Other exceptions are logged without a retry.
                Crashlytics.logException(ex2);
            }
        } else if (b && this.tab != null && this.tab.getOrder() != null && this.code == 3) {
            final UpdatedOrderFragment fragment = new UpdatedOrderFragment();
            final Bundle arguments2 = new Bundle();
            arguments2.putInt("code", this.code);
            arguments2.putInt("res_id", this.tab.getRestaurant().getId());
            arguments2.putBoolean("has_online_payment", this.tab.getRestaurant().getDeliveryInfo().hasOnlinePayment());
            arguments2.putDouble("minOrderAmount", this.tab.getRestaurant().getDeliveryInfo().getMinOrder());
            arguments2.putString("res_name", this.tab.getRestaurant().getName());
            arguments2.putInt("city_id", this.tab.getCityId());
            arguments2.putInt("country_id", this.tab.getRestaurant().getCountryId());
            arguments2.putString("message", this.message);
            arguments2.putBoolean("isReordering", true);
            arguments2.putString("currency", this.tab.getCurrency());
            arguments2.putBoolean("isCurrencySuffix", this.tab.isCurrencySuffix());
            arguments2.putBoolean("has_pickup_mode", this.tab.getRestaurant().getDeliveryInfo().hasPickupMode());
            arguments2.putBoolean("has_delivery_mode", this.tab.getRestaurant().getDeliveryInfo().hasDeliveryMode());
            arguments2.putFloat("delivery_time", this.tab.getRestaurant().getDeliveryInfo().getAvgDeliveryTime());
            arguments2.putFloat("pick_up_time", this.tab.getRestaurant().getDeliveryInfo().getAvgPickupTime());
            if (this.paymentMethodsCollection != null) {
                arguments2.putSerializable("paymentMethodsCollection", this.paymentMethodsCollection);
            }
            arguments2.putSerializable("selectedAddress", this.tab.getUserAddress());
            // Either an Exception or an OutOfMemoryError clears the cache and retries once. If the
            // retry also fails, the screen is still opened, possibly without the "order" key.
            try {
                arguments2.putSerializable("order", this.tab.getOrder());
            } catch (Exception ex) {
                ZUtil.clearCache(this.fragment.mActivity);
                try {
                    arguments2.putSerializable("order", this.tab.getOrder());
                } catch (Exception | OutOfMemoryError ex2) {
                }
            } catch (OutOfMemoryError outOfMemoryError4) {
                ZUtil.clearCache(this.fragment.mActivity);
                try {
                    arguments2.putSerializable("order", this.tab.getOrder());
                } catch (Exception | OutOfMemoryError ex3) {
                }
            }
            fragment.setArguments(arguments2);
            // The transaction is tagged "UpdatedOrder" and uses commitAllowingStateLoss, so it
            // proceeds even after the activity's state has been saved.
            this.fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, fragment, "UpdatedOrder").addToBackStack(null).commitAllowingStateLoss();
        } else if (b && this.code == 2 && this.tab != null) {
            // The tag lookup on the activity's fragment manager keeps a second delivery-closed
            // dialog from stacking on one already shown.
            if (this.fragment.mActivity.getFragmentManager().findFragmentByTag("DeliveryClosedDialog") == null) {
                DeliveryClosedDialogFragment.newInstance(this.tab.getUserAddress().getDeliverySubzoneId(), this.fragment.resId, "").show(this.fragment.mActivity.getFragmentManager(), "DeliveryClosedDialog");
            }
        } else {
            // Reached when the reply was unreadable, a code other than 2 or 3 came back, code 3
            // had no order, or a success tab had a blank id.
            this.fragment.mGetView.findViewById(R.id.action_button_text).setVisibility(View.VISIBLE);
            this.fragment.mGetView.findViewById(R.id.action_button_progress).setVisibility(View.GONE);
            Toast.makeText(this.fragment.mActivity, this.fragment.mActivity.getResources().getString(R.string.order_place_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
