/*
 * Handles incoming Firebase push messages by switching on the "type" data field. "order_changed"
 * saves the new status onto the stored purchase and may show a notification, while "webview" shows
 * a notification that opens a web view above MainActivity. Order updates are posted to the main
 * looper, where a LiveData for the purchase row is observed once. The LiveData/observer pair is
 * kept in fields so a newer update replaces one still pending. Every message, whatever its type or
 * outcome, is then rebroadcast locally, and createNotificationChannels registers the two channel
 * ids the builders post to.
 */
package com.ellenia.direto.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.ellenia.direto.activities.MainActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.entity.PurchaseHistory;
import com.ellenia.direto.repositories.PurchaseHistoryRepository;
import com.ellenia.direto.utils.Utils;
import com.ellenia.dreamPizzas.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import timber.log.Timber;

public class NotificationService extends FirebaseMessagingService {

    /**
     * Used by observeOrderStatus and updateOrderHistory, and expected to be set by the inject call
     * at the start of onMessageReceived.
     */
    PurchaseHistoryRepository purchaseHistoryRepository;
    /**
     * Together with historyObserver this holds the single pending status update, so the observer
     * can be detached later.
     */
    private LiveData<PurchaseHistory> historyLiveData;
    private Observer<PurchaseHistory> historyObserver;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // Runs on every message, before any branch touches purchaseHistoryRepository.
        DeliveryApplication.getInstance().appComponent.inject(this);

        String type;
        try {
            Map<String, String> data = remoteMessage.getData();
            if(data != null) {

                // A missing type becomes "" so the String switch never sees null; "" matches no
                // case, so only the broadcast at the end happens.
                type = (data.get("type") != null) ? data.get("type") : "";
                switch (type){
                    case "order_changed":
                        String orderId = data.get("order_id");
                        String orderStatus = data.get("order_status");
                        String title = data.get("title");
                        String body = data.get("body");

                        // The status update is independent of the notification: a message with id
                        // and status but no title still updates the stored order.
                        if(!Utils.isEmpty(orderId) && !Utils.isEmpty(orderStatus)) {
                            // Posted to the main looper because LiveData.observeForever must be
                            // called on the main thread.
                            new Handler(getMainLooper()).post(() -> observeOrderStatus(orderId, orderStatus));
                        }

                        if(!Utils.isEmpty(title) && !Utils.isEmpty(body)) {

                            Intent intent = new Intent(this, MainActivity.class);
                            // Every data entry is copied as a string extra, so MainActivity
                            // receives the whole payload.
                            intent.putExtras(toBundle(data));
                            // Request code 0 with FLAG_UPDATE_CURRENT means a later order
                            // notification replaces the extras of the existing pending intent
                            // instead of creating another one.
                            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "order_status")
                                    .setSmallIcon(R.drawable.ic_push_notification)
                                    .setContentTitle(title)
                                    .setContentText(body)
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                                    .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                                    .setContentIntent(pendingIntent);
                            notificationBuilder.setAutoCancel(true);
                            // Notification id 0 is shared with the webview branch, so any new push
                            // replaces the one currently shown.
                            NotificationManagerCompat.from(this).notify(0, notificationBuilder.build());
                        }

                        break;
                    case "webview":
                        String webviewUrl = data.get("webview_url");
                        String webviewTitle = data.get("webview_title");
                        String pushTitle = data.get("title");
                        String pushBody = data.get("body");

                        Intent webViewIntent = IntentsFactory.INSTANCE.createWebViewIntent(this, webviewUrl, webviewTitle);
                        Intent intent = new Intent(this, MainActivity.class);

                        // The back stack is MainActivity's parents, then MainActivity, then the
                        // web view, so pressing back from the web view lands on MainActivity.
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                        stackBuilder.addParentStack(MainActivity.class);
                        stackBuilder.addNextIntent(intent);
                        stackBuilder.addNextIntent(webViewIntent);

                        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder otherBuilder = new NotificationCompat.Builder(this, "other")
                                .setSmallIcon(R.drawable.ic_push_notification)
                                .setContentTitle(pushTitle)
                                .setContentText(pushBody)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(pushBody))
                                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                                .setContentIntent(pendingIntent);
                        otherBuilder.setAutoCancel(true);
                        NotificationManagerCompat.from(this).notify(0, otherBuilder.build());

                        break;
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while reading the data or building notifications are logged here,
            // and execution still reaches the broadcast below.
            Timber.e(e, "Exception on NotificationHandlerService");
        }

        // Sent for every message, carrying the whole RemoteMessage so local receivers registered
        // for "message_received" can react.
        Intent intent = new Intent("message_received");
        intent.putExtra("message", remoteMessage);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Copies each map entry into a string extra; an empty map yields an empty Bundle.
     */
    private static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (String key: map.keySet()) {
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

    /**
     * Only one observation is kept. The previous pair is passed to historyLiveData.removeObserver before the
     * fields are replaced, so a newer message supersedes an older one that has not been applied
     * yet.
     */
    private void observeOrderStatus(String orderId, String orderStatus) {
        // Both fields are null on the first call, so removal happens only when a previous
        // observation exists.
        if(historyLiveData != null && historyObserver != null)
            historyLiveData.removeObserver(historyObserver);

        // orderId is parsed as a decimal long, so "42" looks up purchase 42.
        historyLiveData = purchaseHistoryRepository.getPurchaseHistoryDao().getById(Long.parseLong(orderId));
        // The lambda captures this message's orderStatus, and that value is what gets written.
        historyObserver = (PurchaseHistory purchaseHistory) ->
                updateOrderHistory(orderStatus, purchaseHistory);

        // A Service has no LifecycleOwner, so the observer stays attached until it is removed
        // explicitly.
        historyLiveData.observeForever(historyObserver);
    }

    private void updateOrderHistory(String status, PurchaseHistory purchaseHistory) {
        // Detaching on the first delivery makes the update one-shot, and later emissions for this
        // row are ignored.
        historyLiveData.removeObserver(historyObserver);

        // A null value means no stored purchase matched the id, and nothing is saved.
        if(purchaseHistory != null) {
            purchaseHistory.status = status;
            purchaseHistoryRepository.save(purchaseHistory, null);
        }
    }

    /**
     * Registers the "order_status" and "other" channel ids used by the builders above; on versions
     * before Oreo it returns at once because NotificationChannel does not exist there.
     */
    public static void createNotificationChannels(Context context) {
        //Notification channels are only available from Oreo on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(notificationManager == null)
            return;

        String orderStatus = context.getString(R.string.channel_order_status_name);
        String orderStatusDescription = context.getString(R.string.channel_order_status_description);
        // IMPORTANCE_HIGH lets order updates appear as heads-up notifications, while "other" uses
        // the default level. Calling this again with the same id does not change a channel's
        // importance.
        NotificationChannel orderStatusChannel = new NotificationChannel("order_status", orderStatus, NotificationManager.IMPORTANCE_HIGH);
        orderStatusChannel.setDescription(orderStatusDescription);
        notificationManager.createNotificationChannel(orderStatusChannel);

        String other = context.getString(R.string.channel_other_name);
        String otherDescription = context.getString(R.string.channel_other_description);
        NotificationChannel otherChannel = new NotificationChannel("other", other, NotificationManager.IMPORTANCE_DEFAULT);
        otherChannel.setDescription(otherDescription);
        notificationManager.createNotificationChannel(otherChannel);
    }
}
