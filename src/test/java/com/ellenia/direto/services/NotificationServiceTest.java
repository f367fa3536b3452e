/*
 * Drives the notification service with intents that carry push-message extras as key and value
 * pairs, against a local server started once for the class. For order messages, a stored order is
 * first created through the service's own injected repository and observed through LiveData. The
 * push is then delivered with onStartCommand, and the test waits for the stored status to change
 * before inspecting notifications. Other tests check the channel and intent stack of a web-page
 * message and that a message without text updates silently. A last test checks that the
 * instance-id service stores the refreshed token.
 */
package com.ellenia.direto.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.Customer;
import com.ellenia.direto.activities.MainActivity;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.fragments.GenericWebViewFragment;
import com.ellenia.direto.fragments.ToolBarWebViewFragment;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.ItemsList;
import com.ellenia.direto.model.entity.PurchaseHistory;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 24: push messages handed to the service as Firebase hands them, and the push token's registration. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /**
     * Arguments alternate key then value, so ("type", "webview") puts one extra; an odd count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    static Intent message(String... kv) {
        Intent intent = new Intent(DeliveryApplication.getInstance(), NotificationService.class);
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        return intent;
    }

    /**
     * Every check reads notifications from the application's notification manager, which the
     * Robolectric shadow records.
     */
    static NotificationManager notifications() {
        return (NotificationManager) DeliveryApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The order as checkout keeps it (WAITING), then the service, injected as it injects itself. */
    static LiveData<PurchaseHistory> storedOrder(NotificationService service, long id) throws Exception {
        // Injection must happen before the repository field is used, and the order must be stored
        // before the push arrives so the update has a row to change.
        DeliveryApplication.getInstance().appComponent.inject(service);
        Address takeout = new Address();
        takeout.isTakeout = 1;
        // The order starts as WAITING, so any later status proves the push changed it.
        service.purchaseHistoryRepository.save(new PurchaseHistory(id, 1L, System.currentTimeMillis(), "WAITING", "R$ 101,00",
                "Cash", false, new ItemsList(), takeout), null);
        LiveData<PurchaseHistory> stored = service.purchaseHistoryRepository.getPurchaseHistoryDao().getById(id);
        // An empty observer keeps the LiveData active; without one, getValue would stay null and
        // the wait would time out.
        stored.observeForever(p -> { });
        AppRunner.waitFor(() -> stored.getValue() != null);
        return stored;
    }

    @Test
    public void anOrderStatusMessageUpdatesTheStoredOrderAndNotifiesOnItsChannel() throws Exception {
        // An order placed by the logged-in customer on the test server supplies the id the push
        // refers to.
        long id = Customer.logIn().order(false);
        Intent push = message("type", "order_changed", "order_id", String.valueOf(id), "order_status", "DELIVERED",
                "title", "Order #" + id, "body", "Your order was delivered");
        // The service is created without being started, so the stored order can be set up before
        // onStartCommand delivers the message.
        NotificationService service = Robolectric.buildService(NotificationService.class, push).create().get();
        LiveData<PurchaseHistory> stored = storedOrder(service, id);

        service.onStartCommand(push, 0, 1);
        AppRunner.waitFor(() -> "DELIVERED".equals(stored.getValue().status));

        // The order channel is expected to exist with high importance once the message has been
        // handled.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications().getNotificationChannel("order_status").getImportance());
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("order_status", shown.get(0).getChannelId());
        // The content intent's saved intent shows where a tap leads: the main activity, with the
        // order id passed as a string extra.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(String.valueOf(id), opens.getStringExtra("order_id"));
    }

    @Test
    public void aWebPageMessageOpensThePageOverTheLauncher() throws Exception {
        Intent push = message("type", "webview", "webview_url", "https://example.org/pizza-night", "webview_title", "Pizza night",
                "title", "Pizza night", "body", "Second pizza half price");
        // Here create and startCommand run in one chain, since nothing has to be stored before the
        // message is handled.
        Robolectric.buildService(NotificationService.class, push).create().startCommand(0, 1);

        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("other", shown.getChannelId());
        // The content intent holds a stack of intents, with the main activity first and the web
        // page last, so leaving the page returns to the main screen.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        Intent page = stack[stack.length - 1];
        assertEquals(ToolBarWebViewFragment.class.getName(), page.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
        assertEquals("https://example.org/pizza-night", page.getStringExtra(GenericWebViewFragment.PARAM_URL));
    }

    @Test
    public void aRefreshedTokenIsKeptAndRegistered() throws Exception {
        AppRunner.prepareDevice();
        Robolectric.buildService(InstanceIDService.class, new Intent()).create().startCommand(0, 1);
        // Polls until the token stored under pushToken equals the one the Firebase instance
        // reports.
        AppRunner.waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(AppPreferences.getInstance().getString("pushToken", "")));
    }

    // ---- the status a push writes

    @Test
    public void aStatusWithoutTextIsWrittenSilently() throws Exception {
        long id = Customer.logIn().order(false);
        // The message has no title or body extras, so the status should change with no
        // notification shown.
        Intent push = message("type", "order_changed", "order_id", String.valueOf(id), "order_status", "DISPATCHED");
        NotificationService service = Robolectric.buildService(NotificationService.class, push).create().get();
        LiveData<PurchaseHistory> stored = storedOrder(service, id);
        service.onStartCommand(push, 0, 1);
        AppRunner.waitFor(() -> "DISPATCHED".equals(stored.getValue().status));
        // The wait above ensures the message was handled before the absence of notifications is
        // asserted.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
