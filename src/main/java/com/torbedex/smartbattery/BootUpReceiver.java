/*
 * Starts the battery update service when its broadcast arrives, so the widget and notification
 * resume after boot without opening the app.
 */
package com.torbedex.smartbattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootUpReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("TEST", "Boot Received");
		Intent i = new Intent(context, BatteryWidgetUpdateService.class);
		// The service registers its own receiver in startUp, so starting it is enough.
		context.startService(i);
	}

}
