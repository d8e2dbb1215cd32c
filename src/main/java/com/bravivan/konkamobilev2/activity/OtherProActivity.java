/*
 * Lets a user record a sale of another brand's product at a store, or edit such a record, and
 * submit it to the server. onCreate binds controls and fills spinners through init. When the
 * launching intent carries a record id, initData loads that record on a worker thread and
 * progressHandler applies it to the form, locking fields according to the record's age. Saving
 * runs AutoCalcPrice, builds form pairs in getParam, posts them on a worker thread and reports the
 * outcome through handler. link_id and link_tab are shared with upload, which opens the capture
 * screen for attachments, while focusinControl and focus listeners keep quantity, unit price and
 * total consistent.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.services.OtherProServices;
import com.bravivan.konkamobilev2.util.FilterAdapter;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;
import com.bravivan.util.ToastComm;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * dialog, errMsg, link_id, link_tab, POST_SUCCESS and POST_FAIL are not declared here, so they
 * come from BaseFullActivity or its ancestors.
 */
public class OtherProActivity extends BaseFullActivity {
		/**
		 * 提交接口
		 */
		private final String methodURL = "/MobileSubmit.do?method=DoSubmit06";
		private Spinner Spndfamus;
		private Spinner Spnother_md;
		private AutoCompleteTextView autocpxh;
		/** famus[] - 其他品牌*/
	    private static final String[]        famus    = new String[] { };
	    /** size[] - 尺寸*/
	    private static final String[]        sizes    = new String[] { "21", "23" };
	    /** pds[] - 品断 */
	    private static final String[]        pds      = new String[] { "LED", "" };
	    private Spinner Spndsizes;//电视尺寸
		private EditText edtother_bz;
		private EditText edtother_je;
		private EditText edtother_sl;
		private EditText edtsell_dj;
		/**
		 * Which price field holds focus: 0 none, 1 quantity, 2 unit price, 3 total. AutoCalcPrice
		 * reads it so a value typed but not yet left is still reconciled before saving.
		 */
		private int focusinControl = 0;
		private ArrayAdapter<String> adapter;
		/**
		 * Rows returned by OtherProServices.getData for the record being edited, and
		 * progressHandler reads only the first row.
		 */
		private List<Map<String, Object>> tmpData;
		
