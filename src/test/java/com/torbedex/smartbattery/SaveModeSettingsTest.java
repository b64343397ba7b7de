/*
 * Tests for the saver settings screen. It fills its controls from the default shared preferences,
 * or from defaults when nothing is stored. Save writes all six settings and closes the screen, and
 * back writes nothing. Each test starts with an empty preference store, which the second test
 * relies on.
 */
package com.torbedex.smartbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SaveModeSettingsTest {

    private final SharedPreferences preference =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private String text(SaveModeSettings settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredValuesAndSaveStoresAllSixAndCloses() {
        // Wi-Fi is stored off, while Bluetooth is left unstored so its default, checked, shows.
        preference.edit().putBoolean("wifi_status", false).putInt("brightness", 128)
                .putInt("threshold", 35).putInt("spinnerTimeout", 3).commit();
        SaveModeSettings settings = Robolectric.buildActivity(SaveModeSettings.class).setup().get();

        assertFalse(((CheckBox) settings.findViewById(R.id.checkbox_wifi)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.checkbox_bluetooth)).isChecked());
        // Brightness is stored on a 0-255 scale and shown as a percent: 128 * 100 / 255 = 50.2,
        // shown as "50 %".
        assertEquals("50 %", text(settings, R.id.txtbrightness));
        assertEquals("35 %", text(settings, R.id.txtthreshold));
        assertEquals(3, ((Spinner) settings.findViewById(R.id.spinnerTimeout)).getSelectedItemPosition());

        ((SeekBar) settings.findViewById(R.id.brightbar)).setProgress(255);
        ((SeekBar) settings.findViewById(R.id.threshold)).setProgress(15);
        assertEquals("100 %", text(settings, R.id.txtbrightness));
        assertEquals("15 %", text(settings, R.id.txtthreshold));
        // Clicks toggle: Wi-Fi goes from off to on, and 3G data from its default on to off.
        settings.findViewById(R.id.checkbox_wifi).performClick();
        settings.findViewById(R.id.checkbox_3Gdata).performClick();
        ((Spinner) settings.findViewById(R.id.spinnerTimeout)).setSelection(5);
        settings.findViewById(R.id.btnsave).performClick();

        assertTrue(preference.getBoolean("wifi_status", false));
        assertTrue(preference.getBoolean("bluetooth_status", false));
        assertFalse(preference.getBoolean("data_status", true));
        assertEquals(255, preference.getInt("brightness", 0));
        assertEquals(15, preference.getInt("threshold", 0));
        assertEquals(5, preference.getInt("spinnerTimeout", 0));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void showsTheDefaultsAndBackStoresNothing() {
        // Nothing stored, so the defaults show: 3G data checked, brightness 0 percent, threshold
        // 20 percent.
        ActivityController<SaveModeSettings> controller = Robolectric.buildActivity(SaveModeSettings.class).setup();
        SaveModeSettings settings = controller.get();
        assertTrue(((CheckBox) settings.findViewById(R.id.checkbox_3Gdata)).isChecked());
        assertEquals("0 %", text(settings, R.id.txtbrightness));
        assertEquals("20 %", text(settings, R.id.txtthreshold));

        ((SeekBar) settings.findViewById(R.id.threshold)).setProgress(80);
        settings.onBackPressed();
        // Running the lifecycle to destroy shows that no later callback saves either; the
        // threshold change to 80 is dropped.
        controller.pause().stop().destroy();
        assertTrue(preference.getAll().isEmpty());
    }
}
