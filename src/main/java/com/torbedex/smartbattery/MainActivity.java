/*
 * Shows live battery readings and two switches, one for power-saving mode and one for
 * notifications. onCreate loads a banner ad and an interstitial ad, sets Helper.context, reads the
 * stored switch states, binds and styles the views, and then registers a receiver for
 * ACTION_BATTERY_CHANGED. That receiver converts the raw extras and fills the value views, using
 * Helper for the health, status and plug text. Switch changes are committed to the default shared
 * preferences, the same store SaveModeSettings edits, and the notification switch also sends a
 * broadcast. Pressing back shows the interstitial if it is ready, and closing that ad ends the
 * activity.
 */
package com.torbedex.smartbattery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends Activity {

    private TextView txtmain;
    private Typeface mytype;
    /**
     * These value views are rewritten by batteryInfoReceiver on every battery broadcast. They must
     * be bound before the first broadcast arrives.
     */
    private TextView txtlevel, txthealth, txtstatus, txtplugged, txttechnology, txttemperature;
    private TextView txtvoltage;
    /**
     * These label views are only found and given the custom typeface; their text comes from the
     * layout.
     */
    private TextView textviewlevel, textviewhealth, textviewstatus, textviewplugged;
    private TextView textviewtechnology, textviewtemperature, textviewvoltage, textviewsavebatterymode;
    private TextView textnotification;
    private Button btncustomize;

    private CheckBox checkbox_batterysave, checkbox_notification;

    // Power saving mode
    private SharedPreferences preference;
    /**
     * Created once in onCreate and shared by both checkbox listeners.
     */
    private SharedPreferences.Editor editor;
    /**
     * Read before initialization() runs, so the checkboxes can be restored from them.
     */
    private boolean powersavingmode, notificationflag;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    //BroadcastReceiver to update UI
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The defaults of 0 and -1 have no matching case in Helper, so a missing extra shows
            // that method's fallback text.
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            // The temperature comes in tenths of a degree and the voltage in millivolts. A raw
            // temperature of 312 gives 31.2, and a raw voltage of 4200 gives 4.2 volts.
            float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            float voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int percent = 0;
            // The guard keeps percent at 0 when level or scale is missing (-1) and avoids dividing
            // by zero. Integer division truncates: level 45 with scale 100 gives 45, and level 2
            // with scale 3 gives 200 / 3 = 66.
            if (level >= 0 && scale > 0) {
                percent = (level * 100) / scale;
            }
            txtlevel.setText(percent + " %");
            txthealth.setText(Helper.getHealthString(health));
            txtstatus.setText(Helper.getStatusString(status));
            txtplugged.setText(Helper.getPlugTypeString(plugged));
            txttechnology.setText(technology);
            // Joining a float with an empty string gives its decimal form, such as "31.2", or
            // "4.2" for 4200 millivolts.
            txttemperature.setText(temperature + "");
            txtvoltage.setText(voltage + "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including those in
        // initialization().
        setContentView(R.layout.main_layout);

        //initialize ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial is requested at startup so that it may be loaded by the time back is
        // pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad finishes the activity, which completes the back press that
                // onBackPressed held back.
                finish();
            }
        });


        // This must come before registerReceiver, because onReceive calls Helper methods that read
        // this context.
        Helper.context = this;
        //initialize shared preference
        preference = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preference.edit();

        mytype = Typeface.createFromAsset(getAssets(), "fonts/Gabrielle.ttf");

        // The keys "savemode" and "notificationflag" are shared with the checkbox listeners. If
        // nothing has been stored yet, save mode is off and notifications are on.
        powersavingmode = preference.getBoolean("savemode", false);
        notificationflag = preference.getBoolean("notificationflag", true);
        // initialization() uses mytype and the two flags, so it has to come after they are set.
        initialization();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state soon after
        // registering, not only at the next change.
        registerReceiver(batteryInfoReceiver, filter);
    }

    private void initialization() {
        txtmain = findViewById(R.id.txtmain);
        txtmain.setTypeface(mytype);
        textviewlevel = findViewById(R.id.textviewlevel);
        txtlevel = findViewById(R.id.txtlevel);
        textviewhealth = findViewById(R.id.textviewhealth);
        txthealth = findViewById(R.id.txthealth);
        textviewstatus = findViewById(R.id.textviewstatus);
        txtstatus = findViewById(R.id.txtstatus);
        textviewplugged = findViewById(R.id.textviewplugged);
        txtplugged = findViewById(R.id.txtplugged);
        textviewtechnology = findViewById(R.id.textviewtechnology);
        txttechnology = findViewById(R.id.txttechnology);
        textviewtemperature = findViewById(R.id.textviewtemperature);
        txttemperature = findViewById(R.id.txttemperature);
        textviewvoltage = findViewById(R.id.textviewvoltage);
        txtvoltage = findViewById(R.id.txtvoltage);
        textviewsavebatterymode = findViewById(R.id.textviewsavebatterymode);
        textnotification = findViewById(R.id.textnotification);

        //set up the typeface
        textviewlevel.setTypeface(mytype);
        txtlevel.setTypeface(mytype);
        textviewhealth.setTypeface(mytype);
        txthealth.setTypeface(mytype);
        textviewstatus.setTypeface(mytype);
        txtstatus.setTypeface(mytype);
        textviewplugged.setTypeface(mytype);
        txtplugged.setTypeface(mytype);
        textviewtechnology.setTypeface(mytype);
        txttechnology.setTypeface(mytype);
        textviewtemperature.setTypeface(mytype);
        txttemperature.setTypeface(mytype);
        textviewvoltage.setTypeface(mytype);
        txtvoltage.setTypeface(mytype);
        textviewsavebatterymode.setTypeface(mytype);
        textnotification.setTypeface(mytype);

        checkbox_batterysave = findViewById(R.id.checkbox_batterysave);
        checkbox_batterysave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("savemode", isChecked);
                // commit() writes to storage before it returns, so the new value is saved even if
                // the activity closes right after.
                editor.commit();
            }
        });
        // The listener is attached first. If the stored value differs from the checkbox's state in
        // the layout, setChecked fires the listener, which writes the same value back.
        checkbox_batterysave.setChecked(powersavingmode);

        checkbox_notification = findViewById(R.id.checkbox_notification);
        checkbox_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("notificationflag", isChecked);
                editor.commit();

                // The new flag goes out under the same key as the preference, so any receiver for
                // this action can read it from the intent.
                Intent intent = new Intent();
                intent.setAction("com.torbedex.notificationchange");
                intent.putExtra("notificationflag", isChecked);
                sendBroadcast(intent);
            }

        });
        // As with the save-mode box, this can fire the listener and so send the broadcast during
        // startup.
        checkbox_notification.setChecked(notificationflag);

        btncustomize = findViewById(R.id.btncustomize);
        btncustomize.setTypeface(mytype);
        btncustomize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SaveModeSettings writes its own preferences only when its save button is
                // pressed.
                Intent intent = new Intent(MainActivity.this, SaveModeSettings.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // This pairs with registerReceiver in onCreate. If the receiver stayed registered after
        // the activity is destroyed, it would leak.
        unregisterReceiver(batteryInfoReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If the ad has not loaded, back works normally at once. If it has, back is put off until
        // the ad is closed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
}
