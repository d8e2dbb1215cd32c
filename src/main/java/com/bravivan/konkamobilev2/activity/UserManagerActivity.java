/*
 * Lets the user change their password and their tel and phone numbers on the server. init prefills
 * the read-only user name and the two numbers from static fields of selfLocation, then wires back
 * to finish and save to SaveUserInfo. SaveUserInfo checks the two password fields on the UI
 * thread, then posts the values from getParam to the url_context string plus "/MobileSubmit.do" on
 * a worker thread and reports the result by toast. isCheckPass, dialog and errMsg are shared
 * between the UI thread and that worker thread.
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
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.ToastComm;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserManagerActivity extends BaseFullActivity{

	private TextView edtuser;
	private EditText edtnewpass;
	private EditText edtconfpass;
	private EditText edtconftel;
	private EditText edtconfphone;	
	private Button btnBack;
	private Button btnSave;

	/**
	 * Path appended to the url_context string resource to form the address SaveUserInfo posts to.
	 */
	private final String methodURL = "/MobileSubmit.do";
	/**
	 * Result of the current save check; SaveUserInfo only ever sets it to false, so the save
	 * listener resets it to true before each attempt.
	 */
	boolean isCheckPass = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_manager);
		init();
	}

	private void init(){
		
		edtuser = (TextView) findViewById(R.id.edtuser);


		edtnewpass = (EditText) findViewById(R.id.edtnewpass);
		edtconfpass = (EditText) findViewById(R.id.edtconfpass);
		
		edtconftel = (EditText) findviewbyid(R.id.edtconftel);
		edtconfphone = (EditText) findviewbyid(R.id.edtconfphone);
		
		// The phone and tel fields are prefilled from selfLocation's static link_phone and
		// link_tel, but only when the view was found.
		if(edtconfphone != null){
			selfLocation appPhone = (selfLocation) getApplication();
			edtconfphone.setText(selfLocation.link_phone);
		}
		if(edtconftel != null){
			selfLocation appTel = (selfLocation) getApplication();
			edtconftel.setText(selfLocation.link_tel);
		}
		
		
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_user_manager));

		selfLocation appUser = (selfLocation) getApplication();
		// The user name comes from selfLocation.user and cannot be edited.
		edtuser.setText(selfLocation.user);
        edtuser.setEnabled(false);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		
		LinearLayout lntopbg = (LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnSave.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				UserManagerActivity.this.finish();			
			}});
		btnSave.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				isCheckPass = true;
				// True here means only that local validation passed and the request thread
				// started; the numbers are stored and the screen closes without waiting for the
				// server reply.
				if(SaveUserInfo())
				{
					 selfLocation.getInstance();
					 // Entered numbers are written back to selfLocation's static fields, so init
					 // prefills them the next time this screen opens.
					 selfLocation.link_phone= edtconfphone.getText().toString();
					 selfLocation.link_tel= edtconftel.getText().toString();
					UserManagerActivity.this.finish();			
				}
			}});
	}

	/**
	 * 返回网络连接参数
	 */
	private ArrayList<NameValuePair> getParam(){
		// Binds the views first if they are not bound yet, since every field below reads them.
		if(edtuser==null){
			init();
		}


		// Sends the stored username, password, id and app version, plus method "ModifyPass". The
		// new password goes under both "newpass" and "new_userpass", its confirmation under
		// "new_userpass_r", and the two numbers under "link_tel" and "link_phone".
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		selfLocation appUser = (selfLocation) getApplication();
		String secret_username = selfLocation.secret_username;
		BasicNameValuePair BuserName =new BasicNameValuePair("username",secret_username);
		params.add(BuserName);
		selfLocation appPass = (selfLocation) getApplication();
		String secret_pwd = selfLocation.secret_pwd;
		BasicNameValuePair BPwd =new BasicNameValuePair("userpass",secret_pwd);		
		params.add(BPwd);

		String vsersion = ""+((selfLocation) getApplication()).version.getVersion();
		BasicNameValuePair bvsersion =new BasicNameValuePair("android_version",vsersion);
		params.add(bvsersion);

		selfLocation appId = (selfLocation) getApplication();
		String user_id = selfLocation.user_id;
		BasicNameValuePair userId =new BasicNameValuePair("id",user_id);
		params.add(userId);


		String newpass = edtnewpass.getText().toString();
		BasicNameValuePair pnewpass  = new BasicNameValuePair("newpass", newpass);
		params.add(pnewpass);

		BasicNameValuePair pMethod  = new BasicNameValuePair("method", "ModifyPass");
		params.add(pMethod);

		String new_userpass = edtnewpass.getText().toString();
		BasicNameValuePair P_new_userpass  = new BasicNameValuePair("new_userpass", new_userpass);
		params.add(P_new_userpass);

		String confpass = edtconfpass.getText().toString();
		BasicNameValuePair P_new_userpass_r  = new BasicNameValuePair("new_userpass_r", confpass);
		params.add(P_new_userpass_r);
		
		String link_tel = edtconftel.getText().toString();
		BasicNameValuePair P_link_tel  = new BasicNameValuePair("link_tel", link_tel);
		params.add(P_link_tel);
		
		String link_phone = edtconfphone.getText().toString();
		BasicNameValuePair P_link_phone  = new BasicNameValuePair("link_phone", link_phone);
		params.add(P_link_phone);

		return params;
	}

	/**
	 * 保存用户设定信息
	 */
	public boolean SaveUserInfo(){

		edtuser.getText().toString();

		String newpass = edtnewpass.getText().toString();
		String confpass = edtconfpass.getText().toString();

		// The two checks run independently; for new password "abc" and confirmation "", both
		// toasts show and isCheckPass ends false.
		if(newpass.equals("")||confpass.equals("")){
			ToastComm.ToastShort(this, getResources().getString(R.string.pass_is_null));
			isCheckPass = false;
		}
		if(!newpass.equals(confpass)){
			ToastComm.ToastShort(this, getResources().getString(R.string.pass_not_equal_confpass));
			isCheckPass = false;
		}

		if(isCheckPass){
			// The dialog stays up until the thread dismisses it on every path: success, failure
			// reply or exception.
			dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), 
					getResources().getString(R.string.saving), true);

			dialog.show();

			// The network call runs off the UI thread, so its toasts are posted to the UI thread.
			new Thread (new  Runnable() {
				@Override
				public void run() {
					try{

						// Parameters are gathered inside the thread, so they hold the field text
						// as it is when the thread runs.
						ArrayList<NameValuePair> params = getParam();
						String strresult = HttpComm.postUrlData(getResources().getString(R.string.url_context)+methodURL,params);
						// Only a reply equal to "success" after trimming counts as success; any
						// other reply text is appended to the save_fail message.
						if(strresult.trim().equals("success")){
							dialog.dismiss();
							ToastComm.ToastShortOnUiThread(UserManagerActivity.this, R.string.save_success);
						}else{
							dialog.dismiss();
							errMsg = strresult;
							ToastComm.ToastShortOnUiThread(UserManagerActivity.this, getResources().getString(R.string.save_fail)+ errMsg);
							isCheckPass = false;
						}
					}catch (Exception e){
						dialog.dismiss();

						e.printStackTrace();
						errMsg = e.getMessage();
						ToastComm.ToastShortOnUiThread(UserManagerActivity.this, getResources().getString(R.string.save_error)+ errMsg);
						isCheckPass = false;								
					}

				}
			}).start();									
		}
		return isCheckPass;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.user_manager, menu);
		return true;
	}

	/**
	 * Sets the progress dialog text from msg.what: 200 shows save_success, 404 shows save_fail
	 * plus errMsg, and 500 shows save_error plus errMsg. Other codes are ignored, and every
	 * message is ignored while dialog is null.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (dialog!=null){
				switch (msg.what) {
				case 200:
					dialog.setMessage(getResources().getString(R.string.save_success));
					break;
				case 404:
					dialog.setMessage(getResources().getString(R.string.save_fail)+":"+errMsg);
					break;
				case 500:
					dialog.setMessage(getResources().getString(R.string.save_error)+":"+ errMsg);
					break;
				default:
					break;
				}
			}

		}

	};
}
