/*
 * Places an online order. It builds a form from a Bundle, posts it, and parses the XML reply into
 * a MakeOnlineOrderResponse, then reacts on the UI thread to the reply's response code.
 * onPreExecute announces type 2100 to every listener. doInBackground fills the status, message,
 * code, order and tab fields, and returns false when the status is missing or any exception
 * occurs. onPostExecute shows a dialog or screen for codes 2 to 6, then reports 2100 with the
 * response object. The Activity given to the constructor is used for dialogs, fragments,
 * broadcasts and starting the next screen.
 */
package com.library.zomato.ordering.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.MakeOnlineOrderResponse;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.data.SerializableBasicNameValuePair;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.order.DeliveryClosedDialogFragment;
import com.library.zomato.ordering.order.OrderChangedDialogFragment;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields written on the pool thread in doInBackground are read in onPostExecute, which AsyncTask
 * runs afterwards. AsyncTask allows one execute per instance, so each attempt, including the code
 * 5 resubmit, gets a new instance through UploadManager.makeOnlineOrder.
 */
class MakeOnlineOrder extends AsyncTask<Bundle, Void, Boolean> {
    /**
     * Both stay empty when the reply lacks those elements. message is the text shown in the code 2
     * to 6 dialogs.
     */
    String status = "";
    String message = "";
    Bundle bundleParams;
    boolean appShouldDismiss;
    int timeToDismiss;
    Order order;
    ZTab tab;
    Activity activity;
    /**
     * The code is taken from a code element whose parent is response. It stays 0 when none is
     * found, and 0 matches none of the branches in onPostExecute.
     */
    int code;
    /** The request as sent; a changed order (code 4) is sent again with these fields. */
    FormBody sentForm;
    /**
     * The response object is created up front, so listeners get a non-null object even when
     * parsing fails early.
     */
    MakeOnlineOrderResponse makeOnlineOrderResponse = new MakeOnlineOrderResponse();

    public MakeOnlineOrder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

