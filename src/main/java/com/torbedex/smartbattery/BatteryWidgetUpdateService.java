/*
 * Keeps the home-screen battery widget and an ongoing status notification in step with battery
 * broadcasts, and when the saving mode preference is on and the charge is at or below a stored
 * threshold, turns off radios and changes screen settings. Each start runs startUp, which loads
 * preferences, the Wi-Fi manager and the Bluetooth adapter, then registers one receiver for
 * battery changes and notification toggles. The receiver writes level and batteryStatus into
 * fields first, and only then calls updateWidget, getWidgetImageId and updateNotification, which
 * read those fields. The switch-off work runs in AsyncTask subclasses that read the shared fields
 * wifiManager, badapter and brightness.
 */
package com.torbedex.smartbattery;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BatteryWidgetUpdateService extends Service {
	private String batteryStatus = "";
	private WifiManager wifiManager;
	/**
	 * level keeps its last computed percentage between broadcasts and starts at 0;
	 * battery_threshold is a percentage and spinner an index into the timeouts of setTimeout.
	 */
	private int battery_threshold = 20, brightness = 0, spinner = 0,level;
	private boolean wifi = false, bluetooth = false, data3G = false, savemode;
	private BluetoothAdapter badapter;
	private SharedPreferences preference;
	private NotificationManager notificationManager;
	private static final String LOGNAME = "BatteryWidgetUpdateService";

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound, so no binder is given out.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startUp(intent);
		// START_STICKY asks the system to recreate the service after it is killed, so the receiver
		// is registered again.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		startUp(intent);
	}

	/**
	 * Shared by both start callbacks; the fields it sets must exist before the receiver fires,
	 * which is why registration comes last.
	 */
	private void startUp(Intent intent) {
		Log.d(LOGNAME, "Updating Widget");
		// Helper reads this context when it resolves status strings and resource ids.
		Helper.context = this;
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		badapter = BluetoothAdapter.getDefaultAdapter();
		registerListeners();
	}

	@Override
	public void onDestroy() {
		// Matches the registration in registerListeners; the notification is removed because it is
		// marked ongoing and would otherwise stay.
		unregisterReceiver(batteryLevelReceiver);
		stopSelf();
		if (notificationManager != null) {
			notificationManager.cancel(1907);
		}
		super.onDestroy();
	}

	// listen for battery changes and notification toggles
	private void registerListeners() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// One receiver handles both the system battery broadcast and the app's own notification
		// toggle.
		filter.addAction("com.torbedex.notificationchange");
		registerReceiver(batteryLevelReceiver, filter);
	}

	// BroadcastReceiver that updates level and when charging state changes
	BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {


				savemode = preference.getBoolean("savemode", false);
				boolean notificationFlag = preference.getBoolean("notificationflag",true);

				// Missing extras come back as -1, which the check below rejects so level keeps its
				// previous value.
				int levelVar = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

				if (levelVar >= 0 && scale > 0) {
					// Scales the raw reading to a percentage, e.g. levelVar 45 with scale 50 gives
					// 4500 / 50 = 90.
					level = (levelVar * 100) / scale;
				}

				Log.w("TEST",  "Level : "+level);

				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				batteryStatus = Helper.getStatusString(status);

				updateWidget(context);

				// Preferences are read again on every broadcast, so changes in settings apply on
				// the next battery event without a restart.
				if (savemode) {
					// network
					wifi = preference.getBoolean("wifi_status", true);
					bluetooth = preference.getBoolean("bluetooth_status", true);
					data3G = preference.getBoolean("data_status", true);
					// screen brightness, threshold and timeout
					brightness = preference.getInt("brightness", 0);
					battery_threshold = preference.getInt("threshold", 20);
					spinner = preference.getInt("spinnerTimeout", 0);
					// Inclusive: with threshold 20, a level of exactly 20 already triggers the
					// switch-offs, and they repeat on every later broadcast while the level stays
					// low.
					if (level <= battery_threshold) {
						if (wifi) {
							new AsyncTurnOffWifi().execute();
						}
						if (bluetooth) {
							new AsyncTurnOffBluetooth().execute();
						}
						if (data3G) {
							new AsyncTurnOff3GData().execute();
						}
						// Brightness is written only when the stored value is below 50.
						if (brightness < 50) {
							new AsyncModifyBrightness().execute();
						}
						setTimeout(spinner);
					}

				}
				if(notificationFlag){
					updateNotification(context);
				}

			}
			// The extra decides whether the notification with id 1907 is removed or rebuilt from
			// the current level and status.
			if (intent.getAction().equals("com.torbedex.notificationchange")) {
				boolean checked = intent.getBooleanExtra("notificationflag",true);
				if(!checked){
					if (notificationManager != null) {
						notificationManager.cancel(1907);
					}
				}else{
					updateNotification(context);
				}
			}

		}
	};

	private void updateWidget(Context context) {
		// make a fresh set of RemoteViews
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.battery_widget_layout);
		// update RemoteViews
		views.setTextViewText(R.id.txtlevel, level + " %");
		views.setTextViewText(R.id.txtstatus, getResources().getString(R.string.status) + "\n" + batteryStatus);
		// The charging icon is shown only when the status text equals the localized charging
		// string, so it depends on Helper.getStatusString returning that exact resource text.
		if (batteryStatus.equals(getResources().getString(R.string.status_charging))) {
			views.setViewVisibility(R.id.imageview_status, ImageView.VISIBLE);
		} else
			views.setViewVisibility(R.id.imageview_status, ImageView.INVISIBLE);
		views.setImageViewResource(R.id.imageview_battery, getWidgetImageId());

		//link the MainActivity class to the widget 
		views.setOnClickPendingIntent(R.id.widgetlayout, PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class), 0));

		// link the widget provider to the update
		ComponentName thisWidget = new ComponentName(context, BatteryWidget.class);
		// update the widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(thisWidget, views);
	}

	/**
	 * Picks the band whose upper bound is the first at or above level, e.g. 33 falls through 5 and
	 * 20 and gives "wimages_40"; anything above 80 gives "wimages_100".
	 */
	private int getWidgetImageId() {

		if (level <=  5) {
			return Helper.getResId("wimages_5", R.drawable.class);

		}else if (level <= 20) {
			return Helper.getResId("wimages_20", R.drawable.class);

		} else if (level <= 40) {
			return Helper.getResId("wimages_40", R.drawable.class);

		} else if (level <= 60) {
			return Helper.getResId("wimages_60", R.drawable.class);

		} else if (level <= 80) {
			return Helper.getResId("wimages_80", R.drawable.class);

		} else
			return Helper.getResId("wimages_100", R.drawable.class);

	}

	private void updateNotification(Context context) {
		// The manager is saved in a field so onDestroy and the toggle branch can cancel the same
		// notification.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Intent resultIntent = new Intent(this, MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), 0,
				resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this)
		        .setContentTitle(getResources().getString(R.string.app_name))
		        .setContentText(getResources().getString(R.string.level)+level + "% | " + getResources().getString(R.string.status)+batteryStatus).setOngoing(true)
		        .setContentIntent(pIntent)
		        .setSmallIcon(Helper.getResId("n"+level, R.drawable.class)); 
		// The fixed id 1907 makes each call replace the earlier notification instead of adding a
		// new one.
		notificationManager.notify(1907, mBuilder.build());
	}
	
	private void setMobileDataEnabled(Context context, boolean enabled) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			Field mService;

			// Reaches the hidden mService field through reflection and calls its
			// setMobileDataEnabled(boolean); any exception is printed and swallowed, so failure
			// leaves data unchanged.
			mService = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");

			mService.setAccessible(true);
			Object o = mService.get(connectivityManager);
			Method setMobileDataEnabled;

			setMobileDataEnabled = Class.forName(o.getClass().getName()).getDeclaredMethod("setMobileDataEnabled",
					Boolean.TYPE);

			setMobileDataEnabled.setAccessible(true);
			setMobileDataEnabled.invoke(o, enabled);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// workaround for 3G data toggle for froyo
	private void set3GDataOnOff() {

		TelephonyManager telephonyService = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		Method setDataEnabled;
		final boolean isEnabled;

		// Toggles from the current state: a connected data link is disabled, any other state is
		// enabled.
		if (telephonyService.getDataState() == TelephonyManager.DATA_CONNECTED) {
			isEnabled = true;
		} else {
			isEnabled = false;
		}

		try {
			// Obtains the hidden telephony interface through getITelephony and invokes its
			// no-argument disable or enable method by name.
			final Method m = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			final Object telephonyInterface = m.invoke(telephonyService);
			final Class<?> telephonyInterfaceClass = Class.forName(telephonyInterface.getClass().getName());
			if (isEnabled) {
				setDataEnabled = telephonyInterfaceClass.getDeclaredMethod("disableDataConnectivity");

			} else {
				setDataEnabled = telephonyInterfaceClass.getDeclaredMethod("enableDataConnectivity");
			}
			setDataEnabled.setAccessible(true);
			setDataEnabled.invoke(telephonyInterface);
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private void setTimeout(int selection) {
		// Selections outside 0 to 5 leave value at -1, which is written to the setting as is.
		int value = -1;
		switch (selection) {
		case 0: {
			value = (15 * 1000); // 15 sec
			break;
		}
		case 1: {
			value = (30 * 1000); // 30 sec
			break;
		}
		case 2: {
			value = (60 * 1000); // 1 min
			break;
		}
		case 3: {
			value = (2 * 60 * 1000); // 2 min
			break;
		}
		case 4: {
			value = (10 * 60 * 1000); // 10 min
			break;
		}
		case 5: {
			value = (30 * 60 * 1000); // 30 min
			break;
		}
		default:
			break;
		}

		ContentResolver cr = this.getContentResolver();
		// Writes milliseconds, e.g. selection 3 gives 2 * 60 * 1000 = 120000.
		Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, value);

	}

	private class AsyncTurnOffWifi extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			// Checking first skips the call when Wi-Fi is already off, since this task may run on
			// every low-battery broadcast.
			if (wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(false);
			}
			return null;
		}
	}

	private class AsyncTurnOffBluetooth extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			if (badapter.isEnabled()) {
				badapter.disable();
			}
			return null;
		}

	}

	private class AsyncTurnOff3GData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Gingerbread and later use the ConnectivityManager path; older releases fall back to
			// the telephony toggle.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				setMobileDataEnabled(BatteryWidgetUpdateService.this, false);
			} else {
				set3GDataOnOff();
			}

			return null;
		}

	}

	private class AsyncModifyBrightness extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Writes the stored brightness preference straight into the system setting.
			Settings.System.putInt(BatteryWidgetUpdateService.this.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, brightness);
			return null;
		}

	}

}
