/*
 * A form for submitting a product return. A scanned or typed code fills in the product fields, and
 * the save button posts the whole form to the server's DoSubmit03 method. init finds the views and
 * fills the five spinners from DataComm lists. The barcode watcher splits a scanned code, stores
 * the parts in qrCodeInfo, and selects or extends the matching spinners. Saving runs getParam and
 * the HTTP post on a worker thread, which reports through handler to the progress dialog held in
 * the shared dialog field. The scanner is launched with request code 0, and its result is written
 * into the barcode field, which starts the same watcher.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.QrCodeInfo;
import com.bravivan.konkamobilev2.util.QRCodeComm;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RejectActivity extends BaseFullActivity {
	private Spinner spnreject_cpxh, spnreject_pl, spnreject_cz, spnreject_md,
			spnreject_thyy;
	private EditText edtreject_sptm, edtreject_khmc, edtreject_khdh,
			edtreject_khdz, edtreject_thrq, edtreject_thsl, edtreject_bz,
			edtreject_cpxh, edtreject_pl, edtreject_cz;
	private Button btnBack, btnSave, btnQr;
	private final String methodURL = "/MobileSubmit.do?method=DoSubmit03";
	/**
	 * Holds the ids and names parsed from the last scan. getParam later overwrites its three ids
	 * from the current spinner selections, so a scanned id is sent only when the matching spinner
	 * has no selection.
	 */
	private final QrCodeInfo qrCodeInfo = new QrCodeInfo();
	// 根据保存结果更新进度框提示
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the activity, so the worker thread posts here rather
			// than changing the dialog text itself. The fail and error cases read errMsg, so the
			// worker must set errMsg before it sends the message. If errMsg is null, the text ends
			// in "null".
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
		setContentView(R.layout.activity_reject);
		// init must run before the listeners below are attached, because it looks up btnQr and
		// edtreject_sptm. Attaching the listeners first would dereference null views.
		init();
		btnQr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent scanint = new Intent();
				try{
					scanint.setClass(RejectActivity.this,
							CaptureActivity.class);
					// Request code 0 is the value onActivityResult checks before it reads the scan
					// result.
					RejectActivity.this.startActivityForResult(scanint, 0);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		edtreject_sptm.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				QRCodeComm qrComm = new QRCodeComm();
				// QRCodeComm splits the text, and only a result with at least seven parts is used.
				// The parts are read as follows: barcode at 0, product-model id and name at 1 and
				// 2, size id and name at 3 and 4, and screen-class id and name at 5 and 6.
				String tmArray[] = qrComm.getQRCodeArray(edtreject_sptm
						.getText().toString());
				KonkaLog.i("Array", tmArray.toString());
				try {
					if(tmArray.length>=7){
						qrCodeInfo.setSptm(tmArray[0]);
						qrCodeInfo.setPlid(tmArray[5]);
						qrCodeInfo.setPlms(tmArray[6]);
						qrCodeInfo.setCzid(tmArray[3]);
						qrCodeInfo.setCzms(tmArray[4]);
						qrCodeInfo.setXhid(tmArray[1]);
						qrCodeInfo.setXhms(tmArray[2]);
						// Replacing the text with the barcode alone fires this watcher again. The
						// nested pass changes the form only if that shorter text also splits into
						// seven or more parts.
						edtreject_sptm.setText(qrCodeInfo.getSptm());
						edtreject_cpxh.setText(qrCodeInfo.getXhms());
						edtreject_pl.setText(qrCodeInfo.getPlms());
						edtreject_cz.setText(qrCodeInfo.getCzms());
						if (tmArray.length > 1) {
							// A model name already in the list is selected by its position. An
							// unknown name is appended with its id through DataComm, and the
							// adapters are rebuilt so the spinner shows it. The returned value
							// minus one is then selected; for example, a return of 12 selects
							// index 11.
							int postioncpxh = DataComm.getPoroductIdPostionByName(
									(selfLocation) getApplication(), tmArray[2]);
							KonkaLog.i("", tmArray[2]);
							KonkaLog.i("postion2", "" + postioncpxh);
							if (postioncpxh != -1)
								spnreject_cpxh.setSelection(postioncpxh, true);
							else {
								int postioncpxh1 = DataComm.addProductArray(
										(selfLocation) getApplication(),
										tmArray[2], tmArray[1]);
								initSpinner();
								spnreject_cpxh.setSelection(postioncpxh1 - 1,
										true);
							}
						}
						if (tmArray.length > 3) {
							// The same lookup-or-append step for the size spinner, keyed on the
							// name at index 4 and the id at index 3.
							int postioncpgg = DataComm
									.getProdSizeIdPostionByName(
											(selfLocation) getApplication(),
											tmArray[4]);
							KonkaLog.i("", tmArray[4]);
							KonkaLog.i("postion4", "" + postioncpgg);
							if (postioncpgg != -1)
								spnreject_cz.setSelection(postioncpgg, true);
							else {
								int postioncpgg1 = DataComm
										.addProductSizeArray(
												(selfLocation) getApplication(),
												tmArray[4], tmArray[3]);
								initSpinner();
								spnreject_cz
										.setSelection(postioncpgg1 - 1, true);
							}
						}
						if (tmArray.length > 5) {
							// The same lookup-or-append step for the screen-class spinner, keyed
							// on the name at index 6 and the id at index 5.
							int poistioncz = DataComm.getPLIdPostionByName(
									(selfLocation) getApplication(), tmArray[6]);
							KonkaLog.i("", tmArray[6]);
							KonkaLog.i("postion6", "" + poistioncz);
							if (poistioncz != -1)
								spnreject_pl.setSelection(poistioncz, true);

							else {
								int poistioncz1 = DataComm.addplArray(
										(selfLocation) getApplication(),
										tmArray[6], tmArray[5]);
								initSpinner();
								spnreject_pl.setSelection(poistioncz1 - 1, true);
							}
						}
					}
					
				} catch (Exception e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_reject));
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(RejectActivity.this);
		styleComm.setViewStyle(btnSave);// 设置按钮样式
		styleComm.setViewStyle(btnBack);// 设置按钮样式
		styleComm.setLogoStyle(mTitle);// 设置标题样式
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);// 设置标题背景样式
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RejectActivity.this.finish();
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (checkInput()) {
						// The dialog is stored in the shared field so that handler can change its
						// text and the worker thread can dismiss it.
						dialog = ProgressDialog.show(RejectActivity.this,
								getResources().getString(R.string.app_name),
								getResources().getString(R.string.saving),
								true);
						// The network call and the building of its body run on a new thread, so
						// the UI thread is not blocked while waiting for the server.
						new Thread(new Runnable() {
							@Override
							public void run() {
								String strresult;
								try {
									ArrayList<NameValuePair> params=getParam();
									strresult = HttpComm.postUrlData(
											getResources()
													.getString(
															R.string.url_context)
													+ methodURL, params);
									// Only a reply whose trimmed text is exactly "success" counts
									// as saved and closes the screen. Any other reply becomes
									// errMsg and is shown as the failure reason, and the form
									// stays open.
									if (strresult.trim().equals("success")) {
										handler.sendEmptyMessage(POST_SUCCESS);
										dialog.dismiss();
										finish();
									} else {
										errMsg = strresult;
										handler.sendEmptyMessage(POST_FAIL);
										// The one-second pause keeps the failure text visible in
										// the dialog before it is dismissed.
										Thread.sleep(1000);
										dialog.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
									// Exceptions from getParam land here as well as exceptions
									// from the post. For example, a store or return-reason spinner
									// with no selection ends up in this branch.
									errMsg = e.getMessage();
									handler.sendEmptyMessage(POST_ERROR);
									try {
										Thread.sleep(1000);
									}catch (InterruptedException exception) {
										errMsg = e.getMessage();
										exception.printStackTrace();
									}
									dialog.dismiss();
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
	 * Builds the post body in a fixed order: account, password and app version from the
	 * application object, then barcode, the three product ids, return reason, quantity, customer
	 * name, phone and address, store, date and memo. If edtreject_cz is still null, it first
	 * reruns initContrl so the views are looked up.
	 */
	private ArrayList<NameValuePair> getParam(){
		if (edtreject_cz == null)
			initContrl();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String secret_username = ((selfLocation) getApplication()).secret_username;
		NameValuePair phoneParam = new BasicNameValuePair("username",
				secret_username);
		params.add(phoneParam);// 帐号

		String secret_pwd = ((selfLocation) getApplication()).secret_pwd;
		NameValuePair pwdValur = new BasicNameValuePair("userpass", secret_pwd);
		params.add(pwdValur);// 密码
		String android_version = ((selfLocation) getApplication()).version
				.getVersion()
				+ "";
		NameValuePair versionParam = new BasicNameValuePair(
				"android_version", android_version);
		params.add(versionParam);// 版本号
		// 商品条码
		String goodscord = edtreject_sptm.getText().toString();
		NameValuePair goodscorde = new BasicNameValuePair("goodscode",
				goodscord);
		params.add(goodscorde);

		// 产品型号
		if (spnreject_cpxh.getSelectedItem() != null)
			qrCodeInfo
					.setXhid(DataComm
							.getPoroductIdByName(
									(selfLocation) getApplication(),
									spnreject_cpxh.getSelectedItem().toString()));

		// 屏类
		if (spnreject_pl.getSelectedItem() != null)
			qrCodeInfo.setPlid(DataComm.getPLIdByName(
					(selfLocation) getApplication(), spnreject_pl
							.getSelectedItem().toString()));
		// 产品尺寸
		if (spnreject_cz.getSelectedItem() != null)
			qrCodeInfo.setCzid(DataComm.getProSizeIdByName(
					(selfLocation) getApplication(), spnreject_cz
							.getSelectedItem().toString()));

		// The ids go out under the keys select-choice-2 (screen class), select-choice-1 (product
		// model) and select-choice-3 (size).
		String pl = qrCodeInfo
				.getPlid();
		NameValuePair jzlx = new BasicNameValuePair("select-choice-2", pl);
		params.add(jzlx);

		String xhbm = qrCodeInfo.getXhid();
		NameValuePair xhbmE = new BasicNameValuePair("select-choice-1", xhbm);
		params.add(xhbmE);

		String cz = qrCodeInfo.getCzid();
		NameValuePair czE = new BasicNameValuePair("select-choice-3", cz);
		params.add(czE);

		// Return reason and store are looked up from the selected spinner text. Both spinners
		// therefore need a selection, or this throws before anything is posted.
		String thyyid = DataComm.getRejectIdByName(
				(selfLocation) getApplication(), spnreject_thyy
						.getSelectedItem().toString());
		NameValuePair thyy1 = new BasicNameValuePair("return_reason", thyyid);
		params.add(thyy1);

		// Quantity is sent as the raw typed text, with no number check here.
		String thsl = edtreject_thsl.getText().toString();
		NameValuePair thslE = new BasicNameValuePair("sales_count", thsl);
		params.add(thslE);

		// 客户姓名
		String khxm = edtreject_khmc.getText().toString();
		NameValuePair khxmE = new BasicNameValuePair("realname", khxm);
		params.add(khxmE);

		// 客户电话
		String khdh = edtreject_khdh.getText().toString();
		NameValuePair khdhE = new BasicNameValuePair("phonenum", khdh);
		params.add(khdhE);

		// 客户地址
		String khdz = edtreject_khdz.getText().toString();
		NameValuePair khdzE = new BasicNameValuePair("addresss", khdz);
		params.add(khdzE);

		// 门店
		String storeid = DataComm.getStoreIdByName(
				(selfLocation) getApplication(), spnreject_md
						.getSelectedItem().toString());
		NameValuePair storeidE = new BasicNameValuePair("store_id", storeid);
		params.add(storeidE);

		// 退货日期
		String xsrq = edtreject_thrq.getText().toString();
		NameValuePair xsrqE = new BasicNameValuePair("sale_date", xsrq);
		params.add(xsrqE);

		// 备注
		String bz = edtreject_bz.getText().toString();
		NameValuePair bzE = new BasicNameValuePair("memo", bz);
		params.add(bzE);
		return params;
	}
	
	public boolean checkInput() {
		return true;
	}

	private void init() {
		initContrl();
		// The spinners are filled only after initContrl has run, because initSpinner sets adapters
		// on the views that initContrl finds.
		initSpinner();
	}

	private void initContrl() {
		try {
			spnreject_md = (Spinner) findViewById(R.id.Spnreject_md);
			edtreject_sptm = (EditText) findviewbyid(R.id.edtreject_sptm);
			spnreject_cpxh = (Spinner) findviewbyid(R.id.spnreject_cpxh);
			spnreject_pl = (Spinner) findviewbyid(R.id.spnreject_pl);
			spnreject_cz = (Spinner) findviewbyid(R.id.spnreject_cz);
			edtreject_sptm = (EditText) findviewbyid(R.id.edtreject_sptm);
			edtreject_khmc = (EditText) findviewbyid(R.id.edtreject_khmc);
			edtreject_khdh = (EditText) findviewbyid(R.id.edtreject_khdh);
			edtreject_khdz = (EditText) findviewbyid(R.id.edtreject_khdz);
			edtreject_thrq = (EditText) findviewbyid(R.id.edtreject_thrq);
			edtreject_thsl = (EditText) findviewbyid(R.id.edtreject_thsl);
			edtreject_bz = (EditText) findviewbyid(R.id.edtreject_bz);
			edtreject_cpxh = (EditText) findviewbyid(R.id.edtreject_cpxh);
			edtreject_pl = (EditText) findviewbyid(R.id.edtreject_pl);
			edtreject_cz = (EditText) findviewbyid(R.id.edtreject_cz);
			// The three description fields are display-only. Only the barcode watcher writes the
			// scanned names into them.
			edtreject_cpxh.setEnabled(false);
			edtreject_pl.setEnabled(false);
			edtreject_cz.setEnabled(false);
			spnreject_thyy = (Spinner) findViewById(R.id.Spnreject_thyy);
			edtreject_thrq.setText(CalendarComm.getDateFromDefaultFromat());
			btnQr = (Button) findViewById(R.id.btnQr);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reject, menu);
		return true;
	}

	// 初始化下拉框列表
	private void initSpinner() {
		try {
			// Each call replaces the adapter with a fresh list from DataComm. This is how entries
			// appended by the barcode watcher become visible.
			spnreject_md.setAdapter(DataComm.getStoreList(
					(selfLocation) getApplication(), RejectActivity.this));
			spnreject_thyy.setAdapter(DataComm.getRejectList(
					(selfLocation) getApplication(), RejectActivity.this));
			spnreject_cpxh.setAdapter(DataComm.getProductionList(
					(selfLocation) getApplication(), RejectActivity.this));
			spnreject_pl.setAdapter(DataComm.getPLList(
					(selfLocation) getApplication(), RejectActivity.this));
			spnreject_cz.setAdapter(DataComm.getSizeList(
					(selfLocation) getApplication(), RejectActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0, the scanner's code, is handled. Writing the scan into the barcode
		// field hands the parsing to that field's TextWatcher.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				try {
					// A null data intent throws here; the exception is only logged, and the form
					// is left unchanged.
					String result = data.getStringExtra("SCAN_RESULT");
					KonkaLog.i("qrCode", result);
					edtreject_sptm.setText(result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
