/*
 * Runs the login screen: it picks a layout by whether a saved user exists, checks the network and
 * the app version, and on the button press validates input and runs the login on a worker thread.
 * The worker sends Message objects whose arg1 makes the handler show progress text or error toasts
 * on the thread that created the activity. On success, login fills the application's global user
 * fields, getBaseData downloads and stores the lookup lists, the menus are built, and
 * LeaderMainActivity starts. The worker and UI threads share pd, isClose, errMsg, strResult and
 * dataPatch. A timer redraws a bubble animation from time to time.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.model.AppMenu;
import com.bravivan.konkamobilev2.model.UserInfo;
import com.bravivan.konkamobilev2.model.Version;
import com.bravivan.konkamobilev2.services.BaseDataServices;
import com.bravivan.konkamobilev2.services.GlobalServices;
import com.bravivan.konkamobilev2.services.VersionServices;
import com.bravivan.konkamobilev2.util.AlertDialogComm;
import com.bravivan.konkamobilev2.util.BaseDataComm;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.konkamobilev2.util.SystemPermissionUtil;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.DESPlus;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.NetWorkComm;
import com.bravivan.util.ToastComm;
import com.bravivan.util.UpdateManager;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseFullActivity {

	/**
	 * Appended to the url_context string resource to form the login endpoint that login posts to.
	 */
	private String methodURL = "/m/l.do";
	/**
	 * Holds the last raw response from login or CheckVersion; getBaseData declares its own local
	 * of the same name instead.
	 */
	private String strResult = "";
	/**
	 * Set false when a login attempt starts and true before any failure message is sent, so the
	 * handler dismisses pd only for finished attempts.
	 */
	private boolean isClose = false;
	/**
	 * Set by initContrl from the connectivity check; the version check runs only when it is true.
	 */
	private boolean isInternet = false;
	/**
	 * Taken from the MobileList response and saved through configComm only after every base list
	 * has been stored.
	 */
	private String dataPatch = "";
	private ProgressDialog pd;
	/**
	 * Filled from the optional "info" field of the version JSON and handed to UpdateManager.
	 */
	private String update_info = "";
	/**
	 * When true, getParam sends the fixed default dataPatch instead of the saved one.
	 */
	private boolean isMustUpdate = false;
	private ConfigComm configComm;
	/**
	 * Backs userInfo.xml, where login keeps the last user id under "userid" so the push alias can
	 * be moved to a new user.
	 */
	private SharedPreferences sp;
	private TextView  txt_back  ; 

	/**
	 * 计时器
	 */
	Timer timer1 = new Timer();

	/**
	 * Runs on the Timer thread, so it only sends arg1 120 and leaves the animation to the
	 * handler's thread.
	 */
	TimerTask task1 = new TimerTask() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.arg1 = 120;
			handler.sendMessage(msg);
		}
	};

	/**
	 * 根据 arg1 更新加载提示、移动气泡或提示登录错误
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 chooses the action: 10 to 90 set progress text, 120 animates, 500 and 10000
			// toast an error with msg.what as the code. For example, a server status of 300
			// reaches here as arg1 10000 and what 300, and the toast ends with ":300".
			switch (msg.arg1) {
			case 10:
				pd.setMessage(getResources().getString(
						R.string.load_user_login));
				break;
			case 20:
				pd.setMessage(getResources().getString(
						R.string.load_baseinfo20));
				break;
			case 30:
				pd.setMessage(getResources().getString(
						R.string.load_baseinfo30));
				break;
			case 40:
				pd.setMessage(getResources().getString(
						R.string.load_baseinfo40));
				break;
			case 50:
				pd.setMessage(getResources().getString(
						R.string.load_baseinfo50));
				break;
			case 60:
				pd.setMessage(getResources().getString(
						R.string.load_baseinfo60));
				break;
			case 70:
				pd.setMessage(getResources().getString(
						R.string.load_baseinfo70));
				break;
			case 80:
				pd.setMessage(getResources().getString(
						R.string.load_baseinfo80));
				break;
			case 90:
				pd.setMessage(getResources().getString(
						R.string.load_baseinfo90));
				break;
			case 120:
				moveQiPao();
				break;
			case 500:
				// pd is dismissed only when the worker has marked the attempt finished; errMsg
				// comes from login's "msg" field or HttpComm.ErrorDescript.
				if (isClose) {
					pd.dismiss();
				}
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.net_work_error)
								+ "," + errMsg + "，错误代码:" + msg.what,
						Toast.LENGTH_SHORT).show();
				break;
			case 10000:
				if (isClose) {
					pd.dismiss();
				}
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.login_faile)
								+ "," + errMsg + "，错误代码:" + msg.what,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the guide only while the stored count is 0, then raises it to 1, so the guide opens
	 * once per install of this preference file.
	 */
	public void showGuide() {
		SharedPreferences setting = getSharedPreferences("konkamobilev2.conf",
				Context.MODE_WORLD_READABLE);

		if (setting.getInt("count", 0) == 0) {

			SharedPreferences.Editor editor = setting.edit();
			editor.putInt("count", setting.getInt("count", 0) + 1);
			// 提交修改
			editor.commit();
			// 显示引导页
			Intent mainIntent = new Intent();
			mainIntent
					.setClass(LoginActivity.this, GuideActivity.class);
			startActivity(mainIntent);

		}

	}

	/**
	 * Called once from initContrl and then every 20 s through the timer's arg1 120 message.
	 */
	public void moveQiPao() {
		ImageView imgQipaoDa = (ImageView) findViewById(R.id.imgQipaoDa);

		AnimationXz(imgQipaoDa);
	}

	@Override
	public void setFullScreen() {
		// requestWindowFeature must come before setContentView, which is why onCreate calls this
		// before initLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setFullScreen();
		// initLayout must run first, because initContrl looks up views that exist only after
		// setContentView.
		initLayout();
		initContrl();

		// Assigned after initContrl; login reads sp only after a button press, by which time it is
		// set.
		sp = getSharedPreferences("userInfo.xml", Context.MODE_PRIVATE);// 实例化SharedPreferences对象
	}

	public void initLayout() {
		// 引入相关页面
		if (readSaveUserInfo() == true) {
			setContentView(R.layout.activity_login_lock);

		} else {
			setContentView(R.layout.activity_login);
		}

	}

	/**
	 * Replaces the locked layout with the full one, so the listeners must be bound again on the
	 * new views, and starts the bubble timer.
	 */
	public void changelayout(View v) {
		KonkaLog.i("切换用户");
		setContentView(R.layout.activity_login);
		initTimer();
		initContrl();

	}

	/**
	 * 打开计时器
	 */
	public void initTimer() {
		// First run after 1 s, then every 20 s.
		timer1.schedule(task1, 1000, 20000);
	}

	/**
	 * Binds the guide and back links, checks connectivity and version, starts the animation,
	 * pre-fills saved credentials and wires the login button.
	 */
	public void initContrl() {
		ImageView imgGuide = (ImageView) findViewById(R.id.ImgGuide);
		TextView txtGuide = (TextView) findViewById(R.id.TxtGuide);
		 txt_back =  (TextView)findviewbyid(R.id.txt_back);
		 txt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(LoginActivity.this, LeaderMainActivity.class));
			}
		});
		loadMyInfo();
		txtGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			showGuideActivity();
			}
		});
		imgGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			showGuideActivity();
			}
		});
		// 初始化参数
		configComm = new  ConfigComm(this);
		try {
			// 初始化网络状态
			NetWorkComm nwcomm = new NetWorkComm(
					getBaseContext());
			// 网络不可用 give alert to inform user
			if (!nwcomm.isConnectingToInternet()) {
				isInternet = false;
	
				AlertDialogComm alert = new AlertDialogComm(this);
				alert.setMbutton1Title(getResources().getString(
						R.string.network_set));
				alert.setMbutton2Title(getResources().getString(
						R.string.app_exit));
				alert.showAlertDialog(getResources().getString(
						R.string.nonetwork));

			} else {
				isInternet = true;
	
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		showGuide();

		// CheckVersion makes its HTTP request synchronously before the rest of the setup
		// continues.
		if (isInternet == true && CheckVersion() == true) {
			UpdateManager mUpdateManager = new UpdateManager(this, update_info);
			mUpdateManager.checkUpdateInfo();
		}

		moveQiPao();

		Button btn_login = (Button) findViewById(R.id.btn_login);

		// Called again now that the layout exists, so this time the saved user, password and
		// checkbox are written into the fields.
		readSaveUserInfo();

		DrawBtnComm.setButtonFocusChanged(btn_login);

		btn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Input is checked on the UI thread first, so an empty field gives a toast and no
				// progress dialog or thread.
				if (LoginActivity.this.checkUserInfo(
						(EditText) findViewById(R.id.edtUser),
						(EditText) findViewById(R.id.edtPwd)) == 0) {
					pd = getProgressDialog(getResources().getString(
							R.string.loading));
					pd.show();

					// The worker does login, base data download and menu setup in order, then
					// opens the main screen or sends 10000 with the error code.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message msg = new Message();
							int errorCode = 0;
							try {
								isClose = false;

								EditText edituser = (EditText) findViewById(R.id.edtUser);
								EditText editpwd = (EditText) findViewById(R.id.edtPwd);

								// Checked again on the worker; a non-zero result here skips login
								// and goes to the failure message.
								errorCode = checkUserInfo(edituser, editpwd);
								if (errorCode == 0) {

									String username = edituser.getText()
											.toString();
									String pwd = editpwd.getText().toString();

									// The same msg object is later reused for the failure message,
									// whose arg1 and what overwrite these values.
									msg.arg1 = 10;
									msg.what = errorCode;

									errorCode = login(username, pwd);

									if (errorCode == 0) {
										
										// Errors from base data or menu setup are swallowed, so a
										// successful login still reaches the main screen.
										try {
											selfLocation myApp = (selfLocation) selfLocation
													.getInstance();
											// 加载基础数据。
											getBaseData();

											// init UserType Menu
											SystemPermissionUtil
													.initUserMenuData(
															myApp.getMenuData(),
															myApp.mobile_user_type);

											AppMenu.initMenuData(myApp
													.getMenuData(myApp.mobile_user_type));
										} catch (Exception e) {

										}

										// 检查是否可以录单
										new Thread() {
											public void run() {
												VersionServices vSersion = new VersionServices(
														LoginActivity.this,
														getBaseContext());

												if (null != vSersion
														.getStatus()
														&& !""
																.equals(vSersion
																		.getStatus())) {
													((selfLocation) getApplication()).isAllowBill = vSersion
															.getStatus()
															.toString();
													KonkaLog.i(vSersion
															.getStatus()
															.toString());
												}

											}
										}.start();

										Intent mainIntent = new Intent();
										mainIntent.setClass(
												LoginActivity.this,
												LeaderMainActivity.class);
										
										// finish removes the login screen, so Back from the main
										// screen does not return here.
										isClose = true;
										pd.dismiss();
										startActivity(mainIntent);
										finish();

									} else {
										isClose = true;

										// A non-zero login result, for example 500 after an
										// exception, is shown as a login failure with that code.
										msg.arg1 = 10000;
										msg.what = errorCode;
										handler.sendMessage(msg);
									}
								} else {
									isClose = true;

									msg.arg1 = 10000;
									msg.what = errorCode;
									handler.sendMessage(msg);
								}
							} catch (Exception e) {
								// Any unexpected exception also ends the attempt; pd is dismissed
								// here as well as by the handler.
								isClose = true;
								pd.dismiss();
								msg.arg1 = 10000;
								msg.what = errorCode;
								handler.sendMessage(msg);
								e.printStackTrace();
							}

						}

					}).start();

				}
			}
		});

	}

	/**
	 * Loads the stored UserInfo and fills each field that exists when saving was enabled; returns
	 * true whenever a non-empty user name is stored, whether or not the password was saved.
	 */
	private boolean readSaveUserInfo() {
		EditText edituser = (EditText) findViewById(R.id.edtUser);
		EditText editpwd = (EditText) findViewById(R.id.edtPwd);
		CheckBox checkSave = (CheckBox) findViewById(R.id.chkSavePwd);

		configComm = new  ConfigComm(this);
		UserInfo userInfo = configComm.getUserInfo();

		KonkaLog.i("_++++++++用户名:" + userInfo.getUser());
		if (userInfo.isSavePass()) {
			if (edituser != null) {
				edituser.setText(userInfo.getUser());
			}
			if (editpwd != null) {
				editpwd.setText(userInfo.getPwd());
			}
			if (checkSave != null) {
				checkSave.setChecked(userInfo.isSavePass());
			}
		}

		// 是否已保存用户信息
		if (userInfo != null && userInfo.getUser() != null
				&& !userInfo.getUser().equals("")) {
			KonkaLog.i("读取到用户信息");
			return true;
		} else {
			KonkaLog.i("未读取到用户信息");
			return false;
		}

	}

	/***
	 * 用户登录
	 */
	private int login(String username, String pwd) {

		int errorCode = 0;

		// Opens database "1" and makes sure the JPXX table exists before any network call.
		DataBaseHelper dbHelp = new DataBaseHelper(LoginActivity.this, "1", 1);
		dbHelp.CreateJPXXTable();

		String url = (getResources().getString(R.string.url_context)) + methodURL;

		// Sends arg1 10 so the dialog shows the user-login text.
		Message msg = new Message();
		msg.arg1 = 10;
		handler.sendMessage(msg);

		if (errorCode == 0) {
			Version ver = ((selfLocation) getApplication()).version;
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();

			// A logout request to the customer context's /slogin.do is sent before the login; any
			// failure there is ignored and the login still goes ahead.
			params1.add(new BasicNameValuePair("method", "logout"));
			params1.add(new BasicNameValuePair("android_version", ver
					.getVersion() + ""));
			try {
				// The credentials are DES-encrypted before posting; the same encryption is stored
				// later in selfLocation.secret_username and secret_pwd.
				DESPlus DES = new DESPlus();
				String sercet_username = DES.encrypt(username.toString());
				String sercet_pwd = DES.encrypt(pwd.toString());

				KonkaLog.e("sercet_username" + sercet_username);
				params.add(new BasicNameValuePair("username", sercet_username));
				params.add(new BasicNameValuePair("password", sercet_pwd));
				params.add(new BasicNameValuePair("android_version", ver
						.getVersion() + ""));
				HttpComm.postUrlData(
						(getResources().getString(R.string.url_context_customer))
								+ "/slogin.do", params1);

			} catch (Exception e) {

			}
			try {
				strResult = HttpComm.postUrlData(url, params);
				String JSON = strResult;

				String status = JSonParser.getStringJSonField(JSON, "status");
				// Status "0" means success; any other status becomes its integer value, or 300 if
				// it is not numeric. For example "7" gives 7 and "abc" gives 300.
				if (status.equals("0")) {
					errorCode = 0;
				} else {
					errorCode = 300;
					try {
						errorCode = Integer.parseInt(status);
					} catch (Exception e) {

					}

					errMsg = JSonParser.getStringJSonField(JSON, "msg");
				}

				if (errorCode == 0) {
					// 登陆成功保存用户信息到全局变量
					selfLocation myApp = (selfLocation) getApplication();
					selfLocation.user = username.toString();
					selfLocation.pwd = pwd.toString();

					// 加密后的用户名和密码
					DESPlus DES = new DESPlus();
					selfLocation.secret_username = DES
							.encrypt(username.toString());
					selfLocation.secret_pwd = DES.encrypt(pwd.toString());

					// loginTime is stored as last_news_date and appVersion as the allow-bill flag,
					// which getAppVersion reads back.
					String logintime = new JSONObject(JSON).getString("loginTime");// 登录时间
					String appVersion = new JSONObject(JSON)
							.getString("appVersion");// 是否允许录单
					// 保存本次登录时间
					SharedPreferences contentTable = getSharedPreferences(
							"konka_mobile", Context.MODE_WORLD_READABLE);
					SharedPreferences.Editor editor = contentTable.edit();
					editor.putString("last_news_date", logintime);
					// 保存当前登录用户是否允许录单的状态
					editor.putString("appVersion", appVersion);
					selfLocation.getInstance().setIsAllowBill(appVersion);
					editor.commit();
					
					// Failures in reading the user block are only logged; login still returns 0
					// with the fields that were set before the failure.
					try {
						// 上次的用户ID
						String last_userid = sp.getString("userid", "-1");
						selfLocation.user_id = new JSONObject(JSON)
								.getJSONObject("user").getString("id");

						SharedPreferences.Editor edit = sp.edit();
						edit.putString("userid", selfLocation.user_id);
						edit.commit();// 保存数据信息

						setAliash(selfLocation.user_id, last_userid);

						selfLocation.dept_id = new JSONObject(JSON)
								.getJSONObject("user").getString("dept_id");

						selfLocation.realname = new JSONObject(JSON)
								.getJSONObject("user").getString("real_name");

						String link_phone = new JSONObject(JSON)
								.getJSONObject("user").getString("link_phone");

						String link_tel = new JSONObject(JSON)
								.getJSONObject("user").getString("link_tel");

						selfLocation.link_phone = link_phone; // 保存手机号码
						selfLocation.link_tel = link_tel; // 保存电话号码

						KonkaLog.i("手机号码为--------" + link_phone);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// A missing mobile_user_type falls back to "10", which is used for the
						// menu setup after login.
						myApp.mobile_user_type = new JSONObject(JSON)
								.getJSONObject("user").getString(
										"mobile_user_type");
					} catch (Exception e) {

						// 如果接收不到类型类型，就默认为普通员工
						myApp.mobile_user_type = "10";
					}

					// 保存此 ID
					selfLocation.sid = JSonParser.getStringJSonField(JSON,
							"sid");

					// 返回登录成功后的URL 。
					myApp.accessUrl = JSonParser.getStringJSonField(JSON,
							"success");

					// Saves the plain credentials and user id, with the checkbox deciding whether
					// the password is kept for pre-filling.
					CheckBox checkSave = (CheckBox) findViewById(R.id.chkSavePwd);
					Boolean isSave = checkSave.isChecked();
					configComm.SaveUserInfo(username, pwd,
							selfLocation.user_id, isSave);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any network or parsing failure becomes code 500, with the HTTP helper's error
				// text as errMsg.
				errorCode = 500;
				errMsg = HttpComm.ErrorDescript;
			}
		}

		return errorCode;
	}

	/**
	 * 上次的用户ID存在时，解除其友盟推送别名，再绑定本次的用户ID
	 * 
	 * @param user_id
	 *            新用户id
	 * @param last_userid
	 *            旧用户id
	 */
	private void setAliash(final String user_id, final String last_userid) {

		final PushAgent mPushAgent = PushAgent.getInstance(this);

		new Thread() {
			@Override
			public void run() {
				try {
					if ("-1".equals(last_userid)) {
						// 第一次使用
						mPushAgent.addAlias(user_id, "USER_ID");
					} else {
						// 用上次的用户id，删除别名
						mPushAgent.removeAlias(last_userid, "USER_ID");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// 用本次的用户id添加别名
								try {
									mPushAgent.addAlias(user_id, "USER_ID");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

				} catch (Exception e) {

				}

			}
		}.start();
	}

	/**
	 * Runs on the login worker thread and makes three requests in sequence: the other-product size
	 * list, the MobileList base data, then the store list.
	 */
	@Override
	public void getBaseData() {

		// 打开数据库

		DataBaseHelper dbHelp = new DataBaseHelper(LoginActivity.this, "5", 1);

		dbHelp.CreateJPXXTable();

		ContentValues cv = new ContentValues();

		JSONArray arrpd = null;
		JSONArray arrsl = null;
		JSONArray arrjpxx = null;
		JSONArray arrpl = null;

		// 加载基础数据
		selfLocation myapp = (selfLocation) getApplication();
		myapp.isLoadBaseData = true;

		// 获取URL数据
		String baseDataUrl = (getResources().getString(R.string.url_context))
				+ "/MobileList.do";

		// 其他产品数据
		String Url_sizelist = (getResources().getString(R.string.url_context))
				+ "/webservice/KonkaBaseTypeData.do";

		int errCode = 0;
		String strResult = "";
		JSONObject jsonobj = null;
		List<ContentValues> valuesArr = new ArrayList<ContentValues>();
		// 获取“其他产品”数据
		try {
			// On success, otherProductSizesArray keeps the raw array and size maps type_name to
			// type_id as text. For example {"type_id":3,"type_name":"A"} gives size["A"]="3"; with
			// duplicate names the later entry wins.
			strResult = HttpComm.postUrlData(Url_sizelist,
					getBaseParam("getBaseParam", ""));

			KonkaLog.i(strResult);
			// An empty response or a parse error sets errCode 500, which later stops the base
			// lists from being stored.
			if ("".equals(strResult)) {
				errCode = 500;
			} else {
				try {
					// 其他产品（尺寸）列表，保存到 myapp.otherProductSizesArray 和 myapp.size
					myapp.otherProductSizesArray = new JSONArray(strResult);

					myapp.size = new HashMap<String, String>();
					if (myapp.otherProductSizesArray.length() > 0) {

						for (int i = 0; i < myapp.otherProductSizesArray
								.length(); i++) {

							long type_id = myapp.otherProductSizesArray
									.getJSONObject(i).getLong("type_id");
							String type_name = (String) myapp.otherProductSizesArray
									.getJSONObject(i).get("type_name");
							myapp.size.put(type_name, String.valueOf(type_id));
						}
					}
				} catch (Exception e) {
					errCode = 500;
				}

			}
		} catch (Exception e) {
			// 出错提示
			errCode = 500;
			// Exceptions close the progress dialog and show a toast on the UI thread, but the
			// method goes on to the next request.
			pd.dismiss();
			e.printStackTrace();

			ToastComm.ToastShortOnUiThread(this, R.string.unkonwed_error);

		}
		try {

			Message msg = new Message();
			// Sends arg1 20 so the dialog shows the base-data progress text.
			msg.arg1 = 20;
			handler.sendMessage(msg);
			strResult = HttpComm.postUrlData(baseDataUrl,
					getParam("newForData", ""));
			KonkaLog.i(strResult);
			if ("".equals(strResult)) {
				errCode = 500;

			} else {

				try {
					// 转换为json对象
					jsonobj = new JSONObject(strResult);
					// Stored in the field so configComm can save it once every list has been
					// written.
					if (null != jsonobj.getString("dataPatch")) {
						dataPatch = jsonobj.getString("dataPatch");

						KonkaLog.i("dataPatch", dataPatch);
					}
				} catch (Exception e) {
					errCode = 500;
				}
			}
		} catch (Exception e) {
			// 出错提示
			errCode = 500;
			pd.dismiss();
			e.printStackTrace();

			ToastComm.ToastShortOnUiThread(this, R.string.unkonwed_error);

		}
		KonkaLog.i("errCode", (errCode + ""));

		BaseDataServices baseDataServices = new BaseDataServices(this,
				getBaseContext());

		// Runs only if both earlier requests succeeded; if either failed, errCode is 500 and
		// jsonobj may be null, so nothing is stored.
		if (errCode == 0) {

			try {
				// Models, sizes, pl and brands are stored in that order; a failure at any step
				// skips the rest and the dataPatch save, so the next login sends the old patch
				// value.
				arrpd = jsonobj.getJSONArray("modelList");
				Log.e("jianzhang", "modelList: "+arrpd.toString());
				// 将获得的型号列表转入SQL
				baseDataServices.initModelList(arrpd);

				// 清空数量
				valuesArr.clear();

				// 获取尺寸列表
				arrsl = jsonobj.getJSONArray("sizeList");
				KonkaLog.i("arr sizeList = ", arrsl.toString());

				baseDataServices.initSizeList(arrsl);

				// 清空数量
				valuesArr.clear();

				arrpl = jsonobj.getJSONArray("plList");
				KonkaLog.i("arr arrpl = ", arrpl.toString());

				baseDataServices.initPlList(arrpl);

				// 获取竞品信息列表
				arrjpxx = jsonobj.getJSONArray("brandList");

				baseDataServices.initjpxxList(arrjpxx);

				// 清空数量
				valuesArr.clear();

				// 保存此时的dataPatch
				configComm.saveDataPatch(dataPatch);

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		// ----------------------------------获取门店数据

		try {

			// Uses type "1", so getParam sends dataPatch "1". It runs whatever errCode is, and its
			// failures are only logged.
			strResult = HttpComm.postUrlData(baseDataUrl,
					getParam("newDataNow", "1"));

			JSONObject jsonStore = new JSONObject(strResult);

			// 获取门店列表
			JSONArray storeArr = jsonStore.getJSONArray("storeList");

			KonkaLog.i("storeArr", storeArr.toString());

			baseDataServices.initStoreList(storeArr);

		} catch (Exception e) {
			e.printStackTrace();
		}

		BaseDataComm bdc = new BaseDataComm(getApplicationContext(), this);
	}

	/**
	 * 检查更新
	 */
	public boolean CheckVersion() {
		JSONObject json = null;
		// 获取URL数据
		String baseDataUrl = getResources().getString(R.string.version_url);

		try {
			strResult = HttpComm.getUrlData(baseDataUrl);
			json = new JSONObject(strResult);
			KonkaLog.i("info", json.toString());
			Version ver = ((selfLocation) getApplication()).version;

			try {
				// "info" is optional; if it is missing, update_info keeps its previous value.
				update_info = json.get("info").toString();
			} catch (Exception e) {
			}

			int newVersion = Integer.parseInt(json.get("version").toString());
			KonkaLog.i("ver.getVersion() < newVersion" + ver.getVersion()
					+ " <" + newVersion);
			if (ver.getVersion() < newVersion) {
				// 提示更新
				return true;
			} else {
				// 不提示更新
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/***
	 * 检查输入信息
	 * 
	 * @param user
	 * @param pwd
	 * @return
	 */
	public int checkUserInfo(EditText user, EditText pwd) {
		int errorCode = 0;

		// 检查用户名
		if ((user.getText() == null) || (user.getText().toString().trim())
				.equals("")) {
			errorCode = 509;
			Toast.makeText(getApplicationContext(), R.string.user_check_error,
					Toast.LENGTH_SHORT).show();
		}

		// 检查密码
		if (pwd.getText() == null || pwd.getText().toString().trim().equals("")) {

			errorCode = 510;

			Toast.makeText(getApplicationContext(), R.string.user_check_error,
					Toast.LENGTH_SHORT).show();
		}

		return errorCode;
	}

	/**
	 * 下载其他产品列表的参数
	 * 
	 * @param method
	 * @param type
	 * @return
	 */
	private ArrayList<NameValuePair> getBaseParam(String method, String type) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair;

		// 用户名
		baseValuePair = new BasicNameValuePair("username",
				((selfLocation) getApplication()).user);
		params.add(baseValuePair);

		// 密码
		baseValuePair = new BasicNameValuePair("userpass",
				((selfLocation) getApplication()).pwd);
		params.add(baseValuePair);

		// 调用方式
		baseValuePair = new BasicNameValuePair("method", "ajaxforlist");
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("par_type_id", "100025");
		params.add(baseValuePair);

		return params;
	}

	/**
	 * 数据下载的参数
	 * 
	 * @param method
	 * @param type
	 * @return
	 */
	private ArrayList<NameValuePair> getParam(String method, String type) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair;

		// 用户名
		baseValuePair = new BasicNameValuePair("username",
				((selfLocation) getApplication()).user);
		params.add(baseValuePair);

		// 密码
		baseValuePair = new BasicNameValuePair("userpass",
				((selfLocation) getApplication()).pwd);
		params.add(baseValuePair);

		// 调用方式
		if (!"".equals(method)) {
			baseValuePair = new BasicNameValuePair("method", method);
			params.add(baseValuePair);
		}
		// 下载类型
		if (!"".equals(type)) {
			baseValuePair = new BasicNameValuePair("type", type);
			params.add(baseValuePair);
		}

		String ver = configComm.readDataPatch();
		// 未保存 dataPatch 时传递默认值
		if ("".equals(ver)) {
			ver = "20130513";
		}
		// 当数据更新表中数据量为0，则也传递默认值
		if (BaseDataComm.getProductListAmount(getBaseContext()) == 0) {
			ver = "20130513";
		}

		// 如果是强更新，则也传递默认值
		if (isMustUpdate) {
			ver = "20130513";
		}

		// 数据更新标记
		// 指定了下载类型时，dataPatch 固定为 "1"
		if (!"".equals(type)) {
			ver = "1";
		}
		baseValuePair = new BasicNameValuePair("dataPatch", ver);
		params.add(baseValuePair);
		// Also published to SysConfActivity.dispatch before the global pairs are added.
		SysConfActivity.dispatch = ver;

		// 全局的一些参数，加入到这里
		GlobalServices.AddGlobalValuePair(this, params);

		return params;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			new Message().arg1 = 500;
		}
		// The Back key keeps the default behaviour of the superclass.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the menu has no items.
		return true;
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so task1 no longer sends messages after the activity is destroyed.
		timer1.cancel();
		super.onDestroy();
	}

	/**
	 * Reads the appVersion flag that login saved; returns "0" if no login has stored it yet.
	 */
	public static String getAppVersion(Context context) {

		SharedPreferences settings = context.getSharedPreferences(
				"konka_mobile", Context.MODE_WORLD_READABLE);
		String version = settings.getString("appVersion", "0");

		return version;

	}

}
