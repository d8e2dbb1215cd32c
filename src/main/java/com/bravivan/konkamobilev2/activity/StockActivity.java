/*
 * Records a stock entry for a scanned product. A QR scan or a typed code fills the barcode field.
 * A text watcher splits that code into ids and names, fills the read-only fields and selects
 * matching spinner entries. The save button then posts the form from a background thread, and
 * handler shows the outcome in the progress dialog. Parsed ids sit in the shared qrCodeInfo, and
 * getParam overrides them with ids looked up from the selected spinner items.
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
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StockActivity extends BaseFullActivity {

	/**
	 * Appended to the url_context string resource to form the save endpoint.
	 */
	private String methodURL="/MobileSubmit.do?method=DoSubmit02";
	private Spinner spnstock_md,spnstock_cpxh,spnstock_cz,spnstock_pl;
	private EditText edtstock_sptm,edtstock_cksl,edtstock_bz,edtstock_cpxh,edtstock_pl,edtstock_cz,edtstock_rq;
	private Button btnQr,btnBack,btnSave;
	/**
	 * Last parsed code's fields; final, so the watcher and getParam always work on the same
	 * instance.
	 */
	private final QrCodeInfo qrCodeInfo=new QrCodeInfo();

	/**
	 * Created as a field, so it is bound to the UI thread's looper; it only rewrites the progress
	 * dialog text, and for 404 and 500 it appends errMsg, which the save thread sets before
	 * sending.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(dialog!=null)
			{
				switch(msg.what)
				{
					case  404:
						dialog.setMessage(
								getResources().getString(R.string.save_fail) +":" + errMsg);
						break;
					case 500:
						dialog.setMessage(
								getResources().getString(R.string.save_error)+":" + errMsg);
						break;
					case  200:
						dialog.setMessage(getResources().getString(R.string.save_success));
						break;
				}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock);
		 // Must run before the listeners below, because it looks up btnQr and edtstock_sptm, which
		 // they are attached to.
		 init();
		 //扫描
		btnQr.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent scanint = new Intent();
				try {
					scanint.setClass(StockActivity.this,CaptureActivity.class);
					
					// Request code 0 is the one onActivityResult checks to receive the scanned
					// text.
					startActivityForResult(scanint, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		});
		TextView mTitle=(TextView)findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_stock));
		edtstock_sptm.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			public void afterTextChanged(Editable arg0) {
				
				// Rebuilds qrCodeInfo and the spinner selections every time the barcode text
				// changes, including after a scan fills it.
				QRCodeComm qrComm=new QRCodeComm();
				
				// Expected order: 0 sptm, 1 xhid, 2 xhms, 3 czid, 4 czms, 5 plid, 6 plms.
				String tmArray[]=qrComm.getQRCodeArray(edtstock_sptm.getText().toString());
				KonkaLog.i("Array",tmArray.toString());
				
				try {
					// Text that splits into fewer than seven parts is left as typed. A seven-part
					// code fills all three read-only fields and moves three spinners.
					if(tmArray.length>=7)
					{
						qrCodeInfo.setSptm(tmArray[0]);
						qrCodeInfo.setPlid(tmArray[5]);
						qrCodeInfo.setPlms(tmArray[6]);
						qrCodeInfo.setCzid(tmArray[3]);
						qrCodeInfo.setCzms(tmArray[4]);
						qrCodeInfo.setXhid(tmArray[1]);
						qrCodeInfo.setXhms(tmArray[2]);
						// Setting the text here fires this watcher again with only part 0. That
						// second pass changes nothing unless part 0 itself splits into seven or
						// more parts.
						edtstock_sptm.setText(qrCodeInfo.getSptm());
						edtstock_cpxh.setText(qrCodeInfo.getXhms());
						edtstock_pl.setText(qrCodeInfo.getPlms());
						edtstock_cz.setText(qrCodeInfo.getCzms());
						
						if(tmArray.length>1)
						{
							// Finds the spinner position whose name matches part 2; -1 means the
							// name is not known yet.
							int postioncpxh=DataComm.getPoroductIdPostionByName((selfLocation)getApplication(), tmArray[2]);
							
							KonkaLog.i("",tmArray[2]);
							KonkaLog.i("postion2", postioncpxh+"");
							if(postioncpxh!=-1)
							{
								spnstock_cpxh.setSelection(postioncpxh,true);
							}else{
								// An unknown name is added with its id, and the adapters are
								// rebuilt so the spinner can show it. The returned value less one
								// is then used as the position. The size and category blocks below
								// follow the same pattern.
								postioncpxh=DataComm.addProductArray((selfLocation)getApplication(),tmArray[2],tmArray[1]);							
								initSpinner();
								spnstock_cpxh.setSelection(postioncpxh-1,true);
							}
						}
						
						if(tmArray.length>3)
						{
							int postioncpgg=DataComm.getProdSizeIdPostionByName((selfLocation)getApplication(), tmArray[4]);
							
							KonkaLog.i("",tmArray[4]);
							KonkaLog.i("postion4", postioncpgg+"");
							if(postioncpgg!=-1)
							{
								spnstock_cz.setSelection(postioncpgg,true);
							}else
							{
								postioncpgg=DataComm.addProductSizeArray((selfLocation)getApplication(),tmArray[4],tmArray[3]);							
								initSpinner();
								spnstock_cz.setSelection(postioncpgg-1,true);
							}
						}
						if(tmArray.length>5)
						{
							int poistioncz=DataComm.getPLIdPostionByName((selfLocation)getApplication(),tmArray[6]);
							
							KonkaLog.i("",tmArray[6]);
							KonkaLog.i("postion6", poistioncz+"");
							if(poistioncz!=-1)
							{
								spnstock_pl.setSelection(poistioncz,true);
							}else
							{
								poistioncz=DataComm.addplArray((selfLocation)getApplication(),tmArray[6],tmArray[5]);							
								initSpinner();
								spnstock_pl.setSelection(poistioncz-1,true);
							}
						}						
					}
				} catch (Exception e) {
				}
				
			}
		});
		btnBack=(Button) findViewById(R.id.btnBack);
		btnSave=(Button) findViewById(R.id.btnCustom);
		StyleComm styleComm=new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg=(LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();
			}
		});
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				try {
					if(checkInput())
					{
						// Shown before the worker starts, so the handler's non-null dialog check
						// passes when the result arrives.
						dialog = ProgressDialog.show(StockActivity.this, 
								getResources().getString(R.string.app_name), 
								getResources().getString(R.string.saving), true);
						new Thread(
								new Runnable() {
									public void run() {
										try {
												ArrayList<NameValuePair> params=getParam();
												String strresult=HttpComm.postUrlData(getResources().getString(R.string.url_context)+methodURL, params);
												// Only the body "success", after trimming
												// whitespace, counts as saved. Any other body
												// becomes errMsg and is shown as a failure.
												if(strresult.trim().equals("success"))
												{
													handler.sendEmptyMessage(POST_SUCCESS);
													dialog.dismiss();
													finish();
												}else
												{
													errMsg = strresult;
													handler .sendEmptyMessage(POST_FAIL);
													// Keeps the failure text visible for about a second
													// before the dialog closes; the error path below
													// does the same.
													Thread.sleep(1000);
													dialog.dismiss();
												}
										} catch (Exception e) {
											e.printStackTrace();
											errMsg = e.getMessage();
											handler .sendEmptyMessage(POST_ERROR);
											try {
												Thread.sleep(1000);
											} catch (InterruptedException e1) {
												e1.printStackTrace();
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


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.stock, menu);
		return true;
	}
	private boolean checkInput()
	{
		
		return true;
	}
	private ArrayList<NameValuePair> getParam()
	{
		// Views may not be looked up yet; init finds them and rebuilds the adapters.
		if(spnstock_pl==null)
		{
			init();
		}
		ArrayList<NameValuePair> params= new ArrayList<NameValuePair>();
		
		// Credentials and version come from the application object, not from the form.
		String secret_username=((selfLocation)getApplication()).secret_username;
		BasicNameValuePair parammer=new BasicNameValuePair("username", secret_username);
		params.add(parammer);
		
		String secret_pwd=((selfLocation)getApplication()).secret_pwd;
		BasicNameValuePair parammerpass=new BasicNameValuePair("userpass",secret_pwd );
		params.add(parammerpass);
		
		String android_version=""+((selfLocation)getApplication()).version.getVersion();
		BasicNameValuePair parammerandroid_version=new BasicNameValuePair("android_version",android_version );
		params.add(parammerandroid_version);
		
		String goodscode=edtstock_sptm.getText().toString();
		BasicNameValuePair parammergoodscode=new BasicNameValuePair("goodscode",goodscode );
		params.add(parammergoodscode);
		
		// A selected spinner item overrides the id parsed from the QR code. With no selection, the
		// parsed id, if any, is sent.
		if(spnstock_cpxh.getSelectedItem()!=null)
		{
			qrCodeInfo.setXhid(DataComm.getPoroductIdByName((selfLocation)getApplication(), spnstock_cpxh.getSelectedItem().toString()));
		}
		if(spnstock_pl.getSelectedItem()!=null)
		{
			qrCodeInfo.setPlid(DataComm.getPLIdByName((selfLocation)getApplication(), spnstock_pl.getSelectedItem().toString()));
		}
		if(spnstock_cz.getSelectedItem()!=null)
		{
			qrCodeInfo.setCzid(DataComm.getProSizeIdByName((selfLocation)getApplication(), spnstock_cz.getSelectedItem().toString()));
		}
		String productid=qrCodeInfo.getPlid();
		// Server field mapping: select-choice-2 carries plid, select-choice-1 carries xhid,
		// select-choice-3 carries czid.
		BasicNameValuePair parammerselect_choice_2=new BasicNameValuePair("select-choice-2",productid );
		params.add(parammerselect_choice_2);
		
		String selectid=qrCodeInfo.getXhid();
		BasicNameValuePair parammerselect_choice_1=new BasicNameValuePair("select-choice-1",selectid );
		params.add(parammerselect_choice_1);
		
		String selectsizeid=qrCodeInfo.getCzid();
		BasicNameValuePair parammerselect_choice_3=new BasicNameValuePair("select-choice-3",selectsizeid );
		params.add(parammerselect_choice_3);
		
		String sales_store=edtstock_cksl.getText().toString();
		// The quantity field edtstock_cksl is sent under the name sales_count.
		BasicNameValuePair parammersales_store=new BasicNameValuePair("sales_count",sales_store );
		params.add(parammersales_store);
		
		// The store spinner shows names, so the id is looked up by name in the application's store
		// data.
		String store_id=getStoreidByName(spnstock_md.getSelectedItem().toString());//门店id
		BasicNameValuePair parammerstore_id=new BasicNameValuePair("store_id",store_id );
		params.add(parammerstore_id);
		
		
		String memo=edtstock_bz.getText().toString();
		BasicNameValuePair parammermemo=new BasicNameValuePair("memo",memo );
		params.add(parammermemo);
		return params;
	}
	private void init()
	{
		initContrl();
		initSpinner();
	}
	private void initContrl() {
		try
		{
			spnstock_md=(Spinner)findViewById(R.id.Spnstock_md);
			edtstock_sptm=(EditText)findviewbyid(R.id.edtstock_sptm);
			spnstock_cpxh=(Spinner)findviewbyid(R.id.spnstock_cpxh);
			spnstock_pl=(Spinner)findviewbyid(R.id.spnstock_pl);
			edtstock_cksl=(EditText)findviewbyid(R.id.edtstock_cksl);
			edtstock_bz=(EditText)findviewbyid(R.id.edtstock_bz);
			spnstock_cz=(Spinner)findviewbyid(R.id.spnstock_cz);
			edtstock_cpxh=(EditText)findviewbyid(R.id.edtstock_cpxh);
			edtstock_pl=(EditText)findviewbyid(R.id.edtstock_pl);
			edtstock_cz=(EditText)findviewbyid(R.id.edtstock_cz);
			edtstock_rq=(EditText)findviewbyid(R.id.edtstock_rq);
			// Display-only; these three fields are filled from the parsed code, and the spinners
			// hold the editable choice.
			edtstock_cpxh.setEnabled(false);
			edtstock_pl.setEnabled(false);
			edtstock_cz.setEnabled(false);
			// Date text comes from CalendarComm; getParam does not send this field.
			edtstock_rq.setText(CalendarComm.getDateFromDefaultFromat());
			btnQr=(Button)findviewbyid(R.id.btnQr);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void initSpinner()
	{
		try {
			// Each adapter is built from data held by the application; calling this again replaces
			// all four adapters.
			spnstock_md.setAdapter(DataComm.getStoreList((selfLocation)getApplication(),this));
			spnstock_cpxh.setAdapter(DataComm.getProductionList((selfLocation)getApplication(), this));
			spnstock_pl.setAdapter(DataComm.getPLList((selfLocation)getApplication(), this));
			spnstock_cz.setAdapter(DataComm.getSizeList((selfLocation)getApplication(), this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getStoreidByName(String storeName)
	{
		selfLocation myApp = (selfLocation)this.getApplication();
		// Returns the storeid of the entry in storeArray whose storename equals storeName.
		return JSonParser.getJSONIdByName(myApp.storeArray, storeName, "storename", "storeid");
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {

				try {
					String SCAN_RESULT = "SCAN_RESULT";
					String num = data.getStringExtra(SCAN_RESULT);
					KonkaLog.i("qrCode", num);
					// Setting the text triggers the barcode TextWatcher, which parses the scanned
					// code.
					edtstock_sptm.setText(num);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode == RESULT_CANCELED) {
				// A cancelled scan leaves the barcode field unchanged and only shows a short
				// toast.
				Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
}
