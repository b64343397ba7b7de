package com.torbedex.smartbattery;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class BatteryWidget extends AppWidgetProvider {

	// Called when the widget needs to be updated
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Shows a placeholder first; the service replaces it once its first battery broadcast
		// arrives.
		updateWidget(context);
		context.startService(new Intent(context, BatteryWidgetUpdateService.class));
	}

	/**
	 * Updates every instance of this provider through its ComponentName, so appWidgetIds are not
	 * needed.
	 */
	public void updateWidget(Context context) {
		// make a fresh set of RemoteViews
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.battery_widget_layout);
		// update RemoteViews
		views.setTextViewText(R.id.txtlevel, "waiting!"); // start service is async so nothing to show yet

		// link the widget provider to the update
		ComponentName thisWidget = new ComponentName(context, BatteryWidget.class);
		// update the widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(thisWidget, views);
	}
}
