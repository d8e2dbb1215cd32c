/*
 * An Android screen for entering a sales report or editing a stored one, which posts the form to a
 * web service. onCreate picks a layout from the "sale_type" extra, binds the views and fills the
 * product-model spinner. It then starts a background load of the category list, which
 * progressHandler message 20 installs. When an "id" extra is present, initData loads that record
 * on a worker thread and message 10 copies it into the form. Save builds name-value pairs with
 * getParam, posts them on a worker thread, takes the reply's "id" as link_id, and reports the
 * result through handler. Worker threads write tmpData, goodsSort and adapter2, and the two
 * handlers read them on the UI thread.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import com.bravivan.konkamobilev2.model.SalesMode;
import com.bravivan.konkamobilev2.services.SalesServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;
import com.bravivan.util.ToastComm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SalesReportActivity extends BaseFullActivity {

	private static final String[] famus = new String[] {};
	private static final String[] sizes = new String[] { "21", "23" };
	private static final String[] pds = new String[] { "LED", "" };
	/**
	 * Category-name adapter built from goodsSort on the worker thread; it stays null until the
	 * list loads, and message 20 installs it on Spndsizes.
	 */
	private ArrayAdapter<String> adapter2;
	private Spinner Spnother_md;
	/**
	 * Product-model auto-complete field; it is hidden when an existing record is edited, and
	 * clearControlInput copies the selected model into it.
	 */
	private AutoCompleteTextView autocpxh;
	private Spinner Spndfamus;
	/**
	 * Category spinner; getParam turns its selected name into the sort_type value.
	 */
	private Spinner Spndsizes;
	private EditText edtother_bz;
	private EditText edtother_je;
	/**
	 * Quantity field, sent as sales_count; it is reset to "1" after a successful save.
	 */
	private EditText edtother_sl;
	private EditText edtsell_dj;
	private EditText et_address;
	private EditText et_people;
	private EditText et_phone;
	private String aprt_time;

	/**
	 * Shows the save outcome on the progress dialog, keyed by the message code the save thread
	 * sends.
	 */
	private Handler handler;

	/**
	 * Id of the record being edited, from the "id" extra; null or empty means a new report.
	 */
	String other_id;
	/**
	 * True only while message 10 copies a loaded record into the form.
	 */
	boolean isInit;
	private TextView act_tv;
	private ArrayAdapter<String> adapter;
	private boolean iscommons;
	private Button btnBack;
	/**
	 * Set when an existing record is opened and again after a successful save.
	 */
	private boolean isupload;
	private Button btnSave;

	/**
	 * Category rows carrying "type_name" and "type_id" keys; getTypeIdByName searches them.
	 */
	private List<Map<String, Object>> goodsSort;
	/**
	 * When checked, a successful save goes on to the image-capture screen for the new record.
	 */
	CheckBox _chkisUpload;
	/**
	 * Guards initData so a second call made while a load is running starts no new load.
	 */
	boolean isInitDating;
	/**
	 * The flow account and report time are generated in initContrl for a new report, or filled
	 * from the stored record by message 10.
	 */
	private TextView tv_flow_accout;
	private TextView tv_report_time;
	private int focusinControl;

	/**
	 * Records returned by getData; only the first entry fills the form.
	 */
	private List<SalesMode> tmpData;
	/**
	 * Created in the constructor: message 10 fills the form from tmpData, and message 20 installs
	 * the category adapter.
	 */
	private Handler progressHandler;
	/**
	 * Resets the entry fields after a successful save (handler code 200). Any exception, such as a
	 * null spinner selection, is swallowed, so fields after the failing one keep their values.
	 */
	public void clearControlInput()
	{
		try
		{
			autocpxh.setText(Spndfamus.getSelectedItem().toString());
			edtother_je.setText("0.0");
			edtother_sl.setText("1");
			edtsell_dj.setText("0");
			edtother_bz.setText("");
		}
		catch(Exception ex)
		{

		}
	}

	@SuppressLint("NewApi") @Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_report);	
		 Bundle bundle = this.getIntent().getExtras(); 
		 if (bundle != null)
			 sale_type = bundle.getString("sale_type",sale_type);
		 // The default sale_type "1" keeps the report layout, and any other value switches to the
		 // update layout; the layout must be set before init looks up its views.
		 if ("1".equals(sale_type)) {			 
			 setContentView(R.layout.activity_sales_report);	
		 }
		 else {
			 setContentView(R.layout.activity_sales_report_update);	
		}
		 
		TextView mTitle = (TextView)findViewById(R.id.tvTitle);
		mTitle.setText(this.getResources().getString(R.string.title_activity_sales_report));
		isupload = false;
		
		// other_id is read before init because initContrl generates a flow account and report time
		// only when other_id is null or empty.
		if (bundle != null)
			this.other_id = bundle.getString("id");
		init();

		if(bundle != null)
		{
			iscommons = bundle.getBoolean("iscommons",false);
			// A non-empty id means editing: the model field is hidden, link_id and link_tab point
			// attachments at this record, and the stored record is loaded.
			if(!"".equals(other_id) && other_id != null)
			{
				isupload = true;
				autocpxh.setVisibility(View.GONE);
				act_tv.setVisibility(View.GONE);
				
				this.link_id = other_id;
				this.link_tab = "KONKA_SH_INFO";
				initData(other_id);
			}
		}

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);

		styleComm.setViewStyle(this.btnSave);
		styleComm.setViewStyle(this.btnBack);
		styleComm.setLogoStyle(mTitle);

		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);

		btnBack.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// checkInput returns true, so every click goes on to save.
					if (!checkInput()) {
					} else {
						// The dialog is shown on the UI thread and dismissed by the worker thread
						// below.
						dialog = ProgressDialog.show(SalesReportActivity.this,
								getResources().getString(R.string.app_name),
								getResources().getString(R.string.saving), true);
						new Thread(new Runnable() {
							public void run() {
								try {
									// The form is read and posted off the main thread, at the
									// url_context resource followed by methodURL.
									ArrayList<NameValuePair> params = getParam();
									String strresult = HttpComm
											.postUrlData(
													getResources().getString(R.string.url_context)
															+ methodURL, params);
									KonkaLog.i(strresult);
									if (strresult != null
											&& !"".equals(strresult)) {
										// The reply must be a JSON object with an "id"; if it is
										// not, getString throws, and the catch below shows
										// save_error with the exception message.
										JSONObject json = new JSONObject(strresult);
										link_id = json.getString("id");
										if(link_id == null || "".equals(link_id))
										{
											// An empty id counts as failure, and the whole reply
											// becomes errMsg for the dialog text.
											errMsg = strresult;
											handler.sendEmptyMessage(POST_FAIL);
											// The failure text stays visible for one second before
											// the dialog closes; a success waits two seconds.
											Thread.sleep(1000);
											dialog.dismiss();
										}
										else
										{
											link_tab = "KONKA_SH_INFO";
											handler.sendEmptyMessage(POST_SUCCESS);
											Thread.sleep(2000);

											dialog.dismiss();
											// Either branch closes this screen, but a checked box
											// first opens the capture screen for the saved record.
											if(_chkisUpload != null && _chkisUpload.isChecked())
											{
												upload(_chkisUpload);
												finish();
											}
											else
											{
												finish();
											}

										}
	
									} 

								} catch (Exception e) {
									dialog.dismiss();
									errMsg = e.getMessage();
									// This worker thread has no looper, so the toast is shown on
									// the UI thread.
									ToastComm.ToastShortOnUiThread(
											SalesReportActivity.this,
											getResources().getString(R.string.save_error)
													+ errMsg);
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
	}
	
	
	/**
	 * Opens CaptureImageActivity with link_tab and link_id naming the record the images belong to,
	 * then finishes this activity.
	 */
	public void upload(View v)
	{
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("link_tab",this.link_tab);
		bundle.putString("link_id",this.link_id);
		bundle.putString("attachment_url","");
		bundle.putString("attachment_url","");

		bundle.putString("capture","");
		bundle.putInt("ismulit",0);
		bundle.putBoolean("iscommoms",true);
		mainIntent.putExtras(bundle);

		startActivity(mainIntent);
		finish();
	}


	/**
	 * Fetches the category list on a new thread with fixed arguments, builds adapter2 and posts
	 * message 20 only when the adapter is non-null. A failure is only logged, so Spndsizes keeps
	 * no adapter.
	 */
	private void getGoodsSort()
	{
		new Thread(){
			public void run() {
				try
				{
					SalesServices salesServices = new SalesServices(getApplicationContext(),getParent());

					goodsSort = salesServices.getGoodsSort("list", "100026",SalesReportActivity.this);
					adapter2 = DataComm.getTypeName(goodsSort,SalesReportActivity.this);

					if(adapter2 != null)
					{
						progressHandler.sendEmptyMessage(20);
					}



				}
				catch(Resources.NotFoundException ex)
				{
					ex.printStackTrace();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}

			}
		}.start();
	}
	/**
	 * Linear search that returns the type_id of the first row whose type_name equals name, or null
	 * when none matches. For example, the rows {type_name "A", type_id "7"} and {type_name "B",
	 * type_id "9"} with name "B" give "9".
	 */
	public String getTypeIdByName(String name)
	{
		String typeId = null;
		for(int i = 0; i < goodsSort.size(); i++)
		{
			Map<String,Object> goods = goodsSort.get(i);
			String type_name = ((String)goods.get("type_name"));
			if(name.equals(type_name))
			{
			    typeId = ((String)goods.get("type_id"));
				return typeId;
			}
		}
		return typeId;
	}

	/**
	 * Shows a loading dialog and fetches the record by id alone on a worker thread. Message 10 is
	 * posted even when nothing comes back, because its handler is what dismisses the dialog; on an
	 * exception the dialog is dismissed here. The guard flag is cleared on both paths.
	 */
	private void initData(final String otherId)
	{
		System.out.println("ids" + otherId);
		if(!isInitDating)
		{
			isInitDating = true;
			dialog = ProgressDialog.show(SalesReportActivity.this,
					getResources().getString(R.string.app_name),
					getResources().getString(R.string.loading), true);
			dialog.show();
			new Thread(new Runnable() {
				public void run() {
					try {

						SalesServices salesHttp = new SalesServices(getApplicationContext(),SalesReportActivity.this);

						tmpData = salesHttp.getData(otherId, null, null, null, null,null, null);
						// getData returns no record when the request fails, and the form would
						// stay empty without a word.
						if (tmpData.size() == 0) {
							ToastComm.ToastShortOnUiThread(SalesReportActivity.this, "加载失败");
						}
						progressHandler.sendEmptyMessage(10);
					} catch (Exception e) {
						dialog.dismiss();
					}
					isInitDating = false;

				}
			}).start();
		}
	}

	private void refreshListView(List<Map<String, Object>> tmpData) {

		if (tmpData != null) {
			// Binds "attachment_name" to the file_desc view and "file_desc" to the txtfilename
			// view of each attachment row.
			SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
					R.layout.layout_attachment, new String[]{"attachment_name","file_desc"},
					new int[]{R.id.file_desc, R.id.txtfilename});

			ListView myList = (ListView) findViewById(R.id.listView1);

			// A tapped row opens AttachViewActivity with that row's "file_desc" value as
			// attachment_url.
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					ListView listView = (ListView) parent;
					String img_url = (String) ((Map) listView.getItemAtPosition(position)).get("file_desc");

					Bundle bundle = new Bundle();
					bundle.putString("attachment_url",img_url);
					bundle.putBoolean("iscommons",true);
					Intent mainIntent = new Intent(SalesReportActivity.this,AttachViewActivity.class);
					mainIntent.putExtras(bundle);
					startActivity(mainIntent);
				}


				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					ListView listView = (ListView) parent;
					String img_url = (String) ((Map) listView.getItemAtPosition(position)).get("file_desc");

					Bundle bundle = new Bundle();
					bundle.putString("attachment_url",img_url);
					bundle.putBoolean("iscommons",true);
					Intent mainIntent = new Intent(SalesReportActivity.this,AttachViewActivity.class);
					mainIntent.putExtras(bundle);
					startActivity(mainIntent);
				}
			});
			myList.setAdapter(adapter);
			// Sizes the list from its children, so it must run after setAdapter.
			ListViewUtil.setListViewHeightBasedOnChildren(myList);
		}
	}


	// 提示信息
	private void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

	/**
	 * 返回日期值 (yyyy-MM-dd)
	 */
	private String getTime(Date date) {
		// The pattern ends in a space, so the result is year-month-day followed by a space; this
		// is the report_time sent for a new report.
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd ");
		String time = sdformat.format(date);
		return time;

	}

	/**
	 * nextInt(9000) yields 0 to 8999, so the suffix is 1000 to 9999; a Date of 1500 ms with suffix
	 * 1234 gives "SHFK-1500-1234".
	 */
	private String getFlowAccount(Date date)
	{
		Random random = new Random();
		int suffix =  random.nextInt(9000) + 1000;
		String sh_sn = "SHFK-" + date.getTime() + "-" +suffix;
		return sh_sn;

	}

	/**
	 * Changes the enabled state and both focus flags together, so a disabled view cannot take
	 * focus by key or by touch.
	 */
	public void setViewEnabled(View v, boolean enabled) {
		v.setEnabled(enabled);
		v.setFocusable(enabled);
		v.setFocusableInTouchMode(enabled);
	}

	/**
	 * Returns true for every input.
	 */
	public boolean checkInput() {


		return true;	
	}


	/**
	 * initContrl must come first because initSpinner sets an adapter on the Spndfamus it finds.
	 * The category load then starts asynchronously, and the calling thread blocks for one second.
	 */
	private void init() {
		initContrl();
		initSpinner();
		this.getGoodsSort();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}
	/**
	 * Path appended to the url_context resource for every save post.
	 */
	private final String methodURL = "/webservice/KonkaShInfo.do";
	private String sale_type = "1";
	/**
	 * Builds the save request from the form; the optional "id" pair is added first when editing.
	 * The sort_type and machine_type values depend on the spinner selections.
	 */
	private ArrayList<NameValuePair> getParam() {

		// Views are looked up again if the form has not been bound yet.
		if (this.edtother_sl == null) {
			this.initContrl();
		}

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		//update begin
		if(!"".equals(this.other_id) && this.other_id != null)
		{
			String other_id = this.other_id;
			BasicNameValuePair other_idPair = new BasicNameValuePair("id", other_id);
			params.add(other_idPair);
		}
		//update end

		String secret_username = ((selfLocation) getApplication()).secret_username;
		BasicNameValuePair other_usern = new BasicNameValuePair("username",
				secret_username);
		params.add(other_usern);
		String secret_pwd = ((selfLocation) getApplication()).secret_pwd;
		BasicNameValuePair other_usern1 = new BasicNameValuePair("userpass",
				secret_pwd);
		params.add(other_usern1);
		String android_version = "" + ((selfLocation) getApplication()).version.getVersion();
		BasicNameValuePair android_version_Pair = new BasicNameValuePair("android_version",
				android_version);
		params.add(android_version_Pair);
		String sales_count = this.edtother_sl.getText().toString();
		BasicNameValuePair sales_count_Pair = new BasicNameValuePair("sales_count",
				sales_count);
		params.add(sales_count_Pair);
		String flow_account = this.tv_flow_accout.getText().toString();
		BasicNameValuePair flow_account_Pair = new BasicNameValuePair("flow_account",
				flow_account);
		params.add(flow_account_Pair);
		String report_time = this.tv_report_time.getText().toString();
		BasicNameValuePair report_time_Pair = new BasicNameValuePair("report_time",
				report_time);
		params.add(report_time_Pair);
		// The category spinner shows names, so the name is turned into its type_id; sort_type is
		// null when no name matches, or when the category list has not loaded and nothing is
		// selected.
		Object sort_name = this.Spndsizes.getSelectedItem();
		String sort_type = sort_name == null ? null : this.getTypeIdByName(sort_name.toString());
		BasicNameValuePair sort_type_Pair = new BasicNameValuePair("sort_type",
				sort_type);
		params.add(sort_type_Pair);
		// A null selection here throws on the save thread, which the save thread's catch reports
		// as save_error.
		String machine_type = this.Spndfamus.getSelectedItem().toString();
		BasicNameValuePair machine_type_Pair = new BasicNameValuePair("machine_type",
				machine_type);
		params.add(machine_type_Pair);
		String memo = this.edtother_bz.getText().toString();
		BasicNameValuePair memo_Pair = new BasicNameValuePair("memo",
				memo);
		params.add(memo_Pair);
		String people_Name = this.et_people.getText().toString();
		BasicNameValuePair people_Name_Pair = new BasicNameValuePair("customer_people",
				people_Name);
		params.add(people_Name_Pair);
		String customer_address = this.et_address.getText().toString();
		BasicNameValuePair customer_address_Pair = new BasicNameValuePair("customer_address",
				customer_address);
		params.add(customer_address_Pair);
		String customer_phone = this.et_phone.getText().toString();
		BasicNameValuePair customer_phone_Pair = new BasicNameValuePair("customer_phone",
				customer_phone);
		params.add(customer_phone_Pair);
		// Each request carries the fixed pairs method=save and data_source=1.
		BasicNameValuePair other_method_param = new BasicNameValuePair("method",
				"save");
		params.add(other_method_param);
		BasicNameValuePair souces_param = new BasicNameValuePair("data_source",
				"1");
		params.add(souces_param);
		return params;

	}

	/**
	 * Looks up the form views and, for a new report, fills in a generated flow account and today's
	 * date. Any failure is logged, and views after the failing lookup stay null.
	 */
	private void initContrl() {
		try {

			Spnother_md = (Spinner) findViewById(R.id.Spnother_md);
			autocpxh = (AutoCompleteTextView) findViewById(R.id.autocpxh);
			Spndfamus = (Spinner)findviewbyid(R.id.Spndfamus);
			Spndsizes = (Spinner)findviewbyid(R.id.Spndsizes);
			act_tv = (TextView)findviewbyid(R.id.act_tv);

			// The model suggestions drop down as soon as the field gains focus; with threshold 1
			// they also filter after one typed character.
			autocpxh.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					System.out.println("hasFocus" + hasFocus);
					AutoCompleteTextView view = (AutoCompleteTextView) v;
					if (hasFocus) {
						view.showDropDown();
					}

				}
			});


			edtother_bz = (EditText) findviewbyid(R.id.edtother_bz);


			edtother_sl = (EditText) findviewbyid(R.id.edtother_sl);

			tv_flow_accout = (TextView)findviewbyid(R.id.ed_flow_accout);
			tv_report_time = (TextView)findviewbyid(R.id.report_time);

			if("".equals(this.other_id) || this.other_id == null)
			{
				Date date = new Date();
				tv_flow_accout.setText(this.getFlowAccount(date));
				tv_report_time.setText(this.getTime(date));
			}

			et_people = (EditText)findviewbyid(R.id.et_people);
			et_phone = (EditText)findviewbyid(R.id.et_phone);

			_chkisUpload = (CheckBox)findViewById(R.id.chkisUpload);
			et_address = (EditText) findviewbyid(R.id.edtother_address);
			autocpxh.setThreshold(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both handlers are built here with the no-argument Handler constructor, so they use the
	 * looper of the thread that creates the activity.
	 */
	public SalesReportActivity()
	{
		sale_type = "1";
		focusinControl = 0;
		other_id = null;
		isInit = false;
		isupload = false;
		isInitDating = false;
		progressHandler = new Handler() {
			public void handleMessage(Message msg) {
				// 表示服务器已响应，可进行下一步的操作
				switch (msg.what) {
				case 20:
					Spndsizes.setAdapter(adapter2);
					// setAdapter drops a selection made before it, so a record that message 10
					// loaded first gets its stored category selected again here.
					if(tmpData != null && tmpData.size() > 0 && tmpData.get(0).getTypeName() != null && !"".equals(tmpData.get(0).getTypeName()))
					{
						Spndsizes.setSelection(adapter2.getPosition(tmpData.get(0).getTypeName()));
					}
					break;
				case 10:
					// tmpData is already set, because initData posts this message only after
					// assigning it.
					if (tmpData.size() > 0) {

						SalesMode lookup = tmpData.get(0);
						KonkaLog.i(tmpData.toString());
						isInit = true;
						tv_flow_accout.setText(lookup.getFlow_account());
						tv_report_time.setText(lookup.getDate());
						// If the categories have not arrived, the UI thread waits one second
						// before trying to select the stored one.
						if(adapter2 == null)
						{
							// If the category list has not arrived yet, the UI thread waits one
							// second; a category list that arrives later selects the stored
							// category in message 20.
							SystemClock.sleep(1000);//休息1s为了还未获取大类名称不显示。
						}
						// ArrayAdapter.getPosition looks up the stored category name, and the
						// spinner selects it at that position.
						if(adapter2 != null && (lookup.getTypeName() != null && !"".equals(lookup.getTypeName())))
						{
							Spndsizes.setSelection(adapter2.getPosition(lookup.getTypeName()));
						}

						if(lookup.getGoodName() != null && !"".equals(lookup.getGoodName()))
						{
							// The model list is reloaded, and the record's stored model is
							// selected in it.
							ArrayAdapter<String> list = DataComm.getMyProductionList((selfLocation) getApplication(),
									SalesReportActivity.this,false);//加载所有的产品型号

							Spndfamus.setAdapter(list);
							Spndfamus.setSelection(list.getPosition(lookup.getGoodName()));
						}
						
						edtother_sl.setText(lookup.getNum());
						edtother_bz.setText(lookup.getNote());
						et_people.setText(lookup.getPeople());
						et_phone.setText(lookup.getNumber());
						et_address.setText(lookup.getAddress());
						List<Map<String, Object>> img_urls = lookup.getImg_urls();
						if(img_urls != null && img_urls.size() > 0)
						{
							refreshListView(img_urls);
						}
						autocpxh.setThreshold(1);
					}
					Spndfamus
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> parentView,
										View selectedItemView, int position,
										long id) {
									if (!isInit) {

									}

								}


								@Override
								public void onNothingSelected(
										AdapterView<?> parentView) {

								}

							});

					// The dialog is dismissed here even when no record came back.
					isInit = false;
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		handler = new Handler() {

			public void handleMessage(Message msg) {
				// Messages are ignored when no dialog exists; code 200 also marks the report
				// uploaded and clears the inputs for the next entry.
				if (dialog != null) {
					switch (msg.what) {
						case 404:
							dialog.setMessage(SalesReportActivity.this
									.getResources().getString(R.string.save_fail)
									+ ":" + errMsg);
							break;
						case 200:
							isupload = true;
							clearControlInput();
							dialog.setMessage(SalesReportActivity.this
									.getResources().getString(R.string.save_success));

							break;
						case 500:
							dialog.setMessage(SalesReportActivity.this
									.getResources().getString(R.string.save_error)
									+ ":" + errMsg);
							break;
						default:
							break;
					}


				}
			}
		};
	}
	


	/**
	 * Fills Spndfamus with the full product-model list; its selection feeds clearControlInput and
	 * machine_type. A failure is only logged.
	 */
	private void initSpinner() {
		try {
			//选择平板类型
			ArrayAdapter<String> list = DataComm.getMyProductionList((selfLocation) getApplication(),
					SalesReportActivity.this,false);//加载所有的产品型号
			Spndfamus.setAdapter(list);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning true lets the inflated menu be shown.
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ohter, menu);
		return true;
	}
}
