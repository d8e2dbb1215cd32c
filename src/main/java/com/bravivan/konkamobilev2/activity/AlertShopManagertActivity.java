/*
 * Shows an edit form for one terminal whose details arrive as intent extras, and saves the edits
 * through ShopManagerServices.addShop on a worker thread. The worker builds a ProductInfo from the
 * views and the intent's position extras, then sends a result code to the handler, which writes
 * the outcome into the progress dialog. On code 200 the handler posts runnableUi, which may open
 * CaptureImageActivity and then closes this screen. The TERMINAL_* fields are read in onCreate
 * before init() posts runnableUi1, which copies them into the views.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.ProductInfo;
import com.bravivan.konkamobilev2.services.ShopManagerServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;

import java.util.List;

public class AlertShopManagertActivity extends BaseFullActivity {
	
	private Button btnBack,btnSave,btnBusiSave,btnBusiClose;
	private EditText edtshopp_hone,edtshop_jj;
	private TextView txtshop_name,txtcust_addr;
	private CheckBox chkisUpload;
	public List<ProductInfo> listshop = null;
	/**
	 * Rebuilt from scratch by the worker on every save, so values from an earlier save never carry
	 * over.
	 */
	public ProductInfo shop = null;
	/**
	 * Set from the intent extras in onCreate; a missing key leaves null, which the save path
	 * checks only for ID and TYPE.
	 */
	public String TERMINAL_ID = "";
	public String TERMINAL_TYPE = "";
	public String TERMINAL_NAME = "";
	public String TERMINAL_ADDR = "";
	public String TERMINAL_PHONE = "";
	public String TERMINAL_MEMO = "";
	/**
	 * Copies the TERMINAL_* values into the form views; a missing name view skips all of them. It
	 * runs once after init() and again after each successful save, and it dismisses any open
	 * dialog.
	 */
	Runnable runnableUi1 = new Runnable() {
		@Override
		public void run() {
			if (txtshop_name != null) { // 修改页面
				txtshop_name.setText(TERMINAL_NAME);
				if (edtshopp_hone != null) {
					edtshopp_hone.setText(TERMINAL_PHONE);
				}
				if (txtcust_addr != null) {
					txtcust_addr.setText(TERMINAL_ADDR);
				}
				if (edtshop_jj != null) {
					edtshop_jj.setText(TERMINAL_MEMO);
				}
			}
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
	/**
	 * 运行在UI线程中的Runnable
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			// upload1 does not use its argument, so the checkbox is passed only to satisfy the
			// View parameter; the screen finishes in both branches.
			if(chkisUpload!=null&&chkisUpload.isChecked()){
				upload1(chkisUpload);	
				AlertShopManagertActivity.this.finish();
			}else{
				AlertShopManagertActivity.this.finish();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
	/**
	 * Handler:根据保存结果更新对话框提示
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				// Only 200 leads on to closing the screen; the other codes only show errMsg, and
				// the dialog stays up until the worker dismisses it.
				switch (msg.what) {
				case 200:
					dialog.setMessage(getResources().getString(R.string.save_success));
					handler.post(runnableUi);
					break;
				case 404:
					dialog.setMessage(getResources().getString(R.string.save_fail)
							+ ":" + errMsg);
					break;
				case 500:
					dialog.setMessage(getResources().getString(R.string.save_error)
							+ ":" + errMsg);
					break;
				case 1000:
					dialog.setMessage(getResources().getString(R.string.save_error)
							+ ":" + errMsg);
					break;
				}
			}
		}

	};
boolean isInitDating = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_manager_alert);
		Bundle budd = this.getIntent().getExtras();
		 TERMINAL_ID = budd.getString("TERMINAL_ID");
		 TERMINAL_TYPE = budd.getString("TERMINAL_TYPE");
		 TERMINAL_NAME = budd.getString("TERMINAL_NAME");
		 TERMINAL_ADDR = budd.getString("TERMINAL_ADDR");
		 TERMINAL_PHONE = budd.getString("TERMINAL_PHONE");
		 TERMINAL_MEMO = budd.getString("TERMINAL_MEMO");
		TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_shop_manager));
		
		// Must follow setContentView so the lookups find the inflated views, and must follow the
		// TERMINAL_* assignments that runnableUi1 copies.
		init();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				AlertShopManagertActivity.this.finish();
			}
		});
		// The button stays hidden; saving is reached through lncustom and btnBusiSave, which call
		// performClick on it.
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.newXiaoShou);
		btnSave.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View arg0) {
				// Created before the worker starts so that the worker, the handler and both
				// runnables act on the same dialog.
				dialog = getProgressDialog(getResources().getString(R.string.saving));
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						shop = new ProductInfo();
						// The intent's coordinates are the defaults; the address parse below may
						// override them.
						shop.setTERMINAL_POSITION_X(getIntent().getStringExtra("TERMINAL_POSITION_X"));
						shop.setTERMINAL_POSITION_Y(getIntent().getStringExtra("TERMINAL_POSITION_Y"));
						if (txtshop_name != null) {
							shop.setTxt_product_name(txtshop_name.getText().toString());
						}
						if (edtshop_jj != null) {
							shop.setTxt_product_ms(edtshop_jj.getText().toString());
						}
						if (txtcust_addr != null) {
							shop.setTxt_product_addr(txtcust_addr
									.getText().toString());
						}
						// An empty address keeps the coordinates taken from the intent.
						if(txtcust_addr.getText().toString()!=null&&!"".equals( txtcust_addr.getText().toString())){
							String str[] = txtcust_addr.getText().toString().split(",");
							// Only an address with at least three comma-separated parts replaces the loaded
							// position. For "A,12.5,30.1", Y becomes "12.5" and X becomes "30.1".
							if(str.length>2&&str!=null){
								String position_y = str[1];
								shop.setTERMINAL_POSITION_Y(position_y);
								String position_x = str[2];
								shop.setTERMINAL_POSITION_X(position_x);
							}
						}
						KonkaLog.i("TERMINAL_ID="+TERMINAL_ID);
						if (TERMINAL_ID != null) {
							shop.setTERMINAL_ID(TERMINAL_ID);
						}
						if (TERMINAL_TYPE != null) {
							shop.setTERMINAL_TYPE(TERMINAL_TYPE);
						}
					
						ShopManagerServices sservice = new ShopManagerServices(
								AlertShopManagertActivity.this,getBaseContext());
						boolean status = sservice.addShop(shop);
						errMsg = sservice.errorDesc;
						KonkaLog.i(errMsg);
						if (status == true) {
							// For an errMsg of "success:123", link_id becomes "123" and link_tab
							// is set to the visit table. A true status without "success" still
							// counts as saved.
							if (errMsg.trim().indexOf("success")>=0){//返回success:123,说明成功
								if (errMsg.split(":").length>=2){
									link_id = errMsg.split(":")[1];
									link_tab = "KONKA_MOBILE_CUST_VISIT";
								}
							}
							// A successful addShop sends POST_SUCCESS; a failed one sends 1000
							// with the service's error text.
							handler.sendEmptyMessage(POST_SUCCESS);
							errMsg = "保存成功！";
							} else {
								errMsg = sservice.errorDesc;
								handler.sendEmptyMessage(1000);
							}
						
						// After a save, this reloads the views from the TERMINAL_* values and
						// dismisses the dialog on the UI thread; a failure keeps the user's edits.
						if (status == true)
							handler.post(runnableUi1);
						try {
							// Keeps the dialog up for a second so the message set by the handler
							// can be read before the worker dismisses it.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				}).start();
			}
		});
		// 返回与保存
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertShopManagertActivity.this.finish();
			}
		});
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnSave.performClick();
			}
		});

		/** 保存按钮 */
		btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
		if (btnBusiSave != null) {
			btnBusiSave.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View view) {
					btnSave.performClick();
				}
			});
		}
		/** 关闭按钮 */
		btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
		if (btnBusiClose != null) {
			btnBusiClose.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View view) {
					btnBack.performClick();
				}
			});
		}
		

		
	}
	/**
	 * Opens the image capture screen for this terminal, passing its ID and type along with the
	 * fixed extras MDSC "1" and capture "old".
	 */
	public void upload1(View v){
		Intent mainIntent = new Intent(AlertShopManagertActivity.this, CaptureImageActivity.class);
		Bundle budd = new Bundle();
		budd.putString("TERMINAL_TYPE",TERMINAL_TYPE);
		budd.putString("TERMINAL_ID",TERMINAL_ID);
		budd.putString("MDSC","1");
		budd.putString("capture","old");
		mainIntent.putExtras(budd);
		startActivity(mainIntent); 
	}
	/**
	 * Binds the form views, then posts runnableUi1 from a short-lived thread. The post goes to the
	 * handler's queue on the main thread, so the form is filled only after onCreate has returned.
	 */
	private void init() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		edtshopp_hone = (EditText) findViewById(R.id.edtshopp_hone);
		edtshop_jj = (EditText) findViewById(R.id.edtshop_jj);
		txtshop_name = (TextView) findViewById(R.id.txtshop_name);
		txtcust_addr = (TextView) findViewById(R.id.txtcust_addr);
		chkisUpload = (CheckBox)findviewbyid(R.id.chkisUpload);
	
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(runnableUi1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
