/*
 * Records a product sale, either as a new entry (sell_type "1") or as an edit or view of a stored
 * record named by sell_id. onCreate picks a layout from sell_type, and init binds the widgets and
 * fills the dropdowns from DataComm. When sell_id is set, the record is loaded through
 * SellListServices, and its fields stay editable only if its purchase date is within
 * THE_DAY_CAN_MODIFY_DATA days; otherwise a read-only layout replaces the form. Scanned text in
 * the barcode field is split into product fields kept in qrCodeInfo, while focus listeners and
 * AutoCalcPrice keep quantity, unit price and total consistent. Saving builds form pairs in
 * getParam, posts them on a worker thread, reports progress through handler, then closes or moves
 * on to attachment upload.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.QrCodeInfo;
import com.bravivan.konkamobilev2.model.SellInfo;
import com.bravivan.konkamobilev2.services.GlobalServices;
import com.bravivan.konkamobilev2.services.SellListServices;
import com.bravivan.konkamobilev2.util.QRCodeComm;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;
import com.bravivan.util.ToastComm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 销售主界面
 * 
 * @see BaseFullActivity
 * 
 */
public class SellActivity extends BaseFullActivity {

	private ProgressDialog pd;
	/**
	 * Appended to the url_context string resource to form the address that the save request is
	 * posted to.
	 */
	final private String methodURL = "/MobileSubmit.do";
	private CheckBox _chkisUpload;
	private LinearLayout lnHistory;
	private TextView txtSellList;
	private int ismulit;
	private boolean iscommon;

	/**
	 * Mode from the launching extras. "1" selects the new-sale layout, and "2" or "3" select the
	 * update layout. It also decides the title and which history list the history link opens.
	 */
	private String sell_type = "1";
	/**
	 * Holds the ids and descriptions split from the last scan. At save, getParam recomputes its
	 * xhid from the product text and sends plid and czid exactly as last set.
	 */
	private final QrCodeInfo qrCodeInfo = new QrCodeInfo();
	/**
	 * Record loaded when sell_id is given. getParam reads its store id when posting an edit.
	 */
	private SellInfo sellInfo;
	private boolean isProcess = false;
	private EditText edtsell_sptm;
	private Spinner spnsell_md;
	private EditText edtsell_cpxh;
	private EditText edtsell_pl;
	private EditText edtsell_cz;
	private Button btnBack;
	private Button btnSave;
	private Button btnlocation;
	private Button btnQr;
	private EditText edtsell_gmjg;
	private EditText edtsell_gmsl;
	private EditText edtsell_bz;
	private EditText edtsell_gmzmc;
	private EditText edtsell_gmzdh;
	private EditText edtsell_gmzdz;
	private EditText edtsell_gmzsfz;
	private EditText edtsell_dj;
	private EditText edtsell_gmrq;
	private AutoCompleteTextView autocpxh;
	private Spinner spnsell_cpxh;
	private Spinner spnsell_pl;
	private Spinner spnsell_cz;
	/**
	 * Empty for a new sale. It is filled from the extras when editing, or from the id the server
	 * returns after a successful post, and upload passes it on.
	 */
	private String sell_id = "";
	private LinearLayout lncpxh;
	private LinearLayout lntxtcpxh;
	private LinearLayout lnpl;
	private LinearLayout lntxtpl;
	private LinearLayout lncz;
	private LinearLayout lntxtcz;
	private LinearLayout lnxsmx;

