/*
 * Runs one poll of open ordering tabs for each message, on the polling service's background
 * looper. It loads the stored tab ids and asks the API server for their current status. It
 * compares each result with the stored status, broadcasts a local tab notification for any change,
 * may post a system notification, and updates or clears the stored tab. It then tunes the
 * service's shared polling interval, may have the service schedule the next run, and always stops
 * the service.
 */
package com.library.zomato.ordering.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.TabPollingResponse;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.order.OrderingTabStore;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

/**
 * The service passes in its background thread's looper, so the blocking network call below stays
 * off the main thread.
 */
final class ServiceHandler extends Handler {
    /**
     * State is shared with the service: this handler writes orderingTabIds and mPollingInterval,
     * and the service's scheduling methods read mPollingInterval.
     */
    final ZomatoPollingService service;

    public ServiceHandler(ZomatoPollingService mService, Looper mLooper) {
        super(mLooper);
        service = mService;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message.getData lazily creates an empty Bundle, so this is not null even after a sticky
        // restart with a null intent; type then stays empty and the message only stops the
        // service.
        Bundle extras = msg.getData();
        if (extras != null) {
            String type = "";
            if (extras.containsKey("type")) {
                type = extras.getString("type");
            }

            if (extras.containsKey("message_type")) {
                extras.getInt("message_type");
            }

            // Only this type does any work, compared ignoring case; any other type falls straight
            // through to stopSelf.
            if (type.equalsIgnoreCase("ordering_tab_status")) {
                OrderingTabStore orderingTabStore = new OrderingTabStore(service.getApplicationContext());
                // Replaces the service's id list with every tab id in the store on each poll.
                service.orderingTabIds = orderingTabStore.getAllTabId();
                ZUtil.ZLog("Polling", "TEST ORDERING POLLING");
                String tab_id_list = "";
                // Each id is prefixed with a comma, so ids 12 and 34 give ",12,34"; with no stored
                // ids the string stays empty and no request is made.
                for (String tab_id : service.orderingTabIds) {
                    ZUtil.ZLog("Polling", tab_id + "");
                    tab_id_list += "," + tab_id;
                }

                if (tab_id_list != null && !tab_id_list.equals("")) {
                    try {
                        String url = OrderSDK.getInstance().getApi_server() + "paymentstatus.xml?tab_ids=" + tab_id_list;
                        ZUtil.ZLog("Polling", url);
                        // The result is cast to TabPollingResponse; a wrong type or any request
                        // error lands in the catch below, which only prints the trace.
                        TabPollingResponse response = (TabPollingResponse) RequestWrapper.RequestHttp(url,
                                "ordering_tab_status", -1);
                        if (response != null) {
                            ArrayList<ZTab> tabList = response.getOrderingTabList();
                            // A zero frequency leaves the current interval in place; the value is
                            // in seconds, since setPendingIntentService multiplies it by 1000.
                            if (response.getPollingFrequency() != 0)
                                service.mPollingInterval = response.getPollingFrequency();

                            ZUtil.ZLog("polling_freq", " " + service.mPollingInterval);

                            // deliveryStatusChanged, together with the server's continue flag,
                            // decides whether a next poll is scheduled; pendingLabel records that
                            // some tab has status 1.
                            boolean deliveryStatusChanged = false;
                            boolean pendingLabel = false;

                            if (tabList != null && tabList.size() > 0) {
                                for (ZTab tab : tabList) {
                                    int new_tab_status = tab.getStatus();

                                    ZUtil.ZLog("Polling", tab.getId() + ": " + tab.getStatus());

                                    // A stored status of zero or below skips this branch, so a tab
                                    // is announced only once it has a positive stored status and
                                    // either its status or its delivery status differs from the
                                    // store.
                                    int old_tab_status = orderingTabStore.getTabStatus(tab.getId());
                                    if (old_tab_status > 0 && ((new_tab_status != old_tab_status) || (tab.getDeliveryStatus() != orderingTabStore.getDeliveryStatus(tab.getId())))) {
                                        deliveryStatusChanged = true;
                                        ZNotification notification = new ZNotification();
                                        notification.setTabType("delivery");
                                        notification.setDeepLinkUri("zomato://delivery/" + tab.getId());
                                        notification.setTabStatus(tab.getStatus());
                                        if (tab.getStatus() == 8 || tab.getStatus() == 7) {
                                            notification.setAction("DELIVERY_ORDER_DECLINED");
                                        }
                                        // The notification is broadcast locally before the store
                                        // is updated with the new statuses, so the next poll sees
                                        // no change unless the server reports another.
                                        Intent localIntent = new Intent("gcm-push-tab-notification");

                                        localIntent.putExtra("tabNotification", notification);
                                        LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(localIntent);
                                        ZUtil.ZLog("Polling", " SDK tab broadcast sent");
                                        orderingTabStore.updateTabStatus(tab.getId(), tab.getStatus());
                                        orderingTabStore.updateDeliveryStatus(tab.getId(), tab.getDeliveryStatus());

                                        if (tab != null && tab.getDeliveryMessage() != null && tab.getDeliveryMessage().length() > 0) {
                                            notification.setNotToBeGrouped(true);
                                            notification.setSummary(tab.getDeliveryMessage());
                                            ZPushNotificationGenerator mPushNotificationGenerator = new ZPushNotificationGenerator(service.getApplicationContext());
                                            // The timestamp is multiplied by 1000 to compare with
                                            // milliseconds, so a system notification appears only
                                            // for a nonzero timestamp still in the future;
                                            // otherwise only the broadcast goes out.
                                            if(tab.getDeliveryTimestamp() !=  0 && tab.getDeliveryTimestamp() * 1000 > System.currentTimeMillis())
                                                mPushNotificationGenerator.generateNotification(notification);
                                        } else {
                                            // With no delivery message, the system notification
                                            // with id 300 is removed instead.
                                            new ZPushNotificationGenerator(service.getApplicationContext()).removeNotification(300);
                                        }

                                    } else
                                        if (tab.getStatus() == 7 || (tab.getStatus() == 8) || (tab.getStatus() == 6)) {
                                            // Unchanged tabs with status 7, 8 or 6 are dropped
                                            // from the store, so later polls no longer ask for
                                            // them.
                                            orderingTabStore.clearTab(tab.getId());
                                        } else {
                                            // Any other unchanged tab keeps polling going, unless
                                            // it has status 2 with delivery status 3.
                                            if (tab.getStatus() != 2 || tab.getDeliveryStatus() != 3) {
                                                deliveryStatusChanged = true;
                                            }
                                        }
                                    // Status 2 stretches the interval to 600 seconds unless it is
                                    // already 5; for example, a server frequency of 30 becomes 600
                                    // after a status 2 tab.
                                    if (service.mPollingInterval != 5 && tab.getStatus() == 2) {
                                        service.mPollingInterval = 10 * 60;
                                    }
                                    if (tab.getStatus() == 1) {
                                        pendingLabel = true;
                                    }
                                }

                                // This runs after all tabs, so a status 1 tab anywhere in the list
                                // wins: an interval of 600 drops to 5 seconds, while one of 60 or
                                // less is kept.
                                if(pendingLabel && service.mPollingInterval  > 60){
                                    service.mPollingInterval = 5;
                                }

                                // Unless both hold, nothing is scheduled and polling ends until
                                // the service is started again.
                                if (deliveryStatusChanged && response.isContinuePolling()) {
                                    service.setPendingIntentService(type);
                                }
                            }
                        } else if (!ZUtil.isNetworkAvailable(service.getApplicationContext())) {
                            // A null response while the network is down retries in two minutes; a
                            // null response with the network up schedules nothing.
                            service.setLongPendingIntentService(type);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            ZUtil.ZLog("Polling", "TEST ORDERING POLLING 2");
        }
        // This runs for every message, even when the request failed or was skipped; any further
        // poll comes only from an alarm set above.
        service.stopSelf();

    }
}
