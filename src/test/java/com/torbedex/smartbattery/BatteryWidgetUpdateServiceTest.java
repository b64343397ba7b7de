/*
 * Robolectric tests that drive the widget update service with battery-changed broadcasts, then
 * check the home-screen widget, the ongoing notification, the saver's system changes, the boot
 * start and teardown. Most tests add a widget, start the service and send an intent built by
 * MainActivityTest.battery. broadcast then idles the main looper and drains the AsyncTask serial
 * executor, so every assertion sees finished work. The WidgetHost shadow lets getViewFor show what
 * the service pushed to the whole provider. Notification id 1907 is the one the service posts
 * under, and each notification test reads it.
 */
package com.torbedex.smartbattery;

import static com.torbedex.smartbattery.MainActivityTest.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Installing WidgetHost here makes every test in the class use it in place of the default
 * widget-manager shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BatteryWidgetUpdateServiceTest.WidgetHost.class)
public class BatteryWidgetUpdateServiceTest {

    /** The host's part of a provider-wide update: the views go to every widget of that provider. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up the ids that createWidget registered for this provider and reuses the
            // per-id update, so the views that getViewFor returns reflect an update sent by
            // ComponentName.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    private int addWidget() {
        // createWidget inflates the layout and runs BatteryWidget's onUpdate for the new id, which
        // is why the first test can see "waiting!" and a started service without any broadcast.
        return shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(BatteryWidget.class, R.layout.battery_widget_layout);
    }

    private ServiceController<BatteryWidgetUpdateService> startService() {
        ServiceController<BatteryWidgetUpdateService> service =
                Robolectric.buildService(BatteryWidgetUpdateService.class).create().startCommand(0, 1);
        // Runs whatever the service posted to the main looper during create and start before any
        // broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private void broadcast(int level, int scale, int status) throws InterruptedException {
        context.sendBroadcast(battery(level, scale, status));
        // sendBroadcast only queues the intent, and idling delivers it to the receivers the
        // service registered.
        shadowOf(Looper.getMainLooper()).idle();
        // The saver's tasks run on the serial executor: one more task there waits for them.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails the test if the serial queue has not drained within ten seconds, rather than
        // hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private View widget(int widgetId, int viewId) {
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(viewId);
    }

    private int batteryPicture(int widgetId) {
        // getCreatedFromResId gives the resource the drawable came from, so it can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) widget(widgetId, R.id.imageview_battery)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void widgetUpdateShowsWaitingAndStartsTheService() {
        int widgetId = addWidget();
        assertEquals("waiting!", ((TextView) widget(widgetId, R.id.txtlevel)).getText().toString());
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(BatteryWidgetUpdateService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void batteryBroadcastUpdatesTheWidgetAndItsTapOpensTheMainScreen() throws Exception {
        int widgetId = addWidget();
        startService();
        // Level 45 on scale 50 is 45 * 100 / 50 = 90 percent, which the next lines expect as "90
        // %" and the top picture.
        broadcast(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);

        assertEquals("90 %", ((TextView) widget(widgetId, R.id.txtlevel)).getText().toString());
        assertEquals("Status: \nCharging", ((TextView) widget(widgetId, R.id.txtstatus)).getText().toString());
        assertEquals(View.VISIBLE, widget(widgetId, R.id.imageview_status).getVisibility());
        assertEquals(R.drawable.wimages_100, batteryPicture(widgetId));

        // Clicking the widget root fires the pending intent set on it, and idling lets the
        // activity start be recorded.
        widget(widgetId, R.id.widgetlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void widgetPictureBandsIncludeTheirUpperBoundAndTheIconShowsOnlyWhileCharging() throws Exception {
        int widgetId = addWidget();
        startService();
        // 20 of 100 is exactly the upper bound of the lowest band, so it still maps to wimages_20,
        // and discharging hides the charging icon.
        broadcast(20, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(R.drawable.wimages_20, batteryPicture(widgetId));
        assertEquals(View.INVISIBLE, widget(widgetId, R.id.imageview_status).getVisibility());

        // One percent more moves to the next band. FULL also hides the icon, so this test shows
        // CHARGING alone among these statuses.
        broadcast(21, 100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(R.drawable.wimages_40, batteryPicture(widgetId));
        assertEquals(View.INVISIBLE, widget(widgetId, R.id.imageview_status).getVisibility());
    }

    @Test
    public void ongoingNotificationCarriesLevelAndStatusAndOpensTheMainScreen() throws Exception {
        startService();
        broadcast(57, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);

        // Read back under the same id the service uses, 1907.
        Notification notification = shadowOf(notifications).getNotification(1907);
        assertEquals("Level: 57% | Status: Discharging", shadowOf(notification).getContentText().toString());
        // The small icon is chosen per percent, so 57 percent gives n57.
        assertEquals(R.drawable.n57, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // getSavedIntent recovers the intent wrapped inside the content PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void noNotificationWhenNotificationsAreOff() throws Exception {
        // commit writes synchronously, so the service already reads false when it starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notificationflag", false).commit();
        startService();
        broadcast(57, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNull(shadowOf(notifications).getNotification(1907));
    }

    @Test
    public void saverActsOnlyAtOrBelowTheThreshold() throws Exception {
        // Saver on, threshold 30 percent, brightness 40, and screen-timeout spinner position 3,
        // which the last assertion expects as 120000 ms.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("savemode", true)
                .putInt("threshold", 30).putInt("brightness", 40).putInt("spinnerTimeout", 3).commit();
        WifiManager wifi = context.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        startService();

        // 31 is one above the threshold, so nothing may change; the timeout is still unset and
        // reads back as the default -1.
        broadcast(31, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetooth.isEnabled());
        assertEquals(-1, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));

        // 30 equals the threshold, so the saver acts: Wi-Fi and Bluetooth go off and the
        // brightness and timeout are written.
        broadcast(30, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertEquals(40, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(120000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void bootBroadcastStartsTheService() {
        // Delivered to the receiver that the manifest declares for boot, which must start the
        // service.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(BatteryWidgetUpdateService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void stoppingTheServiceStopsListeningAndRemovesTheNotification() throws Exception {
        ServiceController<BatteryWidgetUpdateService> service = startService();
        broadcast(57, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // destroy runs onDestroy, which must cancel notification 1907.
        service.destroy();

        assertNull(shadowOf(notifications).getNotification(1907));
        // A later broadcast posts nothing again, which shows the service's receiver no longer
        // hears battery changes.
        broadcast(58, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNull(shadowOf(notifications).getNotification(1907));
    }
}
