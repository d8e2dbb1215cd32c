/*
 * Drives a form activity that creates or edits one record tying a product to a store, with count,
 * price, up and down dates, memo, scanned barcodes and a reason. onCreate reads the launching
 * extras, binds views and adapters through init and wires the buttons. When a record id was
 * passed, initData fetches that record on a worker thread and hands it to initControlData on the
 * UI thread through progressHandler. initControlData either prefills and locks controls for a new
 * entry according to the yj mode, or copies the fetched row into the form and enables fields by
 * its submit and down dates. Saving checks dates with checkInput, builds the POST body in getParam
 * on a worker thread and finishes on a reply containing "success", first opening
 * CaptureImageActivity when the upload box is checked; dialog, errMsg and link_id are shared
 * between these UI and worker steps.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.AttachmentInfo;
import com.bravivan.konkamobilev2.model.QrCodeInfo;
import com.bravivan.konkamobilev2.services.ShowMachineServices;
import com.bravivan.konkamobilev2.util.QRCodeComm;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;
import com.bravivan.util.ToastComm;
import com.bravivan.view.AttachmentImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShowMachineActivity extends BaseFullActivity {
	private Button btnQr;  
	private LinearLayout ln_xy_reason;
	private TextView txt_reason;
	private TextView automd;
	private LinearLayout lnxjrq;
	private TextView txtSellList;
	private TextView txt_sy_date;
	private ImageView imgsysj;
	private ImageView imgxysj;
	private ListView lstAttachment;

	private Spinner spnreason;
	private Spinner spnshow_pl;
	private Spinner spnshow_cz;
	private Spinner Spndshow_md;

	private EditText edtshow_gpj;
	private EditText edtshow_sl;
	private EditText edtshow_sptm;
	private EditText edtshow_cpxh;
	private EditText edtshow_pl;
	private EditText edtshow_cz;
	private EditText edtshow_sjrq;
	private EditText edtshow_xjrq;
	private EditText edt_xjrq;
	private EditText edtshow_bz;
	private Button btnBack;
	private Button btnSave;
	private AutoCompleteTextView autocpxh;
	/**
	 * Appended to the url_context string resource to form the address the save thread posts to.
	 */
	private final String methodURL = "/MobileSubmit.do?method=DoSubmit04";
	/**
	 * Holds the product, category and size ids resolved in getParam; its product id is sent as
	 * pd_id when no pd_id extra was passed.
	 */
	private final QrCodeInfo qrCodeInfo = new QrCodeInfo();
	/**
	 * Sent as the reason parameter; getParam overwrites it with the reason spinner position minus
	 * one, so the default "-1" equals what position 0 produces.
	 */
	private String reason_txt = "-1";

	/**
	 * Launch extras: store_name and pd_name prefill a new entry, while a non-empty store_id or
	 * pd_id is sent in place of a name lookup.
	 */
	String pd_name = "";
	String store_name = "";
	String store_id = "";
	String sy_date ="";
	String  txtshow_gpj ="";
	/**
	 * Id of the up-date picker; the down-date picker uses DATE_DIALOG_ID + 1, and onCreateDialog
	 * switches on the literals 10000 and 10001, so changing this value means changing both.
	 */
	int DATE_DIALOG_ID = 10000;
	String yjids = "";
	
	String plan_id = "";
	/**
	 * Record id from the id extra; when non-empty the record is loaded and getParam sends it as id
	 * or plan_fp_id.
	 */
	String ids ;
	String pd_id = "";	
	/**
	 * Last date chosen in either picker, shared by both and seeded with today; onCreateDialog
	 * opens the pickers from it.
	 */
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	private int selectDay = CalendarComm.getNowDay();
	/**
	 * Mode from the yj extra, 0 when absent per Bundle.getInt; values 1 and 2 prefill and lock
	 * parts of a new entry and choose which id key getParam sends.
	 */
	int yj = 0;
	/**
	 * Created during activity construction on the main thread, so message 10 from the load thread
	 * runs initControlData on the UI thread, where views may be changed, and then closes the
	 * loading dialog.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				initControlData();
				dialog.dismiss();
				break;
			}
		}
	};
	/**
	 * Set on the UI thread before the load thread starts and cleared when it ends, so a second
	 * initData call, as from onCreate followed by onResume, is skipped while a load is running.
	 */
	boolean isInitDating;// 是否加载页面数据
	/**
	 * Acts only while a progress dialog exists: 200 shows success and clears the form through
	 * ClearInput, while 404 and 500 show the fail or error text followed by errMsg, which the save
	 * thread sets before sending.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null) {
				switch (msg.what) {
				case 200:
					dialog.dismiss();
					Toast.makeText(
							ShowMachineActivity.this,
							getResources().getString(
									R.string.save_success),
							Toast.LENGTH_SHORT).show();
					ClearInput();
					break;
				case 404:
					dialog.dismiss();
					Toast.makeText(
							ShowMachineActivity.this,
							getResources()
									.getString(R.string.save_fail)
									+ ":" + errMsg,
							Toast.LENGTH_SHORT).show();
					break;
				case 500:
					dialog.dismiss();
					Toast.makeText(
							ShowMachineActivity.this,
							getResources().getString(
									R.string.save_error)
									+ ":" + errMsg,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		}
	};// 提交数据结果处理

	/**
	 * Shows a loading dialog and fetches the record for ids on a new thread. A null result still
	 * sends message 10, so initControlData runs its new-entry branch; an exception instead closes
	 * the dialog without filling the form. isInitDating is cleared in both cases because the catch
	 * does not rethrow.
	 */
	private void initData() {

		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(
					ShowMachineActivity.this,
					getResources().getString(R.string.app_name),
					getResources().getString(R.string.loading), true);
			dialog.show();
			new Thread(new Runnable() {
				public void run() {

					try {
						ShowMachineServices services = new ShowMachineServices(
								getApplicationContext(),
								ShowMachineActivity.this);
						tmpData =services.getDetailData(ids);
						if (tmpData == null) {
							ToastComm.ToastShortOnUiThread(ShowMachineActivity.this, "加载失败");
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
	
	/**
	 * Rows from ShowMachineServices.getDetailData; only the first row is read, and null or empty
	 * selects the new-entry branch of initControlData.
	 */
	private List<Map<String, Object>> tmpData;

	// 初始化控件数据
	public void initControlData() {
		
		// New entry: preselect the store spinner from the store_name extra, then apply the yj
		// mode.
		if (tmpData == null || tmpData.size() == 0) {
			if (store_name!=null&&!"".equals(store_name)) {
				Spndshow_md.setSelection(
						DataComm.getStoreIdPostionByName(
								 selfLocation.getInstance(), store_name),
						true);
			}
			// Mode 1: show product and store as fixed text, hide the store spinner, the down-date
			// row and the reason row, and disable their inputs so the prefilled values are what
			// gets submitted.
			if (yj==1) {
				autocpxh.setText(pd_name);
				automd.setVisibility(View.VISIBLE);
				automd.setText(store_name);
				KonkaLog.i("2222222222222222:"+automd.getText().toString());
				Spndshow_md.setVisibility(View.GONE);
				edtshow_sl.setFocusable(false);
				Spndshow_md.setEnabled(false);
				Spndshow_md.setFocusable(false);
				Spndshow_md.setFocusableInTouchMode(false);
				autocpxh.setEnabled(false);
				autocpxh.setFocusable(false);
				edtshow_xjrq.setEnabled(false);
				edtshow_xjrq.setFocusable(false);
				edtshow_xjrq.setFocusableInTouchMode(false);
				edt_xjrq.setFocusable(false);
				edt_xjrq.setFocusableInTouchMode(false);
				imgxysj.setFocusable(false);
				imgxysj.setFocusableInTouchMode(false);
				lnxjrq.setFocusable(false);
				lnxjrq.setFocusableInTouchMode(false);
				spnreason.setEnabled(false);
				spnreason.setFocusable(false);
				lnxjrq.setVisibility(View.GONE);
				ln_xy_reason.setVisibility(View.GONE);
			}
			
			// Mode 2: the same product and store locking as mode 1, but the down-date row stays
			// and the sy_date extra replaces the up-date editor and its clear icon.
			if (yj==2) {
				autocpxh.setText(pd_name);
				automd.setVisibility(View.VISIBLE);
				automd.setText(store_name);
				Spndshow_md.setVisibility(View.GONE);
				edtshow_sl.setFocusable(false);
				Spndshow_md.setEnabled(false);
				Spndshow_md.setFocusable(false);
				Spndshow_md.setFocusableInTouchMode(false);
				autocpxh.setEnabled(false);
				autocpxh.setFocusable(false);
				txt_sy_date.setText(sy_date);
				txt_sy_date.setVisibility(View.VISIBLE);
				edtshow_sjrq.setVisibility(View.GONE);
				 imgsysj.setVisibility(View.GONE);
				
			}
			 KonkaLog.i("run this way");

		} else {
			// Existing record: the store spinner is selected by the store_name extra when given,
			// otherwise by the row's txtshow_mdmc value, and is then locked so the store cannot
			// change.
			Map<String, Object> map = tmpData.get(0);
			KonkaLog.i(tmpData.toString());
			selfLocation myApp = selfLocation.getInstance();
			if(store_name!=null&&!"".equals(store_name)){
				Spndshow_md.setSelection(
						DataComm.getStoreIdPostionByName(
								myApp, store_name),
						true);
			}else{				
				Spndshow_md.setSelection(
						DataComm.getStoreIdPostionByName(
								myApp, map.get(
										"txtshow_mdmc").toString()),
						true);
			}
			Spndshow_md.setEnabled(false);
			Spndshow_md.setFocusable(false);
			Spndshow_md.setFocusableInTouchMode(false);
			// A failure here is printed and does not stop the remaining fields from being filled.
			try {				
				fileList = (List<AttachmentInfo>) map.get("attachment_list");
				refreshListView();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			edtshow_sl.setText(map.get("txtshow_sl").toString());
			
			// 默认补货价
			edtshow_gpj.setText(map.get("txtshow_gpj").toString());
			
			// 默认上架日期
			edtshow_sjrq.setText(map.get("txtshow_sjrq").toString());
			
			// 默认下架日期
			edtshow_xjrq.setText(map.get("txtshow_xjrq").toString());
			autocpxh.setText(map.get("txtshow_cpxh").toString());
			edtshow_bz.setText(map.get("txtshow_bz").toString());

			// 光标定位
			autocpxh.requestFocus();

			// An empty stored down date puts today in the editor; the checks below still read the
			// stored value, not this default.
			if (map.get("txtshow_xjrq") == null || "".equals(map
							.get("txtshow_xjrq").toString())) {
				edtshow_xjrq.setText(CalendarComm.getDateFromDefaultFromat());
			}

			// First pass: every editor is enabled only when diffDate on the stored txtshow_sbrq is
			// at most THE_DAY_CAN_MODIFY_DATA, otherwise all are locked.
			if (CalendarComm.diffDate(map.get("txtshow_sbrq").toString()) <= THE_DAY_CAN_MODIFY_DATA) {
				edtshow_sl.setEnabled(true);
				edtshow_sl.setFocusable(true);
				edtshow_sl.setFocusableInTouchMode(true);
				edtshow_gpj.setEnabled(true);
				edtshow_gpj.setFocusable(true);
				edtshow_gpj.setFocusableInTouchMode(true);
				edtshow_sjrq.setEnabled(true);
				edtshow_sjrq.setFocusable(true);
				edtshow_sjrq.setFocusableInTouchMode(true);
				edtshow_xjrq.setEnabled(true);
				edtshow_xjrq.setFocusable(true);
				edtshow_xjrq.setFocusableInTouchMode(true);
				autocpxh.setEnabled(true);
				autocpxh.setFocusable(true);
				autocpxh.setFocusableInTouchMode(true);
				edtshow_bz.setEnabled(true);
				edtshow_bz.setFocusable(true);
				spnreason.setEnabled(true);
				spnreason.setFocusable(true);
				edtshow_sptm.setEnabled(true);
				edtshow_sptm.setFocusable(true);
				edtshow_bz.setFocusableInTouchMode(true);
			} else {
				edtshow_sl.setEnabled(false);
				edtshow_sl.setFocusable(false);
				edtshow_sl.setFocusableInTouchMode(false);
				edtshow_gpj.setEnabled(false);
				edtshow_gpj.setFocusable(false);
				edtshow_gpj.setFocusableInTouchMode(false);
				edtshow_sjrq.setEnabled(false);
				edtshow_sjrq.setFocusable(false);
				edtshow_sjrq.setFocusableInTouchMode(false);
				edtshow_xjrq.setEnabled(false);
				edtshow_xjrq.setFocusable(false);
				edtshow_xjrq.setFocusableInTouchMode(false);
				autocpxh.setEnabled(false);
				autocpxh.setFocusable(false);
				autocpxh.setFocusableInTouchMode(false);
				edtshow_bz.setEnabled(false);
				edtshow_bz.setFocusable(false);
				edtshow_bz.setFocusableInTouchMode(false);
				spnreason.setEnabled(false);
				spnreason.setFocusable(false);
				edtshow_sptm.setEnabled(false);
				edtshow_sptm.setFocusable(false);
			}
			 // 根据下架日期设置可编辑状态
			
				if (map.get("txtshow_xjrq").toString().equals("")) {
					// Second pass, overriding the first for the fields it touches: with no stored
					// down date, down date, memo, price, reason and barcode are reopened while
					// count, up date and product keep the first pass's state. Example: a record
					// past the day limit with no down date ends with only those five editable.
					edtshow_xjrq.setEnabled(true);
					edtshow_xjrq.setFocusable(true);
					edtshow_xjrq.setFocusableInTouchMode(true);
					edtshow_bz.setEnabled(true);
					edtshow_bz.setFocusable(true);
					edtshow_bz.setFocusableInTouchMode(true);
					edtshow_gpj.setEnabled(true);
					edtshow_gpj.setFocusable(true);
					edtshow_gpj.setFocusableInTouchMode(true);
					spnreason.setEnabled(true);
					spnreason.setFocusable(true);
					edtshow_sptm.setEnabled(true);
					edtshow_sptm.setFocusable(true);
				} else {
					// checkInput's message shows compareDate returns 1 when its first date is
					// later; a result of -1 for the stored down date against today locks every
					// editor, even ones the first pass enabled.
					if (CalendarComm.compareDate(
							map.get("txtshow_xjrq").toString(),
							CalendarComm.getDateFromDefaultFromat()) == -1) {
						edtshow_sl.setEnabled(false);
						edtshow_sl.setFocusable(false);
						edtshow_sl.setFocusableInTouchMode(false);
						edtshow_gpj.setEnabled(false);
						edtshow_gpj.setFocusable(false);
						edtshow_gpj.setFocusableInTouchMode(false);
						edtshow_sjrq.setEnabled(false);
						edtshow_sjrq.setFocusable(false);
						edtshow_sjrq.setFocusableInTouchMode(false);
						edtshow_xjrq.setEnabled(false);
						edtshow_xjrq.setFocusable(false);
						edtshow_xjrq.setFocusableInTouchMode(false);
						autocpxh.setEnabled(false);
						autocpxh.setFocusable(false);
						autocpxh.setFocusableInTouchMode(false);
						edtshow_bz.setEnabled(false);
						edtshow_bz.setFocusable(false);
						edtshow_bz.setFocusableInTouchMode(false);
						spnreason.setEnabled(false);
						spnreason.setFocusable(false);
						edtshow_sptm.setEnabled(false);
						edtshow_sptm.setFocusable(false);
					} else {
						// Otherwise the same five fields as in the empty-date case are reopened.
						edtshow_xjrq.setEnabled(true);
						edtshow_xjrq.setFocusableInTouchMode(true);
						edtshow_bz.setEnabled(true);
						edtshow_bz.setFocusable(true);
						edtshow_bz.setFocusableInTouchMode(true);
						edtshow_gpj.setEnabled(true);
						edtshow_gpj.setFocusable(true);
						edtshow_gpj.setFocusableInTouchMode(true);
						spnreason.setEnabled(true);
						spnreason.setFocusable(true);
						edtshow_sptm.setFocusable(true);
						edtshow_sptm.setFocusable(true);
						edtshow_xjrq.setFocusable(true);
					}
				}
		}
	}

	/**
	 * Receives clicks from the date rows and editors; the up-date controls open dialog
	 * DATE_DIALOG_ID and the down-date ones DATE_DIALOG_ID + 1.
	 */
	public void rqClick(View v) {
		switch (v.getId()) {
		case R.id.lnsjrq:
		case R.id.edt_sjrq:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.lnxjrq:
		case R.id.edt_xjrq:
			showDialog(DATE_DIALOG_ID + 1);
			break;
		}

	}

	/**
	 * Rejects a save when a down date is entered and compareDate returns 1 for the up date against
	 * the down date, meaning the up date is later as the toast states; an empty down date skips
	 * the check.
	 */
	private boolean checkInput() {
		boolean flag = true;
		if (!"".equals(edtshow_xjrq.getText().toString())) {
			if (CalendarComm.compareDate(
					edtshow_sjrq.getText().toString(),
					edtshow_xjrq.getText().toString()) == 1) {	
				flag = false;
				Toast.makeText(ShowMachineActivity.this, "上样日期不能大于下架日期",
						Toast.LENGTH_SHORT).show();
			}
		}
		return flag;
	}

	/**
	 * Builds the POST body from the application's username, password and version, the form fields
	 * and the extras. It runs on the save thread, and the initContrl call binds the views if they
	 * were never bound.
	 */
	private ArrayList<NameValuePair> getParam() {
		if (edtshow_sl== null) {
			initContrl();
		}
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		selfLocation application = (selfLocation) getApplication();
		String secret_username = application.secret_username;
	    BasicNameValuePair bat1=new BasicNameValuePair("username",secret_username);
		param.add(bat1);
		selfLocation application1 = (selfLocation) getApplication();
		String secret_pwd = application1.secret_pwd;
	    BasicNameValuePair bat2=new BasicNameValuePair("userpass",secret_pwd);
		param.add(bat2);
		String val = "" + ((selfLocation) getApplication()).version.getVersion();
	    BasicNameValuePair bat3=new BasicNameValuePair("android_version",val);
		param.add(bat3);
		// The barcode text is sent twice, as goodscode here and as code further down.
		String val1 = edtshow_sptm.getText().toString();
	    BasicNameValuePair bat4=new BasicNameValuePair("goodscode",val1);
		param.add(bat4);
		// Record id key: with a plan_id, mode 1 sends ids as plan_fp_id and mode 2 as id, and
		// other modes send neither; without a plan_id, ids goes as id whenever non-empty.
		if (plan_id!=null&&!plan_id.equals("")) {
			if(yj==1&&ids!=null &&!ids.equals("")){
			    BasicNameValuePair bat5=new BasicNameValuePair("plan_fp_id",ids);
			    param.add(bat5);
			}
			if(yj==2&&ids!=null &&!ids.equals("")){
			    BasicNameValuePair bat5=new BasicNameValuePair("id",ids);
			    param.add(bat5);
			}
			
			
		}else{
			if(ids!=null &&!ids.equals("")){
			    BasicNameValuePair bat5=new BasicNameValuePair("id",ids);
			    param.add(bat5);
			}
		}
		
		// Product id: the pd_id extra wins; otherwise product text with a ':' after its first
		// character is looked up through the application object, and any other text through the
		// database lookup.
		if(pd_id!=null&&!"".equals(pd_id)){
			qrCodeInfo.setXhid(pd_id);
		}else if(autocpxh.getText().toString().indexOf(":")>0){
			qrCodeInfo.setXhid(DataComm.getPoroductIdByName(
					(selfLocation) getApplication(), autocpxh.getText()
							.toString()));
		}else{			
			qrCodeInfo.setXhid(DataComm.getPoroductIdByNameFromDB(
					getBaseContext(), autocpxh.getText()
							.toString()));
		}
		if (spnshow_pl.getSelectedItem() != null) {
			qrCodeInfo.setPlid(DataComm.getPLIdByName(
					(selfLocation) getApplication(), spnshow_pl
							.getSelectedItem().toString()));
		}
		if (spnshow_cz.getSelectedItem() != null) {
			qrCodeInfo.setCzid(DataComm.getProSizeIdByName(
					(selfLocation) getApplication(), spnshow_cz
							.getSelectedItem().toString()));
		}
		if(pd_id!=null&&!"".equals(pd_id)){
			String val8 = pd_id;
		    BasicNameValuePair bat8=new BasicNameValuePair("pd_id",val8);
			param.add(bat8);

		}else{		
			String val8 = qrCodeInfo.getXhid();
		    BasicNameValuePair bat8=new BasicNameValuePair("pd_id",val8);
			param.add(bat8);
		}
		String val9 = edtshow_sl.getText().toString();
	    BasicNameValuePair bat9=new BasicNameValuePair("count",val9);
		param.add(bat9);
		String val10 = edtshow_gpj.getText().toString();
	    BasicNameValuePair bat10=new BasicNameValuePair("price",val10);
		param.add(bat10);
		// Store id: when automd holds a store name, as modes 1 and 2 set, the store_id extra is
		// used or else that name is looked up; otherwise the name selected in the store spinner is
		// looked up.
		if(automd.getText().toString()!=null&&!"".equals(automd.getText().toString())){
			if(store_id!=null&&!"".equals(store_id)){
				String val11 = store_id;
			    BasicNameValuePair bat11=new BasicNameValuePair("store_id",val11);
				param.add(bat11);
			}else{	
				String val11 = DataComm.getStoreIdByName(
						(selfLocation) getApplication(), automd.getText().toString());
			    BasicNameValuePair bat11=new BasicNameValuePair("store_id",val11);
				param.add(bat11);
			}
		}else{			
			String val11 = DataComm.getStoreIdByName(
					(selfLocation) getApplication(), Spndshow_md.getSelectedItem().toString());
		    BasicNameValuePair bat11=new BasicNameValuePair("store_id",val11);
			param.add(bat11);
		}
		
		
		
		
		String val12 = edtshow_sjrq.getText().toString();
	    BasicNameValuePair bat12=new BasicNameValuePair("up_date",val12);
		param.add(bat12);
		String val13 = edtshow_xjrq.getText().toString();
	    BasicNameValuePair bat13=new BasicNameValuePair("down_date",val13);
		param.add(bat13);
		String val14 = edtshow_bz.getText().toString();
	    BasicNameValuePair bat14=new BasicNameValuePair("memo",val14);
		param.add(bat14);
		String val15 = edtshow_sptm.getText().toString();
	    BasicNameValuePair bat15=new BasicNameValuePair("code",val15);
		param.add(bat15);
		// Position 0 maps to "-1" and position 2 to "1"; if the spinner was never bound, the
		// previous reason_txt is sent.
		if (spnreason != null) {
			reason_txt =""+(spnreason.getSelectedItemPosition()-1);
		}
		 String val17 = reason_txt;
		 BasicNameValuePair bat17=new BasicNameValuePair("reason",val17);
		 param.add(bat17);
		return param;
	}

	/**
	 * Binds views, then sets the store, category, size and product adapters, then the reason
	 * adapter; initSpinner needs the views from initContrl. onCreate calls this twice, and each
	 * call rebinds views, recreates adapters and resets the up date to today.
	 */
	private void init() {
		initContrl();
		initSpinner();
		initReason();
	}
	/**
	 * Builds the reason choices from the showmachine_listitem_reason string via getAdapterByStr;
	 * getParam sends the chosen position minus one.
	 */
	public void initReason(){
		spnreason = (Spinner) findViewById(R.id.spnreason);
		if(spnreason!=null){
			spnreason.setAdapter(getAdapterByStr(getResources().getString(R.string.showmachine_listitem_reason)));
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_machine, menu);
		return true;
	}

	/**
	 * Resets the entry after a 200 result: count goes back to 1 and price, product and memo are
	 * emptied, while dates, store and barcode are kept.
	 */
	private void ClearInput() {
		edtshow_sl.setText("1");
		edtshow_gpj.setText("");
		edtshow_cpxh.setText("");
		edtshow_pl.setText("");
		edtshow_cz.setText("");
		autocpxh.setText("");
		edtshow_bz.setText("");
	}

	/**
	 * Looks up the form views. A throw inside the try is printed and leaves the later fields null.
	 * edtshow_xjrq and edt_xjrq are bound to the same R.id.edt_xjrq view.
	 */
	private void initContrl() {
		btn_upload = (Button) findViewById(R.id.btn_upload);
		try {
			lstAttachment = (ListView) findViewById(R.id.lstAttachment);
			_chkisUpload = (CheckBox)findViewById(R.id.chkisUpload);
			Spndshow_md = (Spinner) findViewById(R.id.Spndshow_md);
			
			edtshow_sptm = (EditText) (findviewbyid(R.id.edtshow_sptm));
			edtshow_sl = (EditText) (findviewbyid(R.id.edtshow_sl));
			edtshow_gpj = (EditText) (findviewbyid(R.id.edt_gpj));
			edtshow_cpxh = (EditText) (findviewbyid(R.id.edtshow_cpxh));
			edtshow_pl = (EditText) (findviewbyid(R.id.edtshow_pl));
			edtshow_cz = (EditText) (findviewbyid(R.id.edtshow_cz));
			spnshow_pl = (Spinner) (findviewbyid(R.id.spnshow_pl));
			spnshow_cz = (Spinner) (findviewbyid(R.id.spnshow_cz));
			edtshow_sjrq = (EditText) (findviewbyid(R.id.edt_sjrq));
			edtshow_xjrq = (EditText) (findviewbyid(R.id.edt_xjrq));
			edtshow_cpxh.setEnabled(false);
			edtshow_pl.setEnabled(false);
			
			autocpxh = (AutoCompleteTextView) findViewById(R.id.autocpxh);
			// Suggestions appear after one typed character.
			autocpxh.setThreshold(1);
			txtSellList = (TextView) findViewById(R.id.txtSellList);
			edtshow_cz.setEnabled(false);
			// The up date starts as today, which is also what checkInput compares when the user
			// picks no date.
			edtshow_sjrq.setText(CalendarComm.getDateFromDefaultFromat());
			edtshow_bz = (EditText) findviewbyid(R.id.edtshow_bz);
			ln_xy_reason = (LinearLayout)findviewbyid(R.id.ln_xy_reason);
			btnQr = (Button) findviewbyid(R.id.btnQr);
			automd = (TextView)findviewbyid(R.id.automd);
			txt_reason = (TextView)findviewbyid(R.id.txt_reason);
			txt_sy_date = (TextView) findviewbyid(R.id.txt_sy_date);
			imgsysj = (ImageView)findviewbyid(R.id.imgsysj);
			edt_xjrq  =(EditText)findviewbyid(R.id.edt_xjrq);
			imgxysj = (ImageView)findviewbyid(R.id.imgxysj);
			lnxjrq = (LinearLayout)findviewbyid(R.id.lnxjrq);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The checkbox is shown only when opening without a record id; if it is checked after a
	 * successful save, upload runs before the activity finishes.
	 */
	private CheckBox _chkisUpload;
	private Button btn_upload;
	
	/**
	 * Opens CaptureImageActivity for link_tab and link_id; after a save, link_id holds the id from
	 * the server reply, or the id extra when the reply carries none.
	 */
	public void upload(View v) {
		Intent mainIntent = new Intent(ShowMachineActivity.this,
				CaptureImageActivity.class);
		Bundle budd = new Bundle();
		budd.putString("link_tab", link_tab);
		budd.putString("link_id", link_id);
		budd.putString("attachment_url", "");
		budd.putString("capture", "");
		budd.putString("MDSC", "2");
		budd.putInt("ismulit", 0);
		mainIntent.putExtras(budd);
		startActivity(mainIntent);
	}

	/**
	 * initControlData selects stores by the position DataComm.getStoreIdPostionByName returns, so
	 * that position indexes the store adapter set here. Failures are printed and leave the later
	 * adapters unset.
	 */
	private void initSpinner(){
		try {
			Spndshow_md.setAdapter(DataComm.getStoreList((selfLocation)getApplication(), this));
			spnshow_pl.setAdapter(DataComm.getPLList((selfLocation)getApplication(), this));
			spnshow_cz.setAdapter(DataComm.getSizeList((selfLocation)getApplication(), this));
			if(autocpxh!=null){
				autocpxh.setAdapter(DataComm.getProductionList((selfLocation)getApplication(), this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from the scan button; each result is appended to the barcode field
		// with a comma, e.g. existing "A" plus scan "B" gives "A,B".
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				try {
					String num = data.getStringExtra("SCAN_RESULT");
					KonkaLog.i("qrCode", num);
						// 条码返回值赋值
						String txt = edtshow_sptm.getText().toString();
						if(txt!=null&&!txt.equals("")){
							txt +=","+num;
						}else{							
							txt = num;
						}
						
						edtshow_sptm.setText(txt);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(ShowMachineActivity.this, "取消", Toast.LENGTH_SHORT)
						.show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * DatePicker months count from 0, so the listener stores month + 1 and onCreateDialog
	 * subtracts 1 again; the text has no zero padding, e.g. the third month and day 5 of year Y
	 * give Y-3-5.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			edtshow_sjrq.setText(year + "-"
					+ selectMonth + "-" + dayOfMonth);
		}
	};
	/**
	 * Same as mDateSetListener but writes the down date; both listeners update the shared selected
	 * date.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			edtshow_xjrq.setText(year + "-"
					+ selectMonth + "-" + dayOfMonth);
	}
	};


	/**
	 * showDialog creates each id's managed dialog once and then reuses it, so the shared selected
	 * date only seeds each picker the first time it opens.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 10000:
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, selectDay);
			break;
		case 10001:
			dialog = new DatePickerDialog(this, mDateSetListener1, selectYear,
					selectMonth - 1, selectDay);
			break;

		default:
			return dialog;
		}
		return dialog;
	}

	
	/**
	 * A clear icon empties a date only while its editor is enabled, so dates locked by
	 * initControlData cannot be cleared.
	 */
	public void DateClear(View v){
		switch (v.getId()) {
		case R.id.imgsysj:
			if (edtshow_sjrq!=null&&edtshow_sjrq.isEnabled()) {
				edtshow_sjrq.setText("");
			}	
			break;

		case R.id.imgxysj:
			if (edtshow_xjrq!=null&&edtshow_xjrq.isEnabled()) {
				edtshow_xjrq.setText("");
			}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before setContentView and init; initControlData and getParam depend on
		// ids, yj, plan_id, pd_id, store_name and store_id set here.
		Bundle buddle = getIntent().getExtras();
		if(buddle!=null){
			ids = buddle.getString("id");
			// The id extra also becomes link_id, the attachment target until a save reply supplies
			// another.
			link_id = buddle.getString("id");
			pd_name = buddle.getString("pd_name");
			pd_id = buddle.getString("pd_id");
			store_name = buddle.getString("store_name");
			yj =buddle.getInt("yj");
			yjids = buddle.getString("yjids");
			plan_id = buddle.getString("plan_id");
			sy_date = buddle.getString("sy_date");
			store_id = buddle.getString("store_id");
			txtshow_gpj =buddle.getString("txtshow_gpj");
			KonkaLog.i("plan_id====:"+plan_id+"ids====="+ids);
		}	
		link_tab = "KONKA_MOBILE_TEST_DATA";
		setContentView(R.layout.activity_show_machine);
		KonkaLog.i("yj======" + pd_id);
		
		init();
		
		// If ids is non-empty but the checkbox view is absent, the else branch runs and hides
		// btn_upload instead.
		if (ids != null && !"".equals(ids) && _chkisUpload != null){
			//隐藏掉图片采集
			_chkisUpload.setVisibility(View.GONE);
		}else{
			//隐藏掉多上传的一个按钮
			btn_upload.setVisibility(View.GONE);
		}
		TextView mTitle = (TextView)findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_show_machine));
		
		btnQr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent scanint = new Intent();
				try {
					scanint.setClass(ShowMachineActivity.this,
							CaptureActivity.class);
					startActivityForResult(scanint, 0);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(ShowMachineActivity.this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		btnBack.setVisibility(View.VISIBLE);
		styleComm.setLogoStyle(mTitle);
		// The second init after styling rebinds views and adapters again; the listeners below
		// attach to the views it bound.
		init();
		// 跳转到陈列信息界面
		txtSellList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Bundle bud = new Bundle();
				bud.putString("plan_flag", "");
				Intent mainIntent = new Intent(
						ShowMachineActivity.this,
						ShowMachineListActivity.class);
				mainIntent.putExtras(bud);
				startActivity(mainIntent);
			}
		});

		edtshow_sptm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			@Override
			public void afterTextChanged(Editable txt) {
				new QRCodeComm();
			}
		});

		
		// 返回按钮事件
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowMachineActivity.this.finish(); // 结束当前的Activity对象
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);

		// checkInput runs on the UI thread; getParam and the HTTP post then run on a new thread.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// 检查选择的日期
					if (checkInput()) {
						dialog = ProgressDialog.show(
								ShowMachineActivity.this,
								getResources().getString(R.string.app_name), getResources()
										.getString(R.string.saving), true);
						dialog.show();
						new Thread(new Runnable() {
							public void run() {
								try {
									ArrayList<NameValuePair> param = getParam();
									String strresult = HttpComm.postUrlData(
											getResources().getString(R.string.url_context) + methodURL,
											param);
									// A reply counts as success when it contains "success"; the
									// text after its first ':' becomes link_id, e.g. "success:123"
									// gives "123". The activity then finishes with the saving
									// dialog still open, which onDestroy closes.
									if (strresult.trim().indexOf("success") >= 0){
										if(strresult.split(":").length>=2){
											link_id =strresult.split(":")[1];
											link_tab = "KONKA_MOBILE_TEST_DATA";
										}
										if(link_id==null||link_id.equals("")){
											ShowMachineActivity.this.finish();
										}else{
											
											if(_chkisUpload != null && _chkisUpload.isChecked()){
												upload(_chkisUpload);
												ShowMachineActivity.this.finish();
											}else{												
												ShowMachineActivity.this.finish();
											}
										}
										
									} else {
										// errMsg is set before the message so the handler can show
										// it; the thread then sleeps one second and closes the
										// dialog itself.
										errMsg = strresult;
										handler.sendEmptyMessage(POST_FAIL);
										Thread.sleep(1000);
										dialog.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
									errMsg = e.getMessage();
									handler.sendEmptyMessage(POST_ERROR);
									try {
										Thread.sleep(1000);
									} catch (InterruptedException ex) {
										ex.printStackTrace();
									}
								}
							}
						}).start();

					}

				} catch (Exception ex) {
					// Covers throws on the UI thread before the save thread starts, such as from
					// checkInput.
					dialog.dismiss();
					errMsg = ex.getMessage();
					ToastComm.ToastShort(ShowMachineActivity.this,
							getResources().getString(R.string.save_error)
									+ errMsg);
					ex.printStackTrace();
				}

			}
		});

		// 加载已有记录的数据
		if (ids != null&&!ids.equals("")) {

			initData();
		}

	}

	/**
	 * Attachment rows from the loaded record; refreshListView builds a new adapter from this list,
	 * so it must be assigned before that call.
	 */
	List<AttachmentInfo> fileList ;

	public void refreshListView() {
		AttachmentImageAndTextListAdapter adapter=new AttachmentImageAndTextListAdapter(this, fileList,lstAttachment);
		lstAttachment.setAdapter(adapter);
		ListViewUtil.setListViewHeightBasedOnChildren(lstAttachment);
	}

	// 如果从其他页面返回本页面时，则自动刷新页面
	@Override
	public void onResume() {
	    // Runs after onCreate and on each return, e.g. from the scanner or CaptureImageActivity,
	    // reloading the record even when ids is empty; isInitDating drops a call made while a load
	    // is still running.
	    super.onResume();
	    initData();
	}
	
	/**
	 * Closes a progress dialog that is still showing, such as the saving dialog left open when a
	 * successful save finishes the activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
}
