/*
 * A started service that passes each start intent's extras to a ServiceHandler on its own
 * background thread, where the tab poll happens. The handler stops the service after each message.
 * When polling should go on, the handler calls one of the two scheduling methods, and each sets an
 * alarm that starts this service again with the same type extra.
 */
package com.library.zomato.ordering.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class ZomatoPollingService extends Service {
    private ServiceHandler mServiceHandler;
    private Looper mServiceLooper;
    private final String TAG = "Polling";

    /**
     * Delay in seconds before the next poll; the handler overwrites it from the server's frequency
     * and its own status rules.
     */
    int mPollingInterval = 20;

    public ArrayList<String> orderingTabIds = new ArrayList<>();


    private final int MESSAGE_TYPE_NEW = 1;
    private final int MESSAGE_TYPE_OLD = 2;

    private final String MESSAGE_TYPE = "message_type";

    @Override
    public void onCreate() {
        // A background-priority thread, so the handler's blocking network call never runs on the
        // main thread.
        HandlerThread thread = new HandlerThread("PollingThread",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(this, mServiceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ZUtil.ZLog(TAG, "Polling Service Started");

        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;

        // A sticky restart delivers a null intent; the message then carries no data and the
        // handler only stops the service.
        if (intent != null && intent.getExtras() != null)
            msg.setData(intent.getExtras());

        mServiceHandler.sendMessage(msg);

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the background thread, and any messages still queued are
        // dropped.
        mServiceLooper.quit();
    }

    final void setPendingIntentService(String type) {
        ZUtil.ZLog(TAG, "" + mPollingInterval);
        try {
            Intent mServiceIntent = new Intent(this, ZomatoPollingService.class);
            mServiceIntent.putExtra(MESSAGE_TYPE, MESSAGE_TYPE_OLD);
            mServiceIntent.putExtra("type", type);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent in both
            // scheduling methods, and AlarmManager.set with a matching intent replaces the earlier
            // alarm rather than adding another.
            PendingIntent pending = PendingIntent.getService(this, 0, mServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar mCal = Calendar.getInstance();
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time; an interval of 5 seconds fires at now plus 5000 ms.
            alarm.set(AlarmManager.RTC, mCal.getTimeInMillis() + mPollingInterval * 1000, pending);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void setLongPendingIntentService(String type) {
        ZUtil.ZLog(TAG, "Set Long Peding Intent");
        Intent mServiceIntent = new Intent(this, ZomatoPollingService.class);
        mServiceIntent.putExtra(MESSAGE_TYPE, MESSAGE_TYPE_OLD);
        mServiceIntent.putExtra("type", type);
        PendingIntent pending = PendingIntent.getService(this, 0, mServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar mCal = Calendar.getInstance();
        // A fixed two-minute delay that ignores mPollingInterval.
        mCal.add(Calendar.MINUTE, 2);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC, mCal.getTimeInMillis(), pending);
    }
}
