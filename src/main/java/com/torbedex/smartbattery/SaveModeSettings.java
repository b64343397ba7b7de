/*
 * Edits the save-mode settings held in the default shared preferences: Wi-Fi, Bluetooth and data
 * toggles, a brightness level from 0 to 255, a battery threshold in percent and a timeout picked
 * from a spinner. onCreate loads the typeface and then calls initialization(), which binds and
 * styles the views and attaches seek-bar listeners that keep the percent labels current. It then
 * reads the stored values into the controls. Nothing is saved until the save button's onClick
 * commits all six values and closes the screen, so leaving any other way discards the changes.
 */
package com.torbedex.smartbattery;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class SaveModeSettings extends Activity implements View.OnClickListener{
	
	private CheckBox checkbox_wifi, checkbox_bluetooth, checkbox_3Gdata;
	private TextView textwifi, text3GData, textbluetooth, textbrightness, textscreentimeout;
    private TextView textthreshold;
	private TextView txtbrightness, txtthreshold;
	/**
	 * brightbar holds a raw value from 0 to 255 and shows it as a percentage; threshold already
	 * holds a percentage from 0 to 100.
	 */
	private SeekBar brightbar, threshold;
	private Spinner spinnerTimeout;
	private Button btnsave;
    private Typeface mytype;
    //shared preference
    private SharedPreferences preference;
	/**
	 * A new editor is taken in each onClick.
	 */
	private SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
        // The typeface must be loaded before initialization() applies it.
        mytype = Typeface.createFromAsset(getAssets(), "fonts/Gabrielle.ttf");
		initialization();
	}

	private void initialization(){
		textwifi = findViewById(R.id.textwifi);
		text3GData = findViewById(R.id.text3GData);
		textbluetooth = findViewById(R.id.textbluetooth);
        textbrightness = findViewById(R.id.textbrightness);
        textscreentimeout = findViewById(R.id.textscreentimeout);
        textthreshold = findViewById(R.id.textthreshold);
        //set up the typeface
        textwifi.setTypeface(mytype);
        text3GData.setTypeface(mytype);
        textbluetooth.setTypeface(mytype);
        textbrightness.setTypeface(mytype);
        textscreentimeout.setTypeface(mytype);
        textthreshold.setTypeface(mytype);

		checkbox_wifi = findViewById(R.id.checkbox_wifi);
		checkbox_bluetooth = findViewById(R.id.checkbox_bluetooth);
		checkbox_3Gdata = findViewById(R.id.checkbox_3Gdata);

		txtbrightness = findViewById(R.id.txtbrightness);
        txtthreshold = findViewById(R.id.txtthreshold);
        //set up the typeface
        txtbrightness.setTypeface(mytype);
        txtthreshold.setTypeface(mytype);

		brightbar = findViewById(R.id.brightbar);
		// A maximum of 255 matches the raw scale stored under "brightness"; only the label turns
		// it into a percentage.
		brightbar.setMax(255);
		brightbar.setKeyProgressIncrement(1);
		brightbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Casting to float first avoids integer division, which would give 0 for any value
				// below 255. The result is truncated: 128 gives 50.19, shown as 50, 255 gives 100
				// and 1 gives 0.
				txtbrightness.setText((int)((float)(progress)/255*100) + " %");
			}
		});
		
		threshold = findViewById(R.id.threshold);
		threshold.setMax(100);
		threshold.setKeyProgressIncrement(1);
		threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				txtthreshold.setText(progress+ " %");
			}
		});
		
		spinnerTimeout = findViewById(R.id.spinnerTimeout);
		btnsave = findViewById(R.id.btnsave);
		// Only btnsave is registered with this activity as its listener, so onClick saves without
		// checking which view was clicked.
		btnsave.setOnClickListener(this);
        //set up the typeface
        btnsave.setTypeface(mytype);

        //load the preference
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		boolean wifi_status = preference.getBoolean("wifi_status", true);
		boolean bluetooth_status = preference.getBoolean("bluetooth_status", true);
		boolean data_status = preference.getBoolean("data_status", true);
		// When nothing has been saved yet, all three toggles are on, brightness is 0, the
		// threshold is 20 and the first spinner item is selected.
		int brightness = preference.getInt("brightness", 0);
		int _threshold = preference.getInt("threshold", 20);
		int _spinnerTimeout = preference.getInt("spinnerTimeout", 0);
		
		checkbox_wifi.setChecked(wifi_status);
		checkbox_bluetooth.setChecked(bluetooth_status);
		checkbox_3Gdata.setChecked(data_status);
		
		// setProgress calls onProgressChanged only when the value actually changes. A stored
		// brightness of 0 matches the starting progress, so the listener would not run; the labels
		// are therefore set directly below.
		brightbar.setProgress(brightness);
		threshold.setProgress(_threshold);
		spinnerTimeout.setSelection(_spinnerTimeout);
		txtbrightness.setText((int)((float)(brightness)/255*100) + " %");
		txtthreshold.setText(_threshold + " %");
	}

	@Override
	public void onClick(View v) {
		// This relies on initialization() having set preference, which onCreate ensures.
		editor = preference.edit();
		editor.putBoolean("wifi_status", checkbox_wifi.isChecked());
		editor.putBoolean("bluetooth_status", checkbox_bluetooth.isChecked());
		editor.putBoolean("data_status", checkbox_3Gdata.isChecked());
		editor.putInt("brightness", brightbar.getProgress());
		editor.putInt("threshold", threshold.getProgress());
		// The stored value is the item's position, not its text, so reordering the spinner entries
		// changes what saved values mean.
		editor.putInt("spinnerTimeout", spinnerTimeout.getSelectedItemPosition());
		// commit() finishes writing before finish(), so the values are stored by the time this
		// screen closes.
		editor.commit();
		finish();
	}
}
