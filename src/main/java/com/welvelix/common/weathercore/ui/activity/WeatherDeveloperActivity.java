/*
 * Shows a developer screen for the weather module. It has two switches whose starting states come
 * from the "weather_config" preferences, and four buttons for today, real-time, daily and combined
 * weather. onCreate inflates the layout, reads both flags, sets each switch, and then attaches a
 * listener to every control. Each listener receives this activity, and most also get an int
 * argument. showJsonInputDialog lets those handlers collect pasted JSON text, and the shared
 * GsonHelper field is available to them.
 */
package com.welvelix.common.weathercore.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import app.ads3.ActionClickListener;
import app.ads3.DeveloperClickListener;
import app.weather.GsonHelper;
import app.weather.developer.DebugModeSwitchListener;
import app.weather.developer.DialogDismissListener;
import app.weather.developer.TestServerSwitchListener;
import app.weather.developer.TextInputConfirmListener;
import app.weather.developer.ViewClickDispatcher;

import com.applovin.impl.qb_2;
import com.applovin.impl.vb_2;

public class WeatherDeveloperActivity extends FragmentActivity {

	public static final int MODE_NONE = 0;

	/**
	 * Builds a ten-line, start-aligned text box inside an AlertDialog. Cancel goes to
	 * DialogDismissListener. Confirm goes to TextInputConfirmListener, which gets this activity,
	 * the text box and the callback, so it can read the entered text and pass it on.
	 */
	public final void showJsonInputDialog(InputCallback callback) {
		AppCompatEditText input = new AppCompatEditText(this, null);
		input.setLines(10);
		input.setGravity(Gravity.START);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请输入JSON")
				.setView(input)
				.setNegativeButton("取消", new DialogDismissListener())
				.setPositiveButton("确定", new TextInputConfirmListener(this, input, callback));
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Receives the JSON text from showJsonInputDialog's confirm handler.
	 */
	public interface InputCallback{
		void onInput(String json);
	}

	/**
	 * One helper instance is created with the activity and shared by everything that can reach
	 * this public field.
	 */
	public final GsonHelper helper = new GsonHelper();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wu_developer);
		Toolbar tbBar = findViewById(R.id.tb_wu_developer_bar);
		SwitchCompat swDebugMode = findViewById(R.id.sw_wu_developer_debug_mode);
		SwitchCompat swTestServer = findViewById(R.id.sw_wu_developer_test_server);
		AppCompatButton btnToday = findViewById(R.id.btn_wu_developer_today_weather);
		AppCompatButton btnRealTime = findViewById(R.id.btn_wu_developer_real_time_weather);
		AppCompatButton btnDaily = findViewById(R.id.btn_wu_developer_daily_weather);
		AppCompatButton btnCombined = findViewById(R.id.btn_wu_developer_combined_weather);

		// The "is_open_debug_debug_mode" flag is read with a default of false. The null check
		// means a missing preferences object also leaves the switch off.
		SharedPreferences sp = getSharedPreferences("weather_config", Context.MODE_PRIVATE);
		boolean isOpenDebugMode = sp != null && sp.getBoolean("is_open_debug_debug_mode", false);
		swDebugMode.setChecked(isOpenDebugMode);

		// Reads the same "weather_config" file a second time for the test-server flag, again
		// defaulting to false.
		SharedPreferences sharedPreferences = getSharedPreferences("weather_config", MODE_PRIVATE);
		boolean isTestServer = sharedPreferences != null && sharedPreferences.getBoolean("is_test_server_enabled", false);
		swTestServer.setChecked(isTestServer);




		// Listeners are attached only after setChecked above, so restoring the saved states does
		// not fire the change listeners.
		tbBar.setNavigationOnClickListener(new qb_2(this,2));
		tbBar.setTitle("开发者");
		swDebugMode.setOnCheckedChangeListener(new DebugModeSwitchListener(this));
		swTestServer.setOnCheckedChangeListener(new TestServerSwitchListener(this));
		btnToday.setOnClickListener(new ActionClickListener(this,2));
		btnRealTime.setOnClickListener(new DeveloperClickListener(this,1));
		btnDaily.setOnClickListener(new ViewClickDispatcher(this,0));
		btnCombined.setOnClickListener(new vb_2(this,1));


	}
}