	@Override
	public void Camera(View v) {
		// Opens the scanner through the base class. It is meant to be bound as a view click
		// callback.
		showCaptureActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the activity was started without extras, the first getString throws and the catch
		// swallows it. In that case sell_type stays "1" and sell_id stays empty, so the screen
		// acts as a new sale.
		Bundle bundle = this.getIntent().getExtras();
		try {

			sell_type = bundle.getString("sell_type");
			sell_id = bundle.getString("sell_id");
			iscommon = bundle.getBoolean("iscommon", false);
		} catch (Exception e) {
		}

		KonkaLog.e("sell_type" + sell_type);

		// Only these three values set a layout. init has to run after setContentView so that
		// findViewById resolves views in the chosen layout.
		if (sell_type.equals("1"))
			setContentView(R.layout.activity_sell);
		if (sell_type.equals("2"))
			setContentView(R.layout.activity_sell_update);
		if (sell_type.equals("3"))
			setContentView(R.layout.activity_sell_update);

		init();

		// 更新的时候加载数据
		if (sell_id != null && !sell_id.equals("")) {
			// Besides loading the record, this points the base-class link_tab and link_id at it,
			// so attachments listed or uploaded from here belong to this sale.
			SellListServices services = new SellListServices(this,
					this.getBaseContext());
			sellInfo = services.getData(sell_id);
			this.link_tab = "KONKA_MOBILE_SAIL_DATA";
			this.link_id = "" + sell_id;
			this.title = "附件上传";

			// diffDate measures how far the stored purchase date lies from today. Within the
			// allowed window the update layout stays and its fields are enabled. Beyond it, the
			// display layout is loaded and the same fields are disabled.
			if (CalendarComm.diffDate(this.sellInfo.getGmrq()) <= THE_DAY_CAN_MODIFY_DATA) {

				((TextView) (findViewById(R.id.txtsell_mdmc)))
						.setText(this.sellInfo.getStorename());
				this.edtsell_gmsl.setEnabled(true);
				this.edtsell_gmsl.setFocusable(true);
				this.edtsell_gmsl.setFocusableInTouchMode(true);
				this.edtsell_cpxh.setEnabled(true);
				this.edtsell_cpxh.setFocusable(true);
				this.edtsell_cpxh.setFocusableInTouchMode(true);
				
				this.edtsell_gmjg.setEnabled(true);
				this.edtsell_gmjg.setFocusable(true);
				this.edtsell_gmjg.setFocusableInTouchMode(true);
				
				this.edtsell_dj.setEnabled(true);
				this.edtsell_dj.setFocusable(true);
				this.edtsell_dj.setFocusableInTouchMode(true);
				
				this.edtsell_bz.setEnabled(true);
				this.edtsell_bz.setFocusable(true);
				this.edtsell_bz.setFocusableInTouchMode(true);
				KonkaLog
						.i("run this CalendarComm.diffDate(sellInfo.getGmrq()) <= THE_DAY_CAN_MODIFY_DATA");
			} else {
				// Replacing the content view detaches every view bound by the first init. init
				// must run again so that the fields below are filled into the visible layout.
				setContentView(R.layout.activity_sell_display);
				init();

				((TextView) (findViewById(R.id.txtsell_mdmc)))
						.setText(this.sellInfo.getStorename());
				this.edtsell_gmsl.setEnabled(false);
				this.edtsell_gmsl.setFocusable(false);

				this.edtsell_gmjg.setEnabled(false);
				this.edtsell_gmjg.setFocusable(false);

				this.edtsell_dj.setEnabled(false);
				this.edtsell_dj.setFocusable(false);

				this.edtsell_gmsl.setFocusableInTouchMode(false);
				this.edtsell_gmsl.setFocusableInTouchMode(false);
				this.edtsell_dj.setFocusableInTouchMode(false);

				this.edtsell_cpxh.setEnabled(false);
				this.edtsell_cpxh.setFocusable(false);
				this.edtsell_cpxh.setFocusableInTouchMode(false);
				this.edtsell_bz.setEnabled(false);
				this.edtsell_bz.setFocusable(false);
				this.edtsell_bz.setFocusableInTouchMode(false);
				KonkaLog
						.i("run this CalendarComm.diffDate(sellInfo.getGmrq()) > THE_DAY_CAN_MODIFY_DATA");
			}
			// These assignments run after either branch, so the stored values appear in whichever
			// layout is active.
			edtsell_cpxh.setText(this.sellInfo.getProduct());
			edtsell_gmsl.setText(this.sellInfo.getGmsl());
			edtsell_gmjg.setText(this.sellInfo.getGmjg());
			edtsell_bz.setText(this.sellInfo.getBz());
			edtsell_gmzmc.setText(this.sellInfo.getGmzxm());
			edtsell_gmzdh.setText(this.sellInfo.getGmzdh());
			edtsell_gmzdz.setText(this.sellInfo.getGmzdz());
			edtsell_gmzsfz.setText(this.sellInfo.getGmzsfz());
			// Not every layout is checked to contain the auto-complete field, so it is filled only
			// when bound.
			if (autocpxh != null)
				autocpxh.setText(this.sellInfo.getProduct());

			// Shows the attachments stored with the record.
			this.refreshListView(this.sellInfo.getAttachment());
			try {
				// Derives the unit price as total ÷ quantity, rounded half-up to two places. For
				// example, a total of 100 with a quantity of 3 gives 33.33. A quantity of 0 or
				// non-numeric text throws, and the unit price keeps its layout value.
				BigDecimal dj = new BigDecimal(edtsell_gmjg.getText()
						.toString())
						.divide(new BigDecimal(edtsell_gmsl.getText()
								.toString()), 2,BigDecimal.ROUND_HALF_UP);
				edtsell_dj.setText(dj.toString());
			
			} catch (Exception e) {
			}
			
			// Seeds the product id from the record. getParam still recomputes it from the product
			// text at save time.
			qrCodeInfo.setXhid(this.sellInfo.getProductId());
			
			
			
		}

		// Opens CaptureActivity with request code 0. onActivityResult writes the returned
		// SCAN_RESULT into the barcode field, which fires the watcher below.
		btnQr.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent scanint = new Intent();

				try {
					scanint.setClass(SellActivity.this, CaptureActivity.class);
					startActivityForResult(scanint, 0);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		});

