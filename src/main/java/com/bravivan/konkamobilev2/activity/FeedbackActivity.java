/*
 * Collects one feedback entry from a form: a feedback type spinner, detail text, customer phone
 * and name, and a date field pre-filled with today. On save it shows a progress dialog and starts
 * a worker thread. That thread posts the form values, together with the credentials and version
 * stored on the application object, to a server endpoint. The worker and the handler share the
 * dialog and errMsg fields, which are not declared here. The worker sends a status message, waits
 * one second, dismisses the dialog, and closes the screen only on a "success" reply.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.HttpComm;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends BaseFullActivity {
	/**
	 * Feedback type picker; the text of its selected item is turned into an id by DataComm when
	 * the request is built.
	 */
	private Spinner Spndfeedback_yjlx;
	private EditText edtfeedback_yjxq;
	private EditText edtfeedback_khdh;
	private EditText edtfeedback_khmc;
	private EditText edtfeedback_rq;
	private Button btnBack;
	private Button btnSave;
	/**
	 * Appended to the url_context string resource to form the POST target.
	 */
	private String methodURL = "/MobileSubmit.do?method=DoSubmit08";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Must run before the form is read: it binds the input views, pre-fills the date and loads
		// the spinner adapter.
		init();
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources()
				.getString(R.string.title_activity_feedback));

		// The top bar's custom button is relabelled and used as Save.
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// checkInput returns true, so every tap starts a submission.
					if (checkInput()) {
						// Indeterminate dialog kept in a shared field so the worker thread can
						// dismiss it and the handler can change its message.
						dialog = ProgressDialog.show(FeedbackActivity.this,
								getResources().getString(R.string.app_name),
								getResources().getString(R.string.saving), true);
						// The blocking HTTP post runs off the UI thread.
						Thread th = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									ArrayList<NameValuePair> params = getParam();
									String strresult = HttpComm
											.postUrlData(
													getResources()
															.getString(
																	R.string.url_context)
															+ methodURL,
													params);

									// Only a reply whose trimmed body is exactly "success" counts:
									// " success\n" passes, while "Success" takes the failure
									// branch and is shown as the error text.
									if (strresult.trim().equals("success")) {
										handler.sendEmptyMessage(POST_SUCCESS);
										// The one-second pause keeps the status text the handler
										// sets visible before the dialog closes.
										Thread.sleep(1000);
										dialog.dismiss();
										finish();
									} else {
										// Set before the message is sent so the handler can append
										// the server's reply to the failure text.
										errMsg = strresult;
										handler.sendEmptyMessage(POST_FAIL);
										Thread.sleep(1000);
										dialog.dismiss();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
									// A null exception message is appended to the dialog text as
									// "null".
									errMsg = ex.getMessage();
									handler.sendEmptyMessage(POST_ERROR);
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										errMsg = ex.getMessage();
										e.printStackTrace();
									}
									dialog.dismiss();
								}
							}
						});
						th.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	private boolean checkInput() {
		return true;
	}

	private ArrayList<NameValuePair> getParam() {
		// Rebinds the views if the fields are unset, so the form can still be read.
		if (edtfeedback_khdh == null) {
			initContrl();
		}
		// username——用户名 | userpass——密码 | android_version——版本号
		// | message_type——信息类型 | report_date——反馈日期
		// | cusname——客户名称 | cusphone——客户手机号 | content——反馈信息内容
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// Credentials come from the application object, cast to selfLocation, not from the form.
		String secret_username = ((selfLocation) getApplication()).secret_username;
		NameValuePair userPair = new BasicNameValuePair("username",
				secret_username);
		params.add(userPair);

		String secret_pwd = ((selfLocation) getApplication()).secret_pwd;
		NameValuePair userPass = new BasicNameValuePair("userpass", secret_pwd);
		params.add(userPass);

		// Concatenating with an empty string turns the version value into a String.
		String version = "" + ((selfLocation) getApplication()).version.getVersion();
		NameValuePair versionPair = new BasicNameValuePair(
				"android_version", version);
		params.add(versionPair);

		params.add(versionPair);
		// Maps the selected type name to its id. With no selection, getSelectedItem returns null
		// and the call throws; the worker's catch then reports an error.
		String messageType = ""
				+ DataComm.getFeedBackIdPostionByName(
						(selfLocation) getApplication(), Spndfeedback_yjlx
								.getSelectedItem().toString());
		NameValuePair messageTypePair = new BasicNameValuePair("message_type",
				messageType);
		params.add(messageTypePair);
		// 反馈日期
		String reportDate = edtfeedback_rq.getText().toString();
		NameValuePair reportDatePair = new BasicNameValuePair("report_date",
				reportDate);
		params.add(reportDatePair);

		String cusName = edtfeedback_khmc.getText().toString();
		NameValuePair cusnamePair = new BasicNameValuePair("cusname", cusName);
		params.add(cusnamePair);

		String cusPhone = edtfeedback_khdh.getText().toString();
		NameValuePair cusphonePair = new BasicNameValuePair("cusphone",
				cusPhone);
		params.add(cusphonePair);

		String content = edtfeedback_yjxq.getText().toString();
		NameValuePair contentPair = new BasicNameValuePair("content", content);
		params.add(contentPair);

		// Pairs are in insertion order: username, userpass, android_version, message_type,
		// report_date, cusname, cusphone, content.
		return params;
	}

	private void init() {
		initContrl();
		initSpinner();
	}

	private void initContrl() {
		Spndfeedback_yjlx = (Spinner) findViewById(R.id.Spndfeedback_yjlx);
		edtfeedback_yjxq = (EditText) findViewById(R.id.edtfeedback_yjxq);
		edtfeedback_khdh = (EditText) findViewById(R.id.edtfeedback_khdh);
		edtfeedback_khmc = (EditText) findViewById(R.id.edtfeedback_khmc);
		edtfeedback_rq = (EditText) findViewById(R.id.edtfeedback_rq);
		// Pre-fills the feedback date with the current date in CalendarComm's default format.
		edtfeedback_rq.setText(CalendarComm.getDateFromDefaultFromat());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feedback, menu);
		return true;
	}

	/*
	 * 加载下拉列表
	 */
	private void initSpinner() {
		// If loading the list throws, the trace is printed and the spinner is left without an
		// adapter.
		try {
			Spndfeedback_yjlx
					.setAdapter(DataComm
							.getFeedBackList((selfLocation) getApplication(),
									this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive when no dialog exists are dropped.
			if (dialog != null) {
				// The cases 404, 500 and 200 must equal the POST_FAIL, POST_ERROR and POST_SUCCESS
				// values the worker sends, or the dialog text never changes.
				switch (msg.what) {
				// 数据提交失败
				case 404:
					dialog.setMessage(getResources().getString(
							R.string.save_fail)
							+ ":" + errMsg);
					break;
				// 数据提交异常
				case 500:
					dialog.setMessage(getResources().getString(
							R.string.save_error)
							+ ":" + errMsg);
					break;
				// 数据提交成功
				case 200:
					dialog.setMessage(getResources().getString(
							R.string.save_success));
					break;
				}
			}
		}
	};
}
