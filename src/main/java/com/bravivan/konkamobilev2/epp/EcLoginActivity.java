/*
 * Shows a login form and checks the typed account and password with ServiceServices.eclogin on a
 * worker thread. The outcome is reported through a Handler, which updates the shared progress
 * dialog on the main thread. A state of "1" counts as success: the credentials and the returned
 * user id are written to userinfo.properties in the app's files directory and copied into the
 * selfLocation singleton, and the activity finishes. Any other state shows a fixed error message
 * and keeps the form open.
 */
package com.bravivan.konkamobilev2.epp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.LeaderEppMainActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.EsUerInfo;
import com.bravivan.konkamobilev2.services.ServiceServices;
import com.bravivan.util.ProperitesComm;

import java.util.Properties;

public class EcLoginActivity extends BaseFullActivity {

	private Button btnLogin;
	private EditText edtUser;
	private EditText edtPwd;
	private TextView txt_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login_ec);
		Init();
	}

	public void Init() {
		
		txt_back = (TextView) findViewById(R.id.txt_back);
		// The back link does not finish the activity; it opens LeaderEppMainActivity with the same
		// access_url and showImage extras that a successful login uses.
		txt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{

				
					Bundle buddle = new Bundle();
					Intent mainIntent = new Intent(EcLoginActivity.this, LeaderEppMainActivity.class);
					buddle.putString("access_url",getResources().getString(R.string.url_context)+ "/webservice/wap/Index.do");
					buddle.putString("showImage", "1");
					mainIntent.putExtras(buddle);
					EcLoginActivity.this.startActivity(mainIntent);


			}

		});
		
		btnLogin = (Button) findViewById(R.id.btn_login);
		edtUser = (EditText) findViewById(R.id.edtUser);
		edtPwd = (EditText) findViewById(R.id.edtPwd);
		// login button listen event
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is shown before the thread starts and stays up after it ends; the
				// handler only changes its text, and onDestroy dismisses it.
				dialog = getProgressDialog(getResources().getString(R.string.saving));
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs off the main thread because eclogin makes the remote call; the
						// views are only read here, never changed.
						ServiceServices dev = new ServiceServices(EcLoginActivity.this, getBaseContext());
						String ec_user = edtUser.getText().toString();
						String ec_userpass = edtPwd.getText().toString();
						EsUerInfo user = dev.eclogin(ec_user, ec_userpass);
						String state = user.getState();
						// The null check comes first, so a missing state goes to the error branch
						// instead of throwing.
						if (state != null && state.equals("1")) {
							handler.sendEmptyMessage(POST_SUCCESS);
							errMsg = user.getMsg();
							Properties props = new Properties();
							props.put("username", ec_user);
							props.put("pwd", ec_userpass);
							props.put("user_id", user.getUser_id());
							ProperitesComm prorw = new ProperitesComm();
							// Holds username, pwd and user_id in the app's private files
							// directory.
							prorw.saveConfig(getBaseContext(),
									getBaseContext().getFilesDir().getPath().toString() + "/userinfo.properties", props);
							selfLocation.getInstance().ec_user_name = ec_user;
							selfLocation.getInstance().ec_user_id = user.getUser_id();
							selfLocation.getInstance().ec_userpass = ec_userpass;
							finish();
						} else {
							// Message 1000 maps to a fixed wrong-credentials text in the handler;
							// errMsg is stored, but that case does not show it.
							errMsg = user.getMsg();
							handler.sendEmptyMessage(1000);
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();

			}
		});

	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every case writes to the dialog, so nothing is done without one.
			if (dialog == null) {
				return;
			}
			switch (msg.what) {
			// Handled here on the main thread, where the dialog text can be changed and the next
			// screen is started.
			case 200: {
				dialog.setMessage("登录成功!");
				Bundle bd = new Bundle();
				Intent mainIntent = new Intent(EcLoginActivity.this, LeaderEppMainActivity.class);
				bd.putString("access_url",getResources().getString(R.string.url_context)+ "/webservice/wap/Index.do");
				bd.putString("showImage", "1");
				mainIntent.putExtras(bd);
				EcLoginActivity.this.startActivity(mainIntent);
				
				break;
			}
			case 404:
				dialog.setMessage(getResources().getString(R.string.save_fail) +":" + errMsg);
				break;
			case 500:
				dialog.setMessage(getResources().getString(R.string.save_error) +":"+ errMsg);
				break;
			case 1000:
				dialog.setMessage("帐号或者密码有误,请重新输入!");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
}