		edtsell_sptm.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable arg0) {
				QRCodeComm qrComm = new QRCodeComm();

				// Calling setText inside afterTextChanged runs this watcher again with only the
				// barcode; that nested pass changes nothing only if the barcode alone splits into
				// fewer than 7 parts. A scan must give at least 7 parts (layout: QRCodeComm).
				String tmArray[] = qrComm.getQRCodeArray(edtsell_sptm.getText()
						.toString());
				KonkaLog.i("Array", tmArray.toString());
				try {
					// Text that splits into fewer than 7 parts leaves every field untouched, so a
					// hand-typed plain barcode changes nothing. Otherwise part 0 goes to sptm, 1
					// to xhid, 2 to xhms, 3 to czid, 4 to czms, 5 to plid and 6 to plms, and any
					// further parts are ignored.
					if (tmArray.length >= 7) {
						qrCodeInfo.setSptm(tmArray[0]);
						qrCodeInfo.setPlid(tmArray[5]);
						qrCodeInfo.setXhms(tmArray[2]);
						qrCodeInfo.setCzid(tmArray[3]);
						qrCodeInfo.setCzms(tmArray[4]);
						qrCodeInfo.setXhid(tmArray[1]);
						qrCodeInfo.setPlms(tmArray[6]);
						edtsell_sptm.setText(qrCodeInfo.getSptm());
						// The description fields get the human-readable parts. These text fields
						// are disabled in initContrl, so only a scan fills them.
						edtsell_cpxh.setText(qrCodeInfo.getXhms());
						edtsell_pl.setText(qrCodeInfo.getPlms());
						edtsell_cz.setText(qrCodeInfo.getCzms());
						// Copies the model description into the auto-complete field, because
						// getParam resolves the product id from that field's text at save.
						autocpxh.setText(tmArray[2]);
					}
				} catch (Exception e) {
				}

			}
		});

		// Both the header back area and the back button close the screen without saving.
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);

		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

		lnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SellActivity.this.finish();
			}
		});

		btnSave = (Button) this.findViewById(R.id.btnCustom);
		btnBack = (Button) this.findViewById(R.id.btnBack);

		btnSave = (Button) this.findViewById(R.id.btnCustom);

		// Applies the shared header styling to the two buttons, the title and the top bar.
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);

		TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);
		styleComm.setLogoStyle(mTitle);
		LinearLayout lntopbg = (LinearLayout) (findViewById(R.id.lntopbg));

		styleComm.setLinerBGStyle(lntopbg);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				SellActivity.this.finish();
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Recomputes first from whichever price field still holds focus. Tapping save does
				// not necessarily blur that field, so its focus-loss recalculation may not have
				// run yet.
				SellActivity.this.AutoCalcPrice();
				try {
					if (checkInput()) {
						// The progress dialog is shown on the UI thread, and the network post runs
						// on a separate thread. Android forbids network calls on the main thread.
						SellActivity.this.dialog = ProgressDialog
								.show(SellActivity.this, SellActivity.this
										.getResources().getString(
												R.string.app_name),
										SellActivity.this.getResources()
												.getString(R.string.saving),
										true);
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// getParam reads the widget texts from this worker thread. It
									// relies on the form not being edited while the dialog is up.
									ArrayList<NameValuePair> params = getParam();
									String strresult = HttpComm.postUrlData(
											SellActivity.this.getResources()
													.getString(
															R.string.url_context)
													+ methodURL, params);
									// A reply containing "success" counts as saved. If it also has
									// a colon, the part after the first colon becomes the new
									// record id. For example, "success:123" sets link_id and
									// sell_id to "123", which upload then uses.
									if (strresult.trim().indexOf("success") >= 0) {
										// 分離返回的附件信息
										if (strresult.split(":").length >= 2) {
											SellActivity.this.link_id = strresult
													.split(":")[1];
											SellActivity.this.link_tab = "KONKA_MOBILE_SAIL_DATA";
											sell_id = SellActivity.this.link_id;
										}

										// handler relays the status to the dialog on the main
										// thread. The one-second pause keeps the message visible
										// before the dialog is dismissed.
										handler.sendEmptyMessage(POST_SUCCESS);

										Thread.sleep(1000);
										Intent intent = SellActivity.this
												.getIntent();
										// Hands the launching intent back with result code 0
										// before closing.
										SellActivity.this.setResult(0, intent);
										SellActivity.this.dialog.dismiss();
										// Edits simply close. A new sale first opens attachment
										// upload if the checkbox is ticked, using the link_id just
										// returned, and then closes this screen.
										if (!sell_type.equals("1")) {
											SellActivity.this.finish();
										} else {
											if (SellActivity.this._chkisUpload != null) {
												if (SellActivity.this._chkisUpload
														.isChecked()) {
													// 跳入到图片上传部分
													upload(_chkisUpload);
													SellActivity.this.finish();
												} else
													SellActivity.this.finish();
											} else {
												SellActivity.this.finish();
											}
										}
									} else {
										// On failure, the whole server reply becomes the error
										// text shown after the save_fail message.
										SellActivity.this.errMsg = strresult;
										handler.sendEmptyMessage(POST_FAIL);
										Thread.sleep(1000);
										SellActivity.this.dialog.dismiss();

									}
								} catch (Exception e) {
									// Any exception while posting, such as a network failure, is
									// reported as POST_ERROR with its message.
									e.printStackTrace();
									SellActivity.this.errMsg = e.getMessage();
									handler.sendEmptyMessage(POST_ERROR);
									SellActivity.this.dialog.dismiss();
								}
							}
						}).start();
					}
				} catch (Exception ex) {
					// Catches errors raised on the UI thread before the worker starts and shows
					// them as a short toast instead of a dialog message.
					SellActivity.this.dialog.dismiss();
					SellActivity.this.errMsg = ex.getMessage();
					ToastComm.ToastShort(
							SellActivity.this,
							SellActivity.this.getResources().getString(
									R.string.save_error)
									+ SellActivity.this.errMsg);
					ex.printStackTrace();
				}
			}
		});

		lncustom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The custom header area behaves exactly like the save button.
				btnSave.performClick();
			}
		});
		// Bound last in onCreate. Layouts without this checkbox leave it null, which the save flow
		// checks before reading it.
		_chkisUpload = (CheckBox) findViewById(R.id.chkisUpload);

	}

	/**
	 * Created during activity construction on the main thread, so messages run on the main looper
	 * and may update the dialog. It matches the literal codes 200, 404 and 500, and ignores
	 * messages when no dialog exists.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (SellActivity.this.dialog != null)
				switch (msg.what) {
				case 200:
					SellActivity.this.dialog
							.setMessage(getResources().getString(
									R.string.save_success));
					// After a successful save, the form is reset to its defaults for the next
					// entry.
					clearControlInput();
					break;
				case 404:
					SellActivity.this.dialog.setMessage(getResources()
							.getString(R.string.save_fail)
							+ ":"
							+ SellActivity.this.errMsg);
					break;
				case 500:
					SellActivity.this.dialog.setMessage(getResources()
							.getString(R.string.save_error)
							+ ":"
							+ SellActivity.this.errMsg);
					break;
				}
		}
	};

	/**
	 * 根据附件信息刷新附件列表
	 * 
	 * @param tmpData
	 *            附件的信息列表
	 */

	@SuppressWarnings("unchecked")
	public void refreshListView(List<Map<String, Object>> tmpData) {

		// A null list leaves the list view as it was.
		if (tmpData != null) {

			SimpleAdapter adapter = null;
			// The application flag isAllowBill decides the row layout. "0" binds seven bill
			// columns, and any other value shows just the file name and description.
			if (((selfLocation) this.getApplication()).isAllowBill.equals("0")) {
				adapter = new SimpleAdapter(this, tmpData,
						R.layout.layout_attachment_bill, new String[] {
								"bill_id", "bill_no", "bill_mem", "dec_money",
								"state", "attachment_name", "state_int" },
						new int[] { R.id.txtbill_id, R.id.txtbill_no,
								R.id.txtbill_memo, R.id.txtdec_money,
								R.id.txtstate, R.id.txtattachment_url,
								R.id.txtstate_int });
			} else {
				adapter = new SimpleAdapter(this, tmpData,
						R.layout.layout_attachment, new String[] {
								"attachment_name", "file_desc" }, new int[] {
								R.id.txtfilename, R.id.file_desc });
			}

			ListView myList = (ListView) findViewById(R.id.listView1);

			// Opening a row starts AttachViewActivity. In bill mode it passes the row's bill
			// fields plus the record's link_id; otherwise it passes only the attachment name.
			myList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// 获取绑定的URL地址
					ListView listView = (ListView) parent;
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

					Bundle bundle = new Bundle();
					if (((selfLocation) SellActivity.this.getApplication()).isAllowBill
							.equals("0")) {
						bundle.putString("attachment_url", attachment_url);
						bundle.putString("bill_id", bill_id);
						bundle.putString("bill_no", bill_no);
						bundle.putString("bill_mem", bill_mem);
						bundle.putString("dec_money", dec_money);
						bundle.putString("state", state);
						bundle.putString("is_valid_for_pay", is_valid_for_pay);
						bundle.putString("link_id", SellActivity.this.link_id);
					} else {
						bundle.putString("attachment_url", img_url);
					}
					Intent mainIntent = new Intent(SellActivity.this,
							AttachViewActivity.class);
					mainIntent.putExtras(bundle);
					SellActivity.this.startActivity(mainIntent);
				}

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					ListView listView = (ListView) parent;
					Map<String, String> sellInfo = (Map<String, String>) listView
							.getItemAtPosition(position);
					String img_url = sellInfo.get("attachment_name");

					Bundle bundle = new Bundle();
					bundle.putString("attachment_url", img_url);
					Intent mainIntent = new Intent(SellActivity.this,
							AttachViewActivity.class);
					mainIntent.putExtras(bundle);
					SellActivity.this.startActivity(mainIntent);
				}
			});
			myList.setAdapter(adapter);
			// Sizes the list from its rows, so it has to run after the adapter is set.
			ListViewUtil.setListViewHeightBasedOnChildren(myList);

		}
	}

	/**
	 * 附件上传
	 * 
	 * @param v
	 */
	public void upload(View v) {
		// Starts attachment capture for the current link_tab and link_id under UPLOAD_ACTION.
		// onActivityResult closes this screen when that activity returns RESULT_OK.
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("link_tab", this.link_tab);
		bundle.putString("link_id", this.link_id);
		bundle.putString("attachment_url", "");
		bundle.putString("attachment_url", "");
		bundle.putString("capture", "");
		bundle.putInt("ismulit", 0);
		bundle.putString("sell_id", sell_id);
		bundle.putBoolean("iscommoms", false);
		mainIntent.putExtras(bundle);

		startActivityForResult(mainIntent, UPLOAD_ACTION);
	}

	/**
	 * 零销售开关处理
	 * 
	 * @param v
	 */
	public void ZeroSell(View v) {
		try {
			// Driven by the zero-sale checkbox. Whether ticked or not, every field is reset:
			// quantity to "0", prices to "0.0" and buyer details to empty. The fields are enabled
			// only while the box is unticked.
			CheckBox chkzero = (CheckBox) (findViewById(R.id.chkzero));
			edtsell_gmsl.setEnabled(!chkzero.isChecked());
			edtsell_gmsl.setText("0");
			edtsell_gmjg.setText("0.0");
			edtsell_gmjg.setEnabled(!chkzero.isChecked());

			edtsell_dj.setText("0.0");
			edtsell_dj.setEnabled(!chkzero.isChecked());

			edtsell_bz.setText("");
			edtsell_bz.setEnabled(!chkzero.isChecked());
			edtsell_gmzmc.setText("");
			edtsell_gmzmc.setEnabled(!chkzero.isChecked());
			edtsell_gmzdh.setText("");
			edtsell_gmzdh.setEnabled(!chkzero.isChecked());
			edtsell_gmzdz.setText("");
			edtsell_gmzdz.setEnabled(!chkzero.isChecked());
			edtsell_gmzsfz.setText("");
			edtsell_gmzsfz.setEnabled(!chkzero.isChecked());
			autocpxh.setText("");
			autocpxh.setEnabled(!chkzero.isChecked() ? true : false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void clearControlInput() {
		try {
			// Resets the per-sale inputs to a quantity of 1 and zero prices. The barcode, store,
			// date and scanned product fields are left alone.
			edtsell_gmsl.setText("1");
			edtsell_gmjg.setText("0.0");

			edtsell_dj.setText("0.0");

			edtsell_bz.setText("");

			edtsell_gmzmc.setText("");

			edtsell_gmzdh.setText("");

			edtsell_gmzdz.setText("");

			edtsell_gmzsfz.setText("");

			autocpxh.setText("");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell, menu);
		return true;
	}

	/**
	 * 检查输入参数是否正确
	 * 
	 * @return
	 */
	private boolean checkInput() {
		// Returns true in every case, so the save request is sent whatever the fields contain.
		if (sell_id != null && !sell_id.equals("")) {
		}
		return true;
	}

	/**
	 * 获取销售信息的相关参数信息
	 * 
	 * @return 返回通过HTTP提交到服务器的参数NameValuePair集合
	 */
	private ArrayList<NameValuePair> getParam() {
		// Binds the widgets if they have not been bound yet, since every value below is read from
		// them.
		if (this.edtsell_gmjg == null)
			initContrl();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Credentials and app version come from the application object and are sent with each
		// submission.
		String username = ((selfLocation) this.getApplication()).secret_username;
		NameValuePair ausername = new BasicNameValuePair("username", username);
		params.add(ausername);

		String userpass = ((selfLocation) this.getApplication()).secret_pwd;
		NameValuePair auserpass = new BasicNameValuePair("userpass", userpass);
		params.add(auserpass);

		String s = "";
		s += ((selfLocation) this.getApplication()).version.getVersion();
		NameValuePair android_version = new BasicNameValuePair(
				"android_version", s);
		params.add(android_version);
		NameValuePair version = new BasicNameValuePair("version", "2");
		params.add(version);
		String sales_price = edtsell_gmjg.getText().toString();
		NameValuePair apsales_price = new BasicNameValuePair("sales_price",
				sales_price);
		params.add(apsales_price);

		String single_price = edtsell_dj.getText().toString();
		NameValuePair apsingle_price = new BasicNameValuePair("single_price",
				single_price);
		params.add(apsingle_price);

		String sales_count = edtsell_gmsl.getText().toString();
		NameValuePair apsales_count = new BasicNameValuePair("sales_count",
				sales_count);
		params.add(apsales_count);

		// For an edit, the record id and its stored store id are sent. A selected store in the
		// dropdown adds another store_id pair further down.
		if (this.sell_id != null && !this.sell_id.equals("")) {
			String id = this.sell_id;
			NameValuePair apparam = new BasicNameValuePair("id", id);
			params.add(apparam);
			String store_id = this.sellInfo.getStoreid();

			apparam = new BasicNameValuePair("store_id", store_id);
			params.add(apparam);
		}

		// 根据商品名称获取商品ID
		if (autocpxh.getText().toString().indexOf(":") > 0) {
			qrCodeInfo.setXhid(DataComm.getPoroductIdByName(
					(selfLocation) this.getApplication(), autocpxh.getText()
							.toString()));
		} else {
			qrCodeInfo.setXhid(DataComm.getPoroductIdByNameFromDB(
					this.getBaseContext(), autocpxh.getText().toString()));
		}

		String textname = edtsell_sptm.getText().toString();
		NameValuePair apname = new BasicNameValuePair("    ", textname);
		params.add(apname);

		// Category and size ids come only from the last scan. The model id was just recomputed
		// above.
		textname = qrCodeInfo.getPlid();
		apname = new BasicNameValuePair("select-choice-1", textname);
		params.add(apname);

		textname = qrCodeInfo.getXhid();
		apname = new BasicNameValuePair("select-choice-2", textname);
		params.add(apname);

		textname = qrCodeInfo.getCzid();
		apname = new BasicNameValuePair("select-choice-3", textname);
		params.add(apname);

		if (spnsell_md.getSelectedItem() != null) {
			textname = DataComm.getStoreIdByName(
					(selfLocation) this.getApplication(), spnsell_md
							.getSelectedItem().toString());
			apname = new BasicNameValuePair("store_id", textname);
			params.add(apname);
		}

		textname = edtsell_gmrq.getText().toString();
		apname = new BasicNameValuePair("sale_date", textname);
		params.add(apname);

		textname = edtsell_bz.getText().toString();
		apname = new BasicNameValuePair("memo", textname);
		params.add(apname);

		// Lets GlobalServices add its pairs before the buyer details are appended.
		GlobalServices.AddGlobalValuePair(this, params);

		textname = edtsell_gmzmc.getText().toString();
		apname = new BasicNameValuePair("realname", textname);
		params.add(apname);

		textname = edtsell_gmzdh.getText().toString();
		apname = new BasicNameValuePair("phonenum", textname);
		params.add(apname);

		textname = edtsell_gmzdz.getText().toString();
		apname = new BasicNameValuePair("addresss", textname);
		params.add(apname);

		textname = edtsell_gmzsfz.getText().toString();
		apname = new BasicNameValuePair("mastercode", textname);
		params.add(apname);

		// The method pair is always the last one in the list.
		NameValuePair apparam = new BasicNameValuePair("method", "DoSubmit01");
		params.add(apparam);

		return params;
	}

	private void init() {

		// Binding must come first, because initSpinner sets adapters on the spinner fields that
		// initContrl assigns.
		initContrl();
		initSpinner();

	}

	private void initContrl() {
		// All binding sits in one try block. A view missing from the current layout throws and
		// stops the binding there, leaving the fields after it unset.
		try {
			this.spnsell_md = (Spinner) this.findViewById(R.id.Spnsell_md);

			this.edtsell_sptm = (EditText) this
					.findviewbyid(R.id.edtsell_sptm);

			this.spnsell_cpxh = (Spinner) this.findviewbyid(R.id.Spnsell_cpxh);
			this.spnsell_pl = (Spinner) this.findviewbyid(R.id.Spnsell_cpgg);
			this.edtsell_gmzmc = (EditText) this
					.findviewbyid(R.id.edtsell_gmzmc);
			this.edtsell_gmzdh = (EditText) this
					.findviewbyid(R.id.edtsell_gmzdh);
			this.edtsell_gmzdz = (EditText) this
					.findviewbyid(R.id.edtsell_gmzdz);
			this.edtsell_gmzsfz = (EditText) this
					.findviewbyid(R.id.edtsell_gmzsfz);
			this.edtsell_gmrq = (EditText) this.findviewbyid(R.id.edtsell_gmrq);
			this.edtsell_gmjg = (EditText) this.findviewbyid(R.id.edtsell_gmjg);
			this.edtsell_gmsl = (EditText) this.findviewbyid(R.id.edtsell_gmsl);
			this.edtsell_bz = (EditText) this.findviewbyid(R.id.edtsell_bz);
			this.spnsell_cz = (Spinner) this.findviewbyid(R.id.spnsell_cz);
			this.edtsell_cpxh = (EditText) this
					.findviewbyid(R.id.edtsell_cpxh);
			this.edtsell_pl = (EditText) this.findviewbyid(R.id.edtsell_pl);
			this.edtsell_cz = (EditText) this.findviewbyid(R.id.edtsell_cz);
			this.edtsell_dj = (EditText) this.findviewbyid(R.id.edtsell_gmdj);
			this.btnQr = (Button) this.findviewbyid(R.id.btnQr);

			// Product, category and size descriptions are read-only here, because only the scan
			// watcher fills them.
			this.edtsell_cpxh.setEnabled(false);
			this.edtsell_pl.setEnabled(false);
			this.edtsell_cz.setEnabled(false);
			// The purchase date defaults to today in CalendarComm's default format.
			this.edtsell_gmrq.setText(CalendarComm.getDateFromDefaultFromat());

			this.autocpxh = (AutoCompleteTextView) this
					.findViewById(R.id.autocpxh);
			this.lncpxh = (LinearLayout) this.findViewById(R.id.lncpxh);
			this.lncpxh.setVisibility(View.VISIBLE);

			// The product text row is hidden only when sell_id is null.
			if (this.sell_id == null) {
				this.lntxtcpxh = (LinearLayout) this
						.findViewById(R.id.lntxtcpxh);
				this.lntxtcpxh.setVisibility(View.GONE);
			}
			this.lnpl = (LinearLayout) this.findViewById(R.id.lnpl);
			// The category and size rows, in both dropdown and text forms, are always hidden.
			this.lnpl.setVisibility(View.GONE);
			this.lntxtpl = (LinearLayout) this.findViewById(R.id.lntxtpl);
			this.lntxtpl.setVisibility(View.GONE);
			this.lncz = (LinearLayout) this.findViewById(R.id.lncz);
			this.lncz.setVisibility(View.GONE);
			this.lntxtcz = (LinearLayout) this.findViewById(R.id.lntxtcz);
			this.lntxtcz.setVisibility(View.GONE);

			TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);

			this.lnHistory = (LinearLayout) this.findViewById(R.id.lnHistory);
			this.txtSellList = (TextView) this.findViewById(R.id.txtSellList);

			if (sell_type.equals("1")) {
				mTitle.setText(this.getResources().getString(
						R.string.title_activity_sell));
			} else {
				mTitle.setText(this.getResources().getString(
						R.string.title_activity_sell_mx));
			}

			// While a field has focus, focusinControl records it as 1 (quantity), 2 (unit price)
			// or 3 (total). Leaving quantity or unit price recomputes total = unit × quantity; for
			// example, 12.50 × 3 gives 37.50. Non-numeric text throws, is logged, and leaves the
			// total unchanged.
			edtsell_gmsl.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean isFocused) {
					if (!isFocused) {
						SellActivity.this.focusinControl = 0;
						try {
							BigDecimal dj = new BigDecimal(edtsell_dj.getText()
									.toString())
									.multiply(new BigDecimal(edtsell_gmsl
											.getText().toString()));
							edtsell_gmjg.setText(dj.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						SellActivity.this.focusinControl = 1;
					}
					KonkaLog.i("事情处在:1表示数量，2表示单价，3表示金额控件："
							+ SellActivity.this.focusinControl);
				}
			});

			this.edtsell_dj.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean isFocused) {
					if (!isFocused) {
						SellActivity.this.focusinControl = 0;
						try {
							BigDecimal dj = new BigDecimal(edtsell_dj.getText()
									.toString())
									.multiply(new BigDecimal(edtsell_gmsl
											.getText().toString()));
							edtsell_gmjg.setText(dj.toString());
						} catch (Exception e) {

							e.printStackTrace();
						}

					} else {
						SellActivity.this.focusinControl = 2;
					}
					KonkaLog.i("事情处在:1表示数量，2表示单价，3表示金额控件："
							+ SellActivity.this.focusinControl);
				}
			});

			// Leaving the total recomputes unit = total ÷ quantity, rounded half-up to two places.
			// For example, 100 ÷ 3 gives 33.33, and a quantity of 0 throws, leaving the unit price
			// unchanged.
			edtsell_gmjg.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean isFocused) {
					if (!isFocused) {
						SellActivity.this.focusinControl = 0;
						try {
							BigDecimal dj = new BigDecimal(edtsell_gmjg
									.getText().toString())
									.divide(new BigDecimal(edtsell_gmsl
											.getText().toString()), 2,BigDecimal.ROUND_HALF_UP);
							edtsell_dj.setText(dj.toString());
						} catch (Exception e) {

							e.printStackTrace();
						}

					} else {
						SellActivity.this.focusinControl = 3;
					}

					KonkaLog.i("事情处在:1表示数量，2表示单价，3表示金额控件："
							+ SellActivity.this.focusinControl);

				}
			});

			/** 历史销售记录查看 */
			txtSellList.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// New-sale mode opens the summary list; the edit modes open the detailed sales
					// list.
					if (SellActivity.this.sell_type.equals("1")) {
						Intent mainIntent = new Intent(SellActivity.this,
								SellTotalListActivity.class);
						SellActivity.this.startActivity(mainIntent);
					} else {
						Intent mainIntent = new Intent(SellActivity.this,
								SellListActivity.class);
						SellActivity.this.startActivity(mainIntent);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tracks which of the three price fields currently has focus. It is 0 once focus leaves them,
	 * and AutoCalcPrice then does nothing.
	 */
	private int focusinControl = 0;

	/**
	 * 按当前焦点控件自动计算金额或单价
	 */
	public void AutoCalcPrice() {
		// Repeats the focus-loss formulas for the focused field. Cases 1 and 2 compute total from
		// unit × quantity, and case 3 computes unit from total ÷ quantity to two places.
		switch (focusinControl) {
		case 1:
			try {
				BigDecimal dj = new BigDecimal(edtsell_dj.getText().toString())
						.multiply(new BigDecimal(edtsell_gmsl.getText()
								.toString()));
				edtsell_gmjg.setText(dj.toString());

			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
		case 2:
			try {
				BigDecimal dj = new BigDecimal(edtsell_dj.getText().toString())
						.multiply(new BigDecimal(edtsell_gmsl.getText()
								.toString()));
				edtsell_gmjg.setText(dj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 3:
			try {
				BigDecimal dj = new BigDecimal(edtsell_gmjg.getText()
						.toString()).divide(
						new BigDecimal(edtsell_gmsl.getText().toString()), 2,BigDecimal.ROUND_HALF_UP);
				edtsell_dj.setText(dj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}
	}

	/**
	 * 初始化下拉列表框的数据
	 */
	@SuppressWarnings("unchecked")
	private void initSpinner() {
		try {

			// Each dropdown gets its list from DataComm. The auto-complete field shares the
			// product list, so its text matches names that getParam can resolve to an id.
			spnsell_md.setAdapter(DataComm
					.getStoreList((selfLocation) this.getApplication(), this));
			spnsell_cpxh
					.setAdapter(DataComm
							.getProductionList(
									(selfLocation) this.getApplication(), this));
			spnsell_pl.setAdapter(DataComm
					.getPLList((selfLocation) this.getApplication(), this));
			spnsell_cz.setAdapter(DataComm
					.getSizeList((selfLocation) this.getApplication(), this));
			if (this.autocpxh != null)
				this.autocpxh
						.setAdapter(DataComm
								.getProductionList((selfLocation) this
										.getApplication(), this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the scanner started by btnQr. Its text goes into the barcode field,
		// where the watcher splits it into product fields.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				try {

					String num = data.getStringExtra("SCAN_RESULT");
					KonkaLog.i("qrCode", num);
					edtsell_sptm.setText(num);
					edtsell_sptm.setVisibility(View.VISIBLE);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		} else if (requestCode == UPLOAD_ACTION) {
			// A successful attachment upload also closes this screen, since the sale has already
			// been saved.
			if (resultCode == RESULT_OK) {
				this.finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private static final int GET_IMAGE_VIA_CAMERA = 0;
	/**
	 * Request code for the attachment upload screen. It is kept distinct from the scanner's code 0
	 * so onActivityResult can tell the two apart.
	 */
	private static final int UPLOAD_ACTION = 1000;

	String localTempImgFileName = "";

}