        // Listeners hear the 2100 start before the request is sent. The matching finish comes at
        // the end of onPostExecute, outside its try.
        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            mCallback.uploadStarted(2100, 0, "", null);
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Bundle... args) {
        try {
            bundleParams = args[0];
            ZUtil.printBundleValues(bundleParams);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Payment Type", bundleParams.getString("payment_method_type", ""));
                jsonObject.put("Promo Code", bundleParams.getString("voucher_code", ""));
                jsonObject.put("Restaurant Id", bundleParams.getInt("res_id") + "");
                jsonObject.put("Hour of Day", "");
                jsonObject.put("Order Amount", bundleParams.getDouble("total_amount", 0.0));
                jsonObject.put("Currency", bundleParams.getString("currency", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final FormBody.Builder postBuilder = new FormBody.Builder();
            postBuilder.add("res_id", "" + bundleParams.getInt("res_id"));
            postBuilder.add("address_id", "" + bundleParams.getInt("address_id"));
            postBuilder.add("name", bundleParams.getString("name"));
            postBuilder.add("phone", bundleParams.getString("phone"));
            postBuilder.add("special_instructions", bundleParams.getString("special_instructions"));
            postBuilder.add("address_special_instructions", bundleParams.getString("address_special_instructions"));
            postBuilder.add("phone_country_id", bundleParams.getInt("phone_country_id", 1) + "");
            postBuilder.add("order", bundleParams.getString("order"));
            postBuilder.add("delivery_mode", bundleParams.getInt("address_id") > 0 ? "delivery" : "pickup");
            // Optional payment, recharge, card and voucher fields are sent only when the Bundle
            // holds the key, so absent ones are left off rather than posted empty.
            if (bundleParams.containsKey("payment_method_type")) {
                postBuilder.add("payment_method_type", bundleParams.getString("payment_method_type"));
            }
            if (bundleParams.containsKey("payment_method_id")) {
                postBuilder.add("payment_method_id", bundleParams.getString("payment_method_id"));
            }
            if (bundleParams.containsKey("wallet_type")) {
                postBuilder.add("wallet_type", bundleParams.getString("wallet_type"));
            }
            if (bundleParams.containsKey("recharge_method_type")) {
                postBuilder.add("recharge_method_type", bundleParams.getString("recharge_method_type"));
            }
            if (bundleParams.containsKey("recharge_amount")) {
                // The amount is formatted with Locale.US and two decimals, e.g. 150.5 becomes
                // "150.50", so a locale that uses a comma cannot change the separator.
                postBuilder.add("recharge_amount", String.format(Locale.US, "%.2f", bundleParams.getDouble("recharge_amount", 0.0)));
            }
            if (bundleParams.containsKey("recharge")) {
                postBuilder.add("recharge", bundleParams.getInt("recharge", 0) + "");
            }
            if (bundleParams.containsKey("card_token")) {
                postBuilder.add("card_token", bundleParams.getString("card_token", ""));
            }
            if (bundleParams.containsKey("scanned")) {
                postBuilder.add("scanned", bundleParams.getString("scanned", "0"));
            }
            if (bundleParams.containsKey("card_name")) {
                postBuilder.add("card_name", bundleParams.getString("card_name", ""));
            }
            if (bundleParams.containsKey("voucher_code")) {
                postBuilder.add("voucher_code", bundleParams.getString("voucher_code", ""));
            }
            if (bundleParams.containsKey("user_forced")) {
                postBuilder.add("user_forced", bundleParams.getString("user_forced", "0"));
            }

            // auth_key goes out only when that boolean key is present and true. Otherwise it is
            // not sent.
            if (bundleParams.containsKey("is_dominos") && bundleParams.getBoolean("is_dominos")) {
                postBuilder.add("auth_key", bundleParams.getString("auth_key", ""));
            }

            // This field is sent on every order, with 0 when the key is absent.
            postBuilder.add("loyalty_discount_applied", bundleParams.getInt("loyalty_discount_applied", 0) + "");

            String api_call = OrderSDK.getInstance().getApi_server() + "makeonlineorder.xml?" + ZUtil.getVersionString(UploadManager.context);
            // The chained assignment keeps this same FormBody in sentForm, whose pairs the code 4
            // branch reads after the reply.
            RequestBody requestBody = sentForm = postBuilder.build();
            InputStream in = ZUtil.getStream(PostWrapper.getPostResponse(api_call, requestBody, UploadManager.context));
            ZUtil.ZLog("url", api_call);
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Element root = doc.getDocumentElement();
            XMLParser.printXMLString(doc);
            // A reply with no status element returns false before any response field is set.
            if ((root.getElementsByTagName("status") == null) || (root.getElementsByTagName("status").item(0) == null))
                return false;
            Element statusNode = (Element) root.getElementsByTagName("status").item(0);
            if ((statusNode == null) || !statusNode.hasChildNodes())
                return false;
            // getTextContent takes all text under status, whereas the fields below take only the
            // first child's value.
            status = statusNode.getTextContent();
            makeOnlineOrderResponse.setStatus(status);
            if ((root.getElementsByTagName("message") != null) && (root.getElementsByTagName("message").item(0) != null)
                    && root.getElementsByTagName("message").item(0).hasChildNodes()) {
                message = root.getElementsByTagName("message").item(0).getFirstChild().getNodeValue();
                makeOnlineOrderResponse.setMessage(message);

            }
            if ((root.getElementsByTagName("checkout_url") != null) && (root.getElementsByTagName("checkout_url").item(0) != null)
                    && root.getElementsByTagName("checkout_url").item(0).hasChildNodes()) {
                makeOnlineOrderResponse.setCheckoutUrl(root.getElementsByTagName("checkout_url").item(0).getFirstChild().getNodeValue());
            }
            if ((root.getElementsByTagName("response_url") != null) && (root.getElementsByTagName("response_url").item(0) != null)
                    && root.getElementsByTagName("response_url").item(0).hasChildNodes()) {
                makeOnlineOrderResponse.setResponseUrl(root.getElementsByTagName("response_url").item(0).getFirstChild().getNodeValue());
            }
            if ((root.getElementsByTagName("track_id") != null) && (root.getElementsByTagName("track_id").item(0) != null)
                    && root.getElementsByTagName("track_id").item(0).hasChildNodes()) {
                makeOnlineOrderResponse.setTrackId(root.getElementsByTagName("track_id").item(0).getFirstChild().getNodeValue());
            }
            if ((root.getElementsByTagName("app_should_dismiss") != null) && (root.getElementsByTagName("app_should_dismiss").item(0) != null)
                    && root.getElementsByTagName("app_should_dismiss").item(0).hasChildNodes()) {
                // Only the exact text "1" sets dismiss. Any other value, e.g. "0" or "true", gives
                // false.
                appShouldDismiss = root.getElementsByTagName("app_should_dismiss").item(0).getFirstChild().getNodeValue().equals("1");
                makeOnlineOrderResponse.setAppShouldDismiss(appShouldDismiss);
            }
            if ((root.getElementsByTagName("time_to_dismiss") != null) && (root.getElementsByTagName("time_to_dismiss").item(0) != null)
                    && root.getElementsByTagName("time_to_dismiss").item(0).hasChildNodes()) {
                // A non-numeric time_to_dismiss throws. That skips the rest of the parsing and
                // makes doInBackground return false.
                timeToDismiss = Integer.parseInt(root.getElementsByTagName("time_to_dismiss").item(0).getFirstChild().getNodeValue());
                makeOnlineOrderResponse.setTimeToDismiss(timeToDismiss);
            }
            // getElementsByTagName searches every descendant, so a code element nested inside an
            // order or tab would also match. The parent-name check keeps only codes directly under
            // response, and if several qualify, the last one wins.
            NodeList Nodes = root.getElementsByTagName("code");
            if ((Nodes != null) && (Nodes.getLength() > 0)) {
                for (int i = 0; i < Nodes.getLength(); i++) {
                    Element code_node = (Element) Nodes.item(i);
                    if ((code_node != null) && code_node.getParentNode().getNodeName().equals("response")) {
                        if (code_node.hasChildNodes() && code_node.hasChildNodes()) {
                            code = Integer.valueOf(code_node.getFirstChild().getNodeValue());
                            makeOnlineOrderResponse.setCode(code);
                            // codes 3 and 4 carry the changed order
                            if (code == 4 || code == 3) {
                                // The order comes from the first order element anywhere in the
                                // reply. It is set only for codes 3 and 4.
                                order = XMLParser.parse_order((Element) root.getElementsByTagName("order").item(0));
                                makeOnlineOrderResponse.setOrder(order);
                            } else if (code == 2) {


                            }
                        }
                    }
                }
            }
            // A tab is parsed whenever the reply carries a non-empty tab element, whatever the
            // code.
            Element tabNode = (Element) root.getElementsByTagName("tab").item(0);
            if ((tabNode != null) && tabNode.hasChildNodes()) {
                tab = XMLParser.parse_tab(tabNode);
                makeOnlineOrderResponse.setTab(tab);
            }
            // true means the reply was parsed, not that the order was accepted. The outcome is in
            // the code and status of the response object.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The toast covers request and parse failures. The code branches below still run with
        // whatever fields were set before the failure.
        if (!result) {
            Toast.makeText(UploadManager.context, UploadManager.context.getResources().getString(R.string.err_occurred), Toast.LENGTH_SHORT).show();
        }
        try {
            // Code 1 triggers nothing here beyond the final listener callback.
            if (code == 1) {

            } else if (code == 2) {
                // For code 2, the delivery-closed dialog shows the server message for this
                // restaurant. A local broadcast then gives tab-notification receivers a
                // DELIVERY_UNAVAILABLE notice carrying the restaurant id.
                DeliveryClosedDialogFragment deliveryClosedDialogFragment = DeliveryClosedDialogFragment.newInstance(0, bundleParams.getInt("res_id"), message);
                deliveryClosedDialogFragment.show(activity.getFragmentManager(), "DeliveryClosedDialog");

                ZNotification notification = new ZNotification();
                notification.setTabType("delivery");
                notification.setAction("DELIVERY_UNAVAILABLE");
                notification.setObjectId("" + bundleParams.getInt("res_id"));
                if (notification != null && notification.getTabType() != null && notification.getTabType().trim().length() > 0) {
                    Intent intent = new Intent("gcm-push-tab-notification");
                    intent.putExtra("tabNotification", notification);

                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                }

            } else if (code == 4 && order != null) {
                // The changed order can still be placed: UpdatedOrderFragment shows it and, on
                // confirm, sends this request again with it.
                ArrayList<SerializableBasicNameValuePair> params = new ArrayList<>();
                // The sent form is copied pair by pair into serializable pairs so that its fields
                // can travel as an Intent extra.
                for (int i = 0; i < sentForm.size(); i++) params.add(new SerializableBasicNameValuePair(sentForm.name(i), sentForm.value(i)));
                // The original Bundle is merged in as well, so the next screen sees the same keys
                // that built the form.
                activity.startActivity(new Intent(activity, ZFragmentContainerActivity.class).putExtras(bundleParams).putExtra("UpdatedOrderFragment", true)
                        .putExtra("code", code).putExtra("message", message).putExtra("order", order).putExtra("params", params));
            } else if (code == 3 || code == 4) {
                // This branch is reached for code 3, or for code 4 when the reply had no order
                // element. The tag lookup keeps a second reply from stacking another
                // OrderChangedDialog on one already showing.
                FragmentManager fragmentManager = activity.getFragmentManager();

                Fragment prev = fragmentManager.findFragmentByTag("OrderChangedDialog");
                if (prev == null) {
                    try {
                        OrderChangedDialogFragment orderChangedDialogFragment = OrderChangedDialogFragment.newInstance(bundleParams, message);
                        orderChangedDialogFragment.show(activity.getFragmentManager(), "OrderChangedDialog");
                    } catch (Exception e) {
                        // A failure to show the dialog is reported to Crashlytics rather than
                        // thrown, and the final callback still runs.
                        Crashlytics.logException(e);
                    }
                }
            } else if (code == 5) {
                // Code 5 shows a confirm dialog that cannot be cancelled. OK resubmits the bundle,
                // marked as user forced, as a new order, which starts another task and another 2100
                // start/finish pair.
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.ZomatoActionBarTheme))
                        .setTitle(UploadManager.context.getResources().getString(R.string.quick_reorder_alert_title))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is written into the same Bundle, so the resubmitted
                                // form carries user_forced=1 through its containsKey branch in
                                // doInBackground.
                                bundleParams.putString("user_forced", "1");
                                UploadManager.makeOnlineOrder(activity, bundleParams);
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                // requestWindowFeature has to be called before the dialog's content is shown,
                // which is why the dialog is built with create() and shown on the next line.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            } else if (code == 6) {
                // Code 6 falls back to a stock failure text when the reply carried no message.
                if (message == null || message.length() == 0) {
                    message = UploadManager.context.getResources().getString(R.string.order_place_failed);
                }
                new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.ZomatoActionBarTheme))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

        } catch (Exception e) {
            // An exception in any branch is only logged, so the final 2100 callback below still
            // fires.
            e.printStackTrace();
        }

        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            // result is passed on as the success flag, so listeners get false for request or parse
            // failures and true for any parsed reply, whatever its code.
            mCallback.uploadFinished(2100, UploadManager.prefs.getInt("uid", 0), 0, makeOnlineOrderResponse, 0, result, "");
        }
    }


}
