/*
 * Shows a full-screen settings screen with an auto-send checkbox, an interval field and two
 * location-mode radio buttons. On creation they are filled from config.properties in the app's
 * files directory, and they are written back when the save button or its surrounding layout is
 * pressed. A successful save closes the screen, while the back button and back layout close it
 * without saving. A Handler turns HTTP status codes carried in messages into text for dialog.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ProperitesComm;

import org.apache.http.HttpStatus;

import java.util.Properties;

@SuppressLint("NewApi")
public class ConfigActivity extends BaseFullActivity {

	private Button btnBack;
	private Button btnSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册窗口信息
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before setContentView, which Android requires;
		// requesting it after content is added throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_config);
		
		TextView mTitle= (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_config));
		
		// The returned flag is ignored, so if loading fails, any widget not yet set keeps its
		// layout value.
		readConfigInfo(); // 读取设置信息
		
		
		
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button)findViewById(R.id.btnCustom);

		StyleComm styleComm = new StyleComm(this);

		// 设置按钮样式
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		
		// The shared custom button acts as save here. finish runs only when saveConfigInfo reports
		// success, so a failed write keeps the edits on screen.
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean result = saveConfigInfo();
				if (result) {
					finish();
				}

			}
		});
		
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

		lnback.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		
		lncustom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// The custom layout forwards to the save button so that both touch targets share
				// one save path.
				btnSave.performClick();
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.config, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	/**
	 * 读取配置信息
	 */
	public boolean readConfigInfo() {

		boolean result = true;
		ProperitesComm prorw = new ProperitesComm();
		CheckBox checkBoxauto = (CheckBox) findViewById(R.id.chkauto);
		EditText editText = (EditText) findViewById(R.id.edtscan);
		RadioButton rb1 = (RadioButton) findViewById(R.id.radio0);
		RadioButton rb2 = (RadioButton) findViewById(R.id.radio1);
		Properties properties = new Properties();

		try {
			properties = prorw.loadConfig(
					getBaseContext(),
					getBaseContext().getFilesDir().getPath().toString()
							+ "/config.properties");
			KonkaLog.i("properites", properties.toString());
			// The box is checked only for the exact text "true"; a missing key falls back to
			// "false".
			checkBoxauto.setChecked(properties.getProperty("auto_send", "false").equals("true"));
			editText.setText(properties.getProperty("time", "10"));
			// A missing key or "0" selects radio0; any other value, such as "1" or "2", selects
			// radio1.
			if(properties.getProperty("location_mode","0").equals("0")){
				rb1.setChecked(true);
				rb2.setChecked(false);
			}else{
				rb1.setChecked(false);
				rb2.setChecked(true);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	public boolean saveConfigInfo() {

		boolean result = false;
		ProperitesComm prorw = new ProperitesComm();
		CheckBox checkBoxauto = (CheckBox) findViewById(R.id.chkauto);
		EditText editText = (EditText) findViewById(R.id.edtscan);
		RadioButton rb1 = (RadioButton) findViewById(R.id.radio0);

		Properties properties = new Properties();
		// The mapping mirrors readConfigInfo: radio0 stores "0" and anything else stores "1", so a
		// saved value reloads as the same selection.
		if(rb1.isChecked()){
			properties.put("location_mode", "0");
		}else{
			properties.put("location_mode", "1");
		}
		if (checkBoxauto.isChecked()) {
			properties.put("auto_send", "true");
		} else {
			properties.put("auto_send", "false");
		}
		// The interval is stored as raw text. An empty field saves "", which reloads as empty
		// because the "10" default applies only when the key is absent.
		properties.put("time", editText.getText().toString());
		try {
			prorw.saveConfig(
					getBaseContext(),
					getBaseContext().getFilesDir().getPath().toString()
							+ "/config.properties", properties);
			// result becomes true only after saveConfig returns without throwing.
			Toast.makeText(getApplicationContext(), R.string.save_conf_succes, Toast.LENGTH_SHORT).show();
			result = true;
		} catch (Exception e) {
			// Any exception from the write is reported only by this toast, and result stays false
			// so the screen stays open.
			Toast.makeText(getApplicationContext(), R.string.save_conf_err, Toast.LENGTH_SHORT).show();
		}

		return result;

	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages are dropped while dialog is null. msg.what carries an HTTP status: 200
			// shows success, 404 and 500 append errMsg, and any other code leaves the dialog
			// unchanged.
			if (dialog != null) {

				switch (msg.what) {
				case HttpStatus.SC_OK:
					dialog.setMessage(getResources().getString(
							R.string.save_success));
					break;
				case HttpStatus.SC_NOT_FOUND:
					dialog.setMessage(getResources().getString(
							R.string.save_fail)
							+ ":" + errMsg);

					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					dialog.setMessage(getResources().getString(
							R.string.save_error)
							+ ":" + errMsg);
					break;
				}
			}

		}

	};

}
