/*
 * Tests for the main screen, which is launched through the package's launcher intent as a home
 * screen would. It must show battery details from the sticky ACTION_BATTERY_CHANGED broadcast and
 * from each later one. Its save-mode and notification check boxes read and write the default
 * shared preferences. The notification box also reaches the running service. The customize button
 * opens SaveModeSettings, and back shows the interstitial ad. The battery helper is shared with
 * the service tests.
 */
package com.torbedex.smartbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets only level, scale and status, so every other extra is absent and the receivers fall
     * back to their defaults. It is package-private static so the service test can import it.
     */
    static Intent battery(int level, int scale, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        return intent;
    }

    /** Starts the activity that the manifest's launcher entry names, as the launcher does. */
    private Activity launch() throws Exception {
        // getLaunchIntentForPackage returns null when no activity is declared as launcher, so this
        // also checks the manifest entry.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and making it
        // visible.
        Activity started = Robolectric.buildActivity(activity, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsTheStickyBatteryBroadcastAndEachNewOne() throws Exception {
        // Level 199 on scale 255 is 199 * 100 / 255 = 78.04, shown as "78 %".
        Intent sticky = battery(199, 255, BatteryManager.BATTERY_STATUS_CHARGING);
        sticky.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT);
        sticky.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        sticky.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Temperature is given in tenths of a degree and voltage in millivolts, so 312 and 4200
        // show as "31.2" and "4.2".
        sticky.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        sticky.putExtra(BatteryManager.EXTRA_VOLTAGE, 4200);
        // Sticky, so the activity's registration receives it at once, with no further broadcast.
        context.sendStickyBroadcast(sticky);

        Activity main = launch();

        assertEquals(MainActivity.class, main.getClass());
        assertEquals("78 %", text(main, R.id.txtlevel));
        assertEquals("Overheat", text(main, R.id.txthealth));
        assertEquals("Charging", text(main, R.id.txtstatus));
        assertEquals("USB", text(main, R.id.txtplugged));
        assertEquals("Li-ion", text(main, R.id.txttechnology));
        assertEquals("31.2", text(main, R.id.txttemperature));
        assertEquals("4.2", text(main, R.id.txtvoltage));

        // A new broadcast with missing extras falls back to the unknown and default texts.
        context.sendBroadcast(battery(-1, -1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 %", text(main, R.id.txtlevel));
        assertEquals("Unknown", text(main, R.id.txthealth));
        assertEquals("Unknown", text(main, R.id.txtstatus));
        assertEquals("Not plugged", text(main, R.id.txtplugged));
    }

    @Test
    public void saveModeSwitchStartsFromTheStoredValueAndStoresEachChange() throws Exception {
        // Stored before launch so the check box must start checked.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("savemode", true).commit();
        CheckBox saveMode = launch().findViewById(R.id.checkbox_batterysave);
        assertTrue(saveMode.isChecked());

        // The click alone stores false, with no separate save step.
        saveMode.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("savemode", true));
    }

    @Test
    public void notificationSwitchStoresEachChangeAndTellsTheRunningService() throws Exception {
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Sticky, so the service has a battery state to post its notification on as soon as it
        // starts.
        context.sendStickyBroadcast(battery(30, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
        Robolectric.buildService(BatteryWidgetUpdateService.class).create().startCommand(0, 1);
        CheckBox notification = launch().findViewById(R.id.checkbox_notification);
        // Nothing stored yet, so notifications default to on.
        assertTrue(notification.isChecked());
        assertNotNull(shadowOf(notifications).getNotification(1907));

        // Unchecking stores false and must cancel 1907 in the running service; checking again
        // posts it back.
        notification.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notificationflag", true));
        assertNull(shadowOf(notifications).getNotification(1907));

        notification.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(1907));
    }

    @Test
    public void customizeButtonOpensTheSaverSettings() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.btncustomize).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveModeSettings.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backShowsTheLoadedInterstitialAndFinishesWhenItCloses() throws Exception {
        Activity main = launch();
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        // The private field is read by reflection. The activity's onCreate loadAd call marks it
        // loaded.
        InterstitialAd interstitial = ReflectionHelpers.getField(main, "mInterstitialAd");
        assertTrue(interstitial.isLoaded());

        // Back shows the loaded ad. Here show clears loaded and calls onAdClosed at once, in which
        // the activity finishes.
        main.onBackPressed();
        assertFalse(interstitial.isLoaded());
        assertTrue(main.isFinishing());
    }
}