		/** 是否已经上传附件 */
		private boolean isupload;
		private TextView act_tv;
		/** 销售时间**/
		private String aprt_time;
		/**初始化标示**/
		boolean isInit = false;
		/**
		 * Created as a field of the activity, so it runs on the main thread and may touch views
		 * after the loading thread finishes.
		 */
		private Handler progressHandler = new Handler(){
			

			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				// Message 10 is sent by the initData worker once tmpData has been assigned.
				case 10:
					// With no rows the form is left untouched, but the brand listener is still
					// replaced and the dialog is still dismissed below.
					if(tmpData.size()>0){
						 
						Map<String, Object> sellRecord = tmpData.get(0);
						KonkaLog.i(tmpData.toString());
						// The suggestion threshold is raised to 10 for the duration of the fill
						// and put back to 1 near the end.
						autocpxh.setThreshold(10);
						isInit = true;
						setViewEnabled(Spnother_md, false);
						// Removes the brand listener so that selecting the saved brand does not
						// call newAdapter and replace the model suggestions.
						Spndfamus.setOnItemSelectedListener(null);
						// Each saved value is turned into a spinner position by name, using data
						// held on the application object: store from txtsell_mdmc, brand from
						// txtbrand_name and size from txttype_name.
						Spnother_md.setSelection(DataComm.getStoreIdPostionByName((selfLocation) getApplication(),
								sellRecord.get("txtsell_mdmc").toString()));
						Spndfamus.setSelection(DataComm.getFamusIdPostionByName((selfLocation) getApplication(),
								sellRecord.get("txtbrand_name").toString()), true);
						 
						Spndsizes.setSelection(DataComm.getSizesIdPostionByName((selfLocation) getApplication(),
								sellRecord.get("txttype_name").toString()), true);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						//取出附件
						List<Map<String,Object>> attachList = new ArrayList<Map<String,Object>>();
						try{
							// attach must be a JSONArray. Any cast or JSON failure is swallowed,
							// and no attachment list is shown. For example, a save_path of
							// "a/b.jpg" at index 0 becomes url_context + "/a/b.jpg" with the label
							// 附件1.
							JSONArray attach = (JSONArray)sellRecord.get("attach");
							for(int i = 0;i < attach.length();i++ ){
								Map<String, Object> attachMap = new HashMap<String,Object>();
								JSONObject attachObj = attach.getJSONObject(i);
								attachMap.put("attachment_name", getResources().getString(R.string.url_context)+"/"+attachObj.getString("save_path"));
								attachMap.put("file_desc", "附件"+(i+1));
								attachList.add(attachMap);
							}
							refreshListView(attachList);
						}catch(Exception ex){
							
						}
						
						
						edtother_bz.setText(sellRecord.get("txtmemo").toString());
						aprt_time = (String)sellRecord.get("txtsell_date");
						edtother_je.setText(sellRecord.get("txtsell_jg").toString());
						edtother_sl.setText(sellRecord.get("txtsell_sl").toString());
						// In edit mode the model is shown as plain text in act_tv, which getParam
						// later reads instead of autocpxh.
						act_tv.setText(sellRecord.get("txtsell_cpxh").toString());
						setViewEnabled(Spnother_md, true);
						
						// Unit price is rebuilt from the loaded total and quantity, to two
						// decimals rounded half up. A total of 100 with a quantity of 3 gives
						// 33.33. A quantity of 0 or non-numeric text throws, and the unit price
						// field keeps its old text.
						try {
							BigDecimal dj = new BigDecimal(edtother_je.getText().toString()).divide(new BigDecimal(
									edtother_sl.getText().toString()), 2, BigDecimal.ROUND_HALF_UP);
							edtsell_dj.setText(dj.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						CalendarComm
								.diffDate(sellRecord.get("txtsell_date").toString());
						// When diffDate for the sale date returns 2 or less, amount, quantity and
						// memo stay editable. Otherwise those fields and the unit price are locked
						// too. In both branches model, size, brand and store are locked and the
						// upload checkbox stays clickable.
						if (CalendarComm
								.diffDate(sellRecord.get("txtsell_date").toString()) <= 2) {
							System.out.println("----------------");
							setViewEnabled(autocpxh, false);
							setViewEnabled(edtother_je, true);
							setViewEnabled(edtother_sl, true);
							setViewEnabled(edtother_bz, true);
							setViewEnabled(Spnother_md, false);
							setViewEnabled(Spndsizes, false);
							setViewEnabled(Spndfamus, false);
							_chkisUpload.setClickable(true);
						} else {
							setViewEnabled(autocpxh, false);
							setViewEnabled(Spndsizes, false);
							setViewEnabled(edtother_je, false);
							setViewEnabled(edtother_sl, false);
							setViewEnabled(edtother_bz, false);
							setViewEnabled(Spnother_md, false);
							setViewEnabled(Spndfamus, false);
							setViewEnabled(edtsell_dj, false);
							_chkisUpload.setClickable(true);
						}
						// Restores the one-character threshold used for new entries and re-enables
						// the model field, which onCreate has hidden in edit mode.
						autocpxh.setThreshold(1);
						setViewEnabled(autocpxh, true);

					}
					Spndfamus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							if (!isInit) {
							

							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
					// Clears the flag set at the start of the fill.
					isInit = false;
					dialog.dismiss();
					break;
				}
			}
		};

		/**
		 * Turns the post result code into progress dialog text, and codes arriving while dialog is
		 * null are dropped. Code 200 also marks the record as uploaded and resets the inputs for
		 * the next entry.
		 */
		private Handler handler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				if (dialog != null)	{
					switch (msg.what){
					case 200://提交成功
						isupload=true;
						clearControlInput();
						dialog.setMessage(getResources().getString(R.string.save_success));
						break;
					case 404://提交失败
						 // errMsg is written by the posting thread before it sends the code.
						 dialog.setMessage(getResources().getString(R.string.save_fail)+":"+errMsg);
						break;
					case 500://提交异常
						dialog.setMessage(getResources().getString(R.string.save_error)+":"+errMsg);
						break;
					}
				}
			}
		};
		/**
		 * Resets entry fields for a new entry: the model text becomes the selected brand name,
		 * total 0.0, quantity 1, unit price 0 and memo empty. Any failure, such as no brand being
		 * selected, is ignored, and the fields after the failing step are not reset.
		 */
		public void clearControlInput(){
			try{
				autocpxh.setText(this.Spndfamus.getSelectedItem().toString());
				this.edtother_je.setText("0.0");
				this.edtother_sl.setText("1");
				this.edtsell_dj.setText("0");
				this.edtother_bz.setText("");
			}catch(Exception ex){
				
			}
		}
		/** 数据ID **/
		String   other_id = null;
		/**
		 * 是否允许录入批发凭证
		 */
		private boolean iscommons;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_ohter_pro);
			TextView mTitle = (TextView) findViewById(R.id.tvTitle);//标题名称
			mTitle.setText(getResources().getString(R.string.title_activity_ohter_pro));//标题名称
			
			
			isupload = false;//默认未上传
			// Must run before the extras are read, because the edit branch below hides autocpxh,
			// shows act_tv, and the loaded record is later applied to these controls.
			init();
			
			Bundle buddle = getIntent().getExtras();
			if(buddle!=null){
				other_id  = buddle.getString("sell_id");
				iscommons = buddle.getBoolean("iscommons",false);
				// Edit mode: link_id and link_tab point at the existing record, so attachments can
				// be added without saving first.
				if(!"".equals(other_id)&&other_id!=null){
					isupload = true;
					autocpxh.setVisibility(View.GONE);
					act_tv.setVisibility(View.VISIBLE);
					link_id = other_id;
					link_tab = "KONKA_MOBILE_FIGHT_REPORT";
					this.initData(other_id);
				}
			}
			btnBack = (Button) findViewById(R.id.btnBack);
			btnSave = (Button) findViewById(R.id.btnCustom);
			//界面色彩定义处理
			StyleComm styleComm  = new StyleComm(this);
			styleComm.setViewStyle(btnSave);
			styleComm.setViewStyle(btnBack);
			styleComm.setLogoStyle(mTitle);
			LinearLayout lntopbg 	= (LinearLayout) findViewById(R.id.lntopbg);
			styleComm.setLinerBGStyle(lntopbg);
			
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OtherProActivity.this.finish();
				}
			});
			
			btnSave.setVisibility(View.VISIBLE);
			btnSave.setText(R.string.save);
			btnSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reconciles the price field that still holds focus, since its focus-loss
					// listener has not fired when Save is tapped.
					AutoCalcPrice();
					try {
						if (checkInput()) {

								dialog = ProgressDialog.show(OtherProActivity.this,getResources().getString(R.string.app_name),getResources().getString(R.string.saving), true);
								// The network post runs off the main thread, and results reach the
								// views through handler or ToastComm.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											ArrayList<NameValuePair> params = getParam();
											String strresult = HttpComm.postUrlData(getResources().getString(R.string.url_context)+ methodURL ,params);
											// Any reply containing "success" counts as saved. The
											// text after the first colon becomes link_id, so
											// "success:123" gives link_id "123". A reply with no
											// colon leaves link_id as it was.
											if (strresult.trim().indexOf("success")>=0) {
												if(strresult.split(":").length>=2){
													link_id = strresult.split(":")[1];
													System.out.println("linkid" + link_id);
													link_tab = "KONKA_MOBILE_FIGHT_REPORT";
												}
												// The pause gives handler time to show the success
												// text before the dialog is dismissed and the
												// activity finishes.
												handler.sendEmptyMessage(POST_SUCCESS);
												Thread.sleep(1000);
												
												Intent intent = getIntent();
												OtherProActivity.this.setResult(RESULT_CANCELED, intent);
												dialog.dismiss();
												// When the upload box is ticked, the capture screen
												// is opened with the link_id just received, and this
												// activity still finishes.
												if (_chkisUpload!= null&& _chkisUpload.isChecked()) {
													upload(_chkisUpload);
													OtherProActivity.this.finish();
												} else {
													OtherProActivity.this.finish();
												}
												
											} else {
												// Any other reply is kept whole as the error text
												// shown by handler.
												errMsg = strresult;
												handler.sendEmptyMessage(POST_FAIL);
												Thread.sleep(1000);
												dialog.dismiss();
												
											}
										} catch (Exception e) {
											// On an exception the dialog is closed and the message
											// is shown through ToastComm, which posts the toast to
											// the UI thread.
											dialog.dismiss();
											errMsg = e.getMessage();
											/*返回失败*/
											ToastComm.ToastShortOnUiThread(OtherProActivity.this , getResources().getString(R.string.save_error)+errMsg);
											e.printStackTrace();
										}
									}
								}).start();
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Opens OtherProListActivity, leaving this form on the back stack.
			TextView txtSellList = (TextView) findViewById(R.id.txtSellList);
			txtSellList.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent mainIntent = new Intent(OtherProActivity.this,
							OtherProListActivity.class);
					OtherProActivity.this.startActivity(mainIntent);
				}
			});
		}
		
		/**
		 * Opens CaptureImageActivity with link_tab and link_id so captured images are tied to this
		 * record, with empty capture and attachment url and ismulit set to 0. Until isupload is
		 * set, it only shows a toast asking the user to submit the data first.
		 */
		public void upload(View v){
			if(isupload){
				Intent mainIntent = new Intent(OtherProActivity.this,
						CaptureImageActivity.class);
				Bundle budd = new Bundle();
				
				budd.putString("link_tab",link_tab);
				
				budd.putString("link_id", link_id);
				budd.putString("attachment_url", "");
				budd.putBoolean("iscommoms", true);
				budd.putString("attachment_url", "");
				budd.putString("capture", "");
				budd.putInt("ismulit", 0);
				mainIntent.putExtras(budd);
			
				startActivity(mainIntent);	
			}else{
				Toast.makeText(OtherProActivity.this, "请您先上传数据", Toast.LENGTH_LONG).show();
			}
		}
		
		/**
		 * Stops initData from starting a second load while one is running, and the worker clears
		 * it whether or not the load succeeded.
		 */
		boolean isInitDating = false;
		/**
		 * 初始化相关数据
		 * 
		 * @param sellId
		 */
		private void initData(final String sellId) {
			if (!isInitDating) {
				isInitDating = true;
				dialog = ProgressDialog.show(OtherProActivity.this,
						getResources().getString(R.string.app_name),
						getResources().getString(R.string.loading), true);

				dialog.show();
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							OtherProServices services = new OtherProServices(
									getApplicationContext(),OtherProActivity.this);
		
								// Loads the record by id, with empty second and third arguments.
								tmpData = services.getData(sellId,"","");	 
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e) {
							dialog.dismiss();
						}
						isInitDating = false;
					}

				}).start();
			}
		}
		
		/**
		 * 多附件上传后，刷新listview
		 * 
		 * @param tmpData
		 */
		public void refreshListView(List<Map<String, Object>> tmpData) {
			if (tmpData != null) {
				SimpleAdapter adapter = null;
				if (((selfLocation) getApplication()).isAllowBill.equals("0")&&!iscommons) {
					adapter = new SimpleAdapter(this, tmpData,
							R.layout.layout_attachment_bill, new String[] {"bill_id",
									"bill_no", "bill_mem", "dec_money",
									"state", "attachment_name","state_int" },
							new int[] { R.id.txtbill_id, R.id.txtbill_no,
									R.id.txtbill_memo, R.id.txtdec_money,
									R.id.txtstate, R.id.txtattachment_url,R.id.txtstate_int });
				} else {

					adapter = new SimpleAdapter(this, tmpData,
							R.layout.layout_attachment, new String[] {
									"attachment_name", "file_desc" },
							new int[] {R.id.txtfilename,
									R.id.file_desc });
				}
				ListView myList = (ListView) findViewById(R.id.listView1);
				// A tap opens AttachViewActivity. When isAllowBill is "0", the row's bill fields
				// and link_id go along with the url, and this check does not consult iscommons.
				// Otherwise only the url is passed.
				myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View arg1, int position, long arg3) {
						ListView listView = (ListView) adapterView;
						// 获取i这一行所代表的HashMap
						Map<String, String> sellInfo = (Map<String, String>) listView
								.getItemAtPosition(position);

						String img_url = sellInfo.get("attachment_name");
						String bill_no = sellInfo.get("bill_no");
						String bill_id = sellInfo.get("bill_id");
						String bill_mem = sellInfo.get("bill_mem");
						String dec_money = sellInfo.get("dec_money");
						String state = sellInfo.get("state_int");
						String attachment_url = sellInfo.get("attachment_name");
						String is_valid_for_pay = sellInfo
								.get("is_valid_for_pay");
						Bundle buddle = new Bundle();
						buddle.putBoolean("iscommons", true);
						if (((selfLocation) getApplication()).isAllowBill
								.equals("0")) {
							buddle.putString("attachment_url", attachment_url);
							buddle.putString("bill_id", bill_id);
							buddle.putString("bill_no", bill_no);
							buddle.putString("bill_mem", bill_mem);
							buddle.putString("dec_money", dec_money);
							buddle.putString("state", state);
							buddle.putString("is_valid_for_pay",
									is_valid_for_pay);
							buddle.putString("link_id", link_id);
						} else {
							buddle.putString("attachment_url", img_url);
						}
						Intent mainIntent = new Intent(OtherProActivity.this,
								AttachViewActivity.class);
						mainIntent.putExtras(buddle);
						startActivity(mainIntent);
					}

					public void onItemSelected(AdapterView<?> adapterView,
							View arg1, int position, long arg3) {
						ListView listView = (ListView) adapterView;
						// 获取i这一行所代表的HashMap
						Map<String, String> sellInfo = (Map<String, String>) listView
								.getItemAtPosition(position);
						String img_url = sellInfo.get("attachment_name");

						Bundle buddle = new Bundle();
						buddle.putString("attachment_url", img_url);
						Intent mainIntent = new Intent(OtherProActivity.this,
								AttachViewActivity.class);
						mainIntent.putExtras(buddle);
						startActivity(mainIntent);
					}

				});
				myList.setAdapter(adapter);
				ListViewUtil.setListViewHeightBasedOnChildren(myList);
			}
		}
		private void showToast(String content) {
			Toast.makeText(this, content, Toast.LENGTH_LONG).show();
		}
		
		 
		CheckBox _chkisUpload;
		private Button btnBack;
		private Button btnSave;
		/**
		 * Parses the given text and today's date with yyyy-MM-dd and counts whole days between
		 * them, returning true below 2. A date one day back gives 1 and true, two days back gives
		 * 2 and false, and a future date gives a negative count and true. Unparseable text returns
		 * false.
		 */
		private boolean judgeTimeIsLow2days(String dateText) {

			boolean isLow = false;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String sysytime = format.format(new Date());// 系统当前时间

			try {
				Date sellDate = format.parse(dateText);
				Date todayDate = format.parse(sysytime);
				if (((todayDate.getTime() - sellDate.getTime()) / 1000 / 60 / 60 / 24) < 2) {
					isLow = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			return isLow;
		}
		

		/**
		 * Focus is cleared along with enabled, so a locked field cannot be reached by touch or by
		 * keyboard navigation.
		 */
		public void setViewEnabled(View v, boolean enabled) {
			v.setEnabled(enabled);
			v.setFocusable(enabled);
			v.setFocusableInTouchMode(enabled);
		}
		/*
		 * 验证提交数据的合法性
		 */
		public boolean checkInput() {
			return true;
		}
		/** 初始化*/
		private void init() {
			initContrl();
			initSpinner();
		}

		
		/**
		 * Builds the post form. id is included only when editing. Account name, password and app
		 * version come from the application object, followed by model, brand, price, count, size,
		 * store, memo and fixed method and data_source values.
		 */
		private ArrayList<NameValuePair> getParam() {
			// Binds the controls first if they have not been bound yet.
			if (edtother_sl == null) {
				initContrl();
			}
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			if(!"".equals(other_id)&&other_id!=null){
				String other_id2 = other_id;
				BasicNameValuePair other_idPair = new BasicNameValuePair("id",
						other_id2);
				params.add(other_idPair);
			}
			String secret_username = ((selfLocation) getApplication()).secret_username;
			
			BasicNameValuePair secret_usernamePair = new BasicNameValuePair(
					"username", secret_username);
			params.add(secret_usernamePair);
			String secret_pwd = ((selfLocation) getApplication()).secret_pwd;

			BasicNameValuePair secret_pwdPair = new BasicNameValuePair(
					"userpass", secret_pwd);
			params.add(secret_pwdPair);
			
			String android_version = ((selfLocation)getApplication()).version.getVersion()+"";

			BasicNameValuePair android_versionPair = new BasicNameValuePair(
					"android_version", android_version);
			params.add(android_versionPair);
			// For a new record the model comes from autocpxh: empty text or 全部 sends 1001, and
			// other text is looked up by brand name joined to the model text, so brand "A" with
			// model "B" looks up "AB". For an existing record act_tv supplies the model text.
			if ("".equals(other_id) || other_id == null) {
				if (autocpxh.getText() == null
						|| autocpxh.getText().toString().equals("")
						|| autocpxh.getText().toString().equals("全部")) {
					BasicNameValuePair gg_xianshiPair = new BasicNameValuePair("model", "1001");
					params.add(gg_xianshiPair);
				} else {
					String name = autocpxh.getText().toString();
					String brand_name = Spndfamus.getSelectedItem().toString();
					String otherProductId = DataComm.getOtherProductIdByName(
							(selfLocation) getApplication(), brand_name + name);
					BasicNameValuePair gg_xianshiPair = new BasicNameValuePair(
							"model", otherProductId);
					params.add(gg_xianshiPair);
				}
			}else{
				String name = act_tv.getText().toString();
				if("全部".equals(name)){//如果是全部
					BasicNameValuePair gg_xianshiPair = new BasicNameValuePair(
							"model", "1001");
					params.add(gg_xianshiPair);
				}else{
					String brand_name = Spndfamus.getSelectedItem().toString();
					String otherProductId = DataComm.getOtherProductIdByName(
							 (selfLocation)getApplication(), brand_name
									+ name);
					BasicNameValuePair gg_xianshiPair = new BasicNameValuePair(
							"model", otherProductId);
					params.add(gg_xianshiPair);
				}
			}
			


			// The brand id comes from the local database rather than the application's lists.
			String brand_id = getBrand_idToBrand_name(Spndfamus.getSelectedItem().toString());
			BasicNameValuePair gpPair = new BasicNameValuePair("brand_id", brand_id);// 品牌
			params.add(gpPair);

			String sp_jg = edtother_je.getText().toString();
			BasicNameValuePair sp_jgPair = new BasicNameValuePair("sales_price",
					sp_jg);// 商品价格
			params.add(sp_jgPair);

			String sp_sl = edtother_sl.getText().toString();
			BasicNameValuePair sp_slPair = new BasicNameValuePair("sales_count",
					sp_sl);// 商品数量
			params.add(sp_slPair);

			// 尺寸
			String otherProductSizesId = DataComm.getOtherProductSizesIdByName(
					(selfLocation) getApplication(), this.Spndsizes
							.getSelectedItem().toString());
			BasicNameValuePair pdPair = new BasicNameValuePair("par_type_id",
					otherProductSizesId);
			params.add(pdPair);

			// 门店
			String storeId = DataComm.getStoreIdByName(
					(selfLocation) getApplication(), Spnother_md
							.getSelectedItem().toString());
			BasicNameValuePair mdPair = new BasicNameValuePair("store_id",
					storeId);
			params.add(mdPair);

			String memo = edtother_bz.getText().toString();
			BasicNameValuePair memoPair = new BasicNameValuePair(
					"memo", memo);// 备注
			params.add(memoPair);
			BasicNameValuePair met =new BasicNameValuePair("method", "DoSubmit06");
			params.add(met);
			BasicNameValuePair datasource = new BasicNameValuePair("data_source", "1");
			params.add(datasource);
			return params;
		}

		
		/**
		 * Binds views and wires listeners. Brand and size changes rebuild the model suggestions
		 * through newAdapter. Leaving quantity or unit price sets total to quantity × unit price,
		 * so 3 × 33.33 gives 99.99. Leaving total sets unit price to total ÷ quantity, two
		 * decimals half up, so 100 ÷ 3 gives 33.33. Parse errors or a zero quantity are caught and
		 * change nothing.
		 */
		private void initContrl() {

			try {

				Spnother_md = (Spinner) findViewById(R.id.Spnother_md);
				autocpxh = (AutoCompleteTextView) findViewById(R.id.autocpxh);
				Spndfamus = (Spinner) findviewbyid(R.id.Spndfamus);
				Spndsizes = (Spinner) findviewbyid(R.id.Spndsizes);
				_chkisUpload = (CheckBox) findViewById(R.id.isUpload);
				act_tv = (TextView) findviewbyid(R.id.act_tv);
				/**
				 * 品牌、尺寸变化时刷新型号列表
				 */
				Spndfamus
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								newAdapter();
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> arg0) {
								newAdapter();
							}
						});

				Spndsizes
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								newAdapter();
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> arg0) {
								newAdapter();
							}
						});
				// Shows the suggestion list as soon as the model field gains focus, without
				// waiting for typing.
				autocpxh.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						System.out.println("hasFocus" + hasFocus);
						AutoCompleteTextView view = (AutoCompleteTextView) v;
						if (hasFocus)
							view.showDropDown();
					}
				});
				edtother_bz = (EditText) findviewbyid(R.id.edtother_bz);
				edtother_je = (EditText) findviewbyid(R.id.edtother_je);
				edtsell_dj = (EditText) findviewbyid(R.id.edtsell_gmdj);
				edtother_sl = (EditText) findviewbyid(R.id.edtother_sl);

				// One typed character is enough to filter suggestions.
				autocpxh.setThreshold(1);

				edtother_sl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean isFocused) {
						if (!isFocused) {
							focusinControl = 0;
							try {
								BigDecimal dj = new BigDecimal(edtother_sl
										.getText().toString())
										.multiply(new BigDecimal(edtsell_dj
												.getText().toString()));
								edtother_je.setText(dj.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							focusinControl = 1;
						}
					}
				});

				edtsell_dj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean isFocused) {
						if (!isFocused) {
							focusinControl = 0;
							try {
								BigDecimal dj = new BigDecimal(edtsell_dj
										.getText().toString())
										.multiply(new BigDecimal(edtother_sl
												.getText().toString()));
								edtother_je.setText(dj.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							focusinControl = 2;
						}
					}
				});

				edtother_je.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean isFocused) {
						if (!isFocused) {
							focusinControl = 0;
							try {
								BigDecimal dj = new BigDecimal(edtother_je
										.getText().toString()).divide(
										new BigDecimal(edtother_sl.getText()
												.toString()), 2,
										BigDecimal.ROUND_HALF_UP);
								edtsell_dj.setText(dj.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							focusinControl = 3;
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		/**
		 * Applies the same calculation as the focus-loss listener of the field currently focused.
		 * With focusinControl at 0 nothing changes.
		 */
		public void AutoCalcPrice() {
			switch (focusinControl) {
			case 1:
				try {
					BigDecimal dj = new BigDecimal(edtother_sl.getText().toString()).multiply(
							new BigDecimal(edtsell_dj.getText().toString()));
					edtother_je.setText(dj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					BigDecimal dj = new BigDecimal(edtsell_dj.getText().toString()).multiply(
							new BigDecimal(edtother_sl.getText().toString()));
					edtother_je.setText(dj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					BigDecimal dj = new BigDecimal(edtother_je.getText().toString()).divide(
							new BigDecimal(edtother_sl.getText().toString()),
							2, BigDecimal.ROUND_HALF_UP);
					edtsell_dj.setText(dj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}

	
		/**
		 * 初始化相关数据下拉框
		 */

		private void initSpinner() {
			try {
				Spnother_md.setAdapter(DataComm.getStoreList((selfLocation) getApplication(),this));
				Spndfamus.setAdapter(DataComm.getFamusList((selfLocation) getApplication(),this));
				autocpxh.setAdapter(DataComm.getOtherPorductionList((selfLocation) getApplication(),this));
				Spndsizes.setAdapter(DataComm .getOtherPorductionSizesList((selfLocation) getApplication(),this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.ohter, menu);
			return true;
		}
		/**
		 * 联动新适配器
		 */
		private void newAdapter() {
			if ("".equals(other_id)||other_id==null) {
				String brand_name = Spndfamus.getSelectedItem().toString();
				String sizeName = Spndsizes.getSelectedItem().toString();
				selfLocation self = (selfLocation) getApplicationContext();
				String sizeId = (String) self.size.get(sizeName);
				System.out.println("brandname" + brand_name + " brand_memo" + sizeId);
				FilterAdapter<String> show_guige = DataComm.show_guige(self, this,brand_name, sizeId);
				if (show_guige == null) {
					sizeId = "-1";
					show_guige = DataComm.show_guige(self, this, brand_name,
							sizeId);
				}
				autocpxh.setAdapter(show_guige);
			}
		}
		
		/**
		 * Reads brand_id from base_jpxx_list for the given brand_name, limited to one row.
		 */
		private String getBrand_idToBrand_name(String brand_name){
			DataBaseHelper helper = new DataBaseHelper(this, "");
			String brand_id = helper.find_brand_id(this, "base_jpxx_list", new String[]{"brand_id"}, "brand_name=?", 
					new String[]{brand_name}, null, null, null, "1");
			if("".equals(brand_id))
				brand_id = "";
			return brand_id;
		}
		
}
