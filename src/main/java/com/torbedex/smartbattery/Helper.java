/*
 * Turns the integer battery codes that BatteryManager puts in its broadcasts into display text,
 * and looks up resource ids by name through reflection. The three string methods read localized
 * text through the static context field, so that field must be set before any of them runs;
 * MainActivity sets it in onCreate, before it registers its battery receiver. Each string method
 * starts from a fallback string and replaces it only when the code matches a case.
 */
package com.torbedex.smartbattery;

import android.content.Context;
import android.os.BatteryManager;

import java.lang.reflect.Field;

public class Helper {
    /**
     * Every string method reads resources through this field, so a call made before it is assigned
     * throws a NullPointerException. It holds whichever context assigned it last.
     */
    public static Context context;

    /* Helper methods */
    public static String getPlugTypeString(int plugged){
        // The fallback covers every value without a case, including the -1 that MainActivity
        // passes when the plugged extra is absent.
        String plugType = context.getResources().getString(R.string.plugtype_default);
        switch(plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                // The AC and USB labels are fixed text, not resources, so they stay the same in
                // every language.
                plugType = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugType = "USB";
                break;
        }
        return plugType;
    }

    public static String getHealthString(int health){
        // Any health code without a case here, such as BATTERY_HEALTH_COLD or the 0 that
        // MainActivity uses when the extra is missing, shows as unknown.
        String healthString = context.getResources().getString(R.string.health_unknown);
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthString = context.getResources().getString(R.string.health_good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthString = context.getResources().getString(R.string.health_overheat);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthString = context.getResources().getString(R.string.health_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthString = context.getResources().getString(R.string.health_over_voltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthString = context.getResources().getString(R.string.health_failure);
                break;
        }
        return healthString;
    }

    public static String getStatusString(int status){
        // The -1 that MainActivity uses for a missing status extra has no case, so it shows as
        // unknown.
        String statusString = context.getResources().getString(R.string.status_unknown);

        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusString = context.getResources().getString(R.string.status_charging);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusString = context.getResources().getString(R.string.status_discharging);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusString = context.getResources().getString(R.string.status_not_charging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                statusString = context.getResources().getString(R.string.status_full);
                break;
        }
        return statusString;
    }


    /**
     * Gets the resId of an item from a {@link R} class.
     *
     * @param variableName
     *            the name of the item
     * @param c
     *            the class to get the resource from
     * @return the resId
     */
    public static int getResId(String variableName, Class<?> c) {
        Field idField;
        // Stays 0 when the field is missing or can't be read; exceptions are printed, not thrown,
        // so callers must treat 0 as "not found".
        int resId = 0;

        try {
            idField = c.getField(variableName);
            try {
                // The receiver argument is null because fields of an R class are static; getInt
                // fails for a field that is not an int.
                resId = idField.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resId;
    }
}
