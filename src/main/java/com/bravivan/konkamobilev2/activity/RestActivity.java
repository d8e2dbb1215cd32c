/*
 * Submits a date and a free-text reason to the server's DoSubmit07 method. onCreate calls init to
 * find the two fields and prefill the date, then styles the title bar and wires the back and save
 * buttons. Saving opens a progress dialog and builds the body with getParam. The post runs on a
 * worker thread, and handler updates the dialog text from the result codes that thread sends.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
public class RestActivity extends BaseFullActivity {
	private EditText editreason, edtdate;
	private String methodURL = "/MobileSubmit.do?method=DoSubmit07";
	// 根据保存结果更新进度框提示
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Uses the same result-to-text mapping as RejectActivity. It runs on the UI thread and
			// reads errMsg, so the worker sets errMsg before sending the fail or error message.
			if (dialog != null) {
				switch (msg.what) {
				case 200:
					dialog.setMessage(getResources().getString(
							R.string.save_success));
					break;
				case 404:
					dialog.setMessage(getResources().getString(
							R.string.save_fail)
							+ ":" + errMsg);
					break;
				case 500:
					dialog.setMessage(getResources().getString(
							R.string.save_error)
							+ ":" + errMsg);
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rest);
		init();
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_rest));
		Button btnBack = (Button) findViewById(R.id.btnBack);
		Button btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(RestActivity.this);
		styleComm.setViewStyle(btnSave);// 设置按钮样式
		styleComm.setViewStyle(btnBack);// 设置按钮样式
		styleComm.setLogoStyle(mTitle);// 设置标题样式
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);// 设置标题背景样式
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RestActivity.this.finish();
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog goes into the shared field so that both handler and the worker thread
				// can reach it.
				dialog = ProgressDialog.show(RestActivity.this, getResources()
						.getString(R.string.app_name), getResources()
						.getString(R.string.saving), true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						String strresult;
						try {
							ArrayList<NameValuePair> params=getParam();
							strresult = HttpComm.postUrlData(getResources()
									.getString(R.string.url_context)
									+ methodURL, params);
							// A reply that is exactly "success" after trimming closes the dialog
							// and the screen. Any other reply is shown as the failure reason for
							// one second.
							if (strresult.trim().equals("success")) {
								handler.sendEmptyMessage(POST_SUCCESS);
								dialog.dismiss();
								finish();
							} else {
								errMsg = strresult;
								handler.sendEmptyMessage(POST_FAIL);
								Thread.sleep(1000);
								dialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
							// If the exception has no message, errMsg is null and the dialog text
							// ends in "null".
							errMsg = e.getMessage();
							handler.sendEmptyMessage(POST_ERROR);
							try {
								Thread.sleep(1000);
							}catch (InterruptedException exception) {
								errMsg = e.getMessage();
								exception.printStackTrace();
							}
							handler.sendEmptyMessage(POST_ERROR);
							dialog.dismiss();
						}
					}
				}).start();
			}
		});
	}

	/**
	 * Builds the post body: the date, a fixed method value of "save", the reason text, then
	 * account, password and app version from the application object. If editreason is still null
	 * it runs init first, which also resets the date field to its prefilled value.
	 */
	private ArrayList<NameValuePair> getParam(){
		if (editreason == null)
			init();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String date = edtdate.getText().toString();
		params.add(new BasicNameValuePair("date", date));

		params.add(new BasicNameValuePair("method", "save"));
		String reason = editreason.getText().toString();
		params.add(new BasicNameValuePair("retail_desc", reason));

		// 帐号
		String secret_username = ((selfLocation) getApplication()).secret_username;
		NameValuePair phoneParam = new BasicNameValuePair("username",
				secret_username);
		params.add(phoneParam);

		// 密码
		String secret_pwd = ((selfLocation) getApplication()).secret_pwd;
		NameValuePair pwdValur = new BasicNameValuePair("userpass", secret_pwd);
		params.add(pwdValur);

		// 版本号
		String android_version = ((selfLocation) getApplication()).version
				.getVersion()
				+ "";
		NameValuePair versionParam = new BasicNameValuePair("android_version",
				android_version);
		params.add(versionParam);
		return params;
	}

	public void init() {
		editreason = (EditText) findViewById(R.id.edtReason);
		edtdate = (EditText) findViewById(R.id.edtdate);
		// The date field is prefilled from CalendarComm. The user can overwrite it, and getParam
		// sends whatever text is in the field.
		edtdate.setText(CalendarComm.getDateFromFromat("/", -1));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rest, menu);
		return true;
	}
}
