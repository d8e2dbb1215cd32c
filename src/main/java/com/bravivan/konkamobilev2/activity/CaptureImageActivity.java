/*
 * Lets the user attach photos to a record and upload them with a memo, and optionally with bill
 * fields or shop photo details. onCreate reads the intent extras, picks one of several layouts
 * from MDSC, isAllowBill, capture, iscommom and ismulit, and builds the two upload callbacks.
 * Picked images come back through onActivityResult, either as a single localTempImgFileName or
 * appended to imageList. getImages then posts SCAN_OK so mHandler fills the grid and sets
 * isPaiShe. Every upload method checks isPaiShe, sends upload1 clicks through callback and upload2
 * clicks through callback2, and uses pendingUploads so that only the last success of a batch
 * finishes the activity.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.BillInfo;
import com.bravivan.konkamobilev2.services.BillListServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.GroupAdapter;
import com.bravivan.util.ImageBean;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.PictureUtil;
import com.bravivan.util.UploadFiles;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Implements RequestCallBack so that passing this to getBillInfoStatus sends the bill-number check
 * result back into callBack.
 */
public class CaptureImageActivity extends BaseFullActivity implements
		BillListServices.RequestCallBack {
	private Button btnBack;
	private Button btnSave;

	long exitTime;
	ProgressDialog mProgressDialog;
	ImageView __imageView1;
	private EditText _edtmemo;
	String __link_tab = "";
	String __link_id = "";
	String __title = "";
	String strProgress = "";
	/**
	 * Gate checked by every upload method. It is set to true by a non-empty SCAN_OK refresh and by
	 * a successful camera or gallery result, and nothing here sets it back to false.
	 */
	boolean isPaiShe = false;
	private String __attachment_url;
	TextView textView;
	ImageView imgview;
	private boolean iscommom;

	// 发票编码及备注
	EditText edtbill_no, edtbill_memo, edtdec_money;
	CheckBox isAllow;
	/**
	 * A mHandler "what" code. DO_UPLOAD_IMG (1) and SCAN_OK (0) must stay distinct because the
	 * switch in handleMessage picks its branch by this value.
	 */
	private final static int DO_UPLOAD_IMG = 1;
	String dec_money, bill_no, bill_mem, state, is_valid_for_pay,bill_id;

	String capture = "";
	private final static int SCAN_OK = 0;

	AsyncHttpResponseHandler callback2;
	AjaxCallBack<String> callback;
	/**
	 * Created as a field while the activity is constructed, so it runs on the main looper. Posting
	 * to it moves the bill-status result and the grid refresh onto the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Builds a new adapter over the whole imageList, so the grid shows every image
			// gathered so far. With an empty list it only dismisses the loading dialog and leaves
			// isPaiShe unchanged.
			case SCAN_OK:
				mProgressDialog.dismiss();
				if (imageList != null && imageList.size() > 0) {
					adapter = new GroupAdapter(CaptureImageActivity.this,
							CaptureImageActivity.this, imageList, mGroupGridView);
					mGroupGridView.setAdapter(adapter);
					isPaiShe = true;
				}
				break;
			// Posted only by callBack after the bill-number check. msg.obj carries the clicked
			// view, and its id selects the upload1 or upload2 path below.
			case DO_UPLOAD_IMG:
				BillInfo billinfo = new BillInfo();
				View v = (View) msg.obj;
				// Only status "0" continues to the upload. Any other value, including null, shows
				// the duplicate-number toast and dismisses the dialog shown before the check.
				if (status != null && status.equals("0")) {
					if (isPaiShe) {
						if (isAllow != null)
							billinfo.setIsAllow(isAllow.isChecked());
						if (edtbill_no != null) {
							billinfo.setBill_no(edtbill_no.getText().toString());
						}
						if (edtbill_memo != null) {
							billinfo.setBill_memo(edtbill_memo.getText()
									.toString());
						}
						if (edtdec_money != null) {
							billinfo.setBill_dec_money(edtdec_money.getText()
									.toString());
						}
						// 修改发票使用
						if (!"".equals(bill_id)) {
							billinfo.setBill_id(bill_id);
						}
						if (dialog != null && !dialog.isShowing()) {
							dialog = ProgressDialog.show(
									CaptureImageActivity.this,
									getResources().getString(R.string.app_name),
									getResources().getString(
											R.string.uploading), true);
							dialog.show();
						}
						// Uploads the single file named by localTempImgFileName, together with the
						// bill fields gathered above.
						UploadFiles upfiles = new UploadFiles(
								getBaseContext(), CaptureImageActivity.this,
								null, localTempImgFileName, null);
						switch (v.getId()) {
						case R.id.upload1:
							if (!upfiles.uploadImageZipFile(isQxtj,
									__link_tab, __link_id, _edtmemo.getText()
											.toString(), billinfo, callback)) {
								Toast.makeText(getApplicationContext(),
										"上传失败！", Toast.LENGTH_SHORT).show();
							}
							break;
						case R.id.upload2:
							if (!upfiles.uploadImageZip2File(isQxtj,
									__link_tab, __link_id, _edtmemo.getText()
											.toString(), billinfo, callback2)) {
								Toast.makeText(getApplicationContext(),
										"上传失败！", Toast.LENGTH_SHORT).show();
							}
							break;

						default:
							break;
						}
					} else {
						Toast.makeText(getApplicationContext(),
								"请先拍摄相片后进行上传操作！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "发票号已存在,请重新输入!",
							Toast.LENGTH_SHORT).show();
					if (dialog != null) {
						dialog.dismiss();
					}

				}
				break;
			}
		}
	};

	/**
	 * Grows with each batch returned under request code 2 and is not cleared here, so images
	 * picked again appear twice.
	 */
	List<ImageBean> imageList = new ArrayList<ImageBean>();
	GridView mGroupGridView;
	GroupAdapter adapter;
	/**
	 * Names of images whose upload call returned false at once. Entries are kept across calls to
	 * uploadFile.
	 */
	List<String> listurl = new ArrayList<String>();
	/**
	 * Count of uploads from the current uploadFile batch that have not yet reported back.
	 * lastUploadDone and the synchronous-failure branches in uploadFile both decrement it.
	 */
	int pendingUploads;

	/** Counts one finished upload; true when it was the last one pending. */
	private boolean lastUploadDone() {
		// With 3 pending, the first two calls go 3→2→1 and return false, and the third sees 1,
		// resets to 0 and returns true. With 0 or 1 pending, as on the single-file paths, the
		// first call returns true.
		if (pendingUploads > 1) {
			pendingUploads--;
			return false;
		}
		pendingUploads = 0;
		return true;
	}
	String isQxtj = "";
	private String MDSC = "";// 拍摄门店的判断
	String TERMINAL_ID = "";
	String TERMINAL_TYPE = "";
	AutoCompleteTextView at;
	Spinner sp;
	int photoTypes;
	private String sell_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras returns null when the intent has no extras, so every caller must supply this
		// bundle.
		Bundle buddle = this.getIntent().getExtras();
		capture = buddle.getString("capture");
		__attachment_url = buddle.getString("attachment_url");
		bill_no = buddle.getString("bill_no");
		iscommom = buddle.getBoolean("iscommoms", false);
		bill_id= buddle.getString("bill_id");
		bill_mem = buddle.getString("bill_mem");
		dec_money = buddle.getString("dec_money");
		state = buddle.getString("state");
		is_valid_for_pay = buddle.getString("is_valid_for_pay");
		isQxtj = buddle.getString("isQxtj");
		// getInt defaults to 0 when the key is absent, which selects the single-upload layout and
		// hides upload2.
		ismulit = buddle.getInt("ismulit");
		MDSC = buddle.getString("MDSC");
		TERMINAL_TYPE = buddle.getString("TERMINAL_TYPE");
		TERMINAL_ID = buddle.getString("TERMINAL_ID");
		sell_id = buddle.getString("sell_id");
		KonkaLog.i("1111111111:" + MDSC);
		// Order matters. Each MDSC value claims its own layout first. The bill layout is used only
		// when the app flag is "0", capture is exactly "" (a null capture skips it) and iscommom
		// is false. Otherwise ismulit chooses between the single and multi layouts.
		if (MDSC != null && MDSC.equals("1")) {
			setContentView(R.layout.activity_capture_image_shop);
			initPhotoType();
		} else if (MDSC != null && MDSC.equals("2")) {
			setContentView(R.layout.activity_capture_image_showmachine);
			initShowMachineType();
		} else if (((selfLocation) getApplication()).isAllowBill.equals("0")
				&& "".equals(capture) && !iscommom) { // 如果是修改附件的进入此页面拍照不需上传发票
			setContentView(R.layout.activity_capture_image_bill);
		} else {
			if (ismulit == 0) {
				setContentView(R.layout.activity_capture_image);
				findViewById(R.id.upload2).setVisibility(View.GONE);
			} else {
				setContentView(R.layout.activity_capture_image_mulit);
			}
		}
		// 开启流量统计
		startService(new Intent(this, AttachViewActivity.Traffic_Service.class));
		if (__attachment_url != null && !"".equals(__attachment_url)) {
			KonkaLog.i(__attachment_url);
		}
		__imageView1 = (ImageView) findViewById(R.id.imageView1);
		_edtmemo = (EditText) findViewById(R.id.edtmemo);
		textView = (TextView) findViewById(R.id.textView1);
		imgview = (ImageView) findViewById(R.id.imageView1);
		dialog = new ProgressDialog(this);
		__link_tab = buddle.getString("link_tab");
		__link_id = buddle.getString("link_id");
		__title = buddle.getString("title");
		// These views exist only in some layouts, and findViewById returns null for the others.
		// That is why every use below is null-checked.
		isAllow = (CheckBox) findViewById(R.id.ckbis_allow);
		edtbill_no = (EditText) findViewById(R.id.edtbill_no);
		edtbill_memo = (EditText) findViewById(R.id.edtbill_memo);
		edtdec_money = (EditText) findViewById(R.id.edtdec_money);
		if (edtbill_no != null)

			edtbill_no.setText(bill_no);
		if (edtbill_memo != null)
			edtbill_memo.setText(bill_mem);
		if (edtdec_money != null)
			edtdec_money.setText(dec_money);
		// The allow checkbox starts checked whatever value the caller passed.
		if (isAllow != null)
			isAllow.setChecked(true);
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Handler for the upload2 paths. Its progress and completion methods report back on the
		// main thread.
		callback2 = new AsyncHttpResponseHandler() {

			public void onStart() {

			}

			@Override
			public void onSuccess(String data) {
				// In a multi-image batch, every success except the last returns here, so the
				// dialog stays up until the whole batch is done.
				if (!lastUploadDone()) {
					return;
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "上传成功！",
						Toast.LENGTH_SHORT).show();

				// Removes the local image and its "small_" copy under UploadFiles.LOCALDIR. Any
				// failure is only logged, so the result is still set.
				try {
					File dir = new File(UploadFiles.LOCALDIR
							+ localTempImgFileName);
					dir.delete();
					File dir1 = new File(UploadFiles.LOCALDIR + "small_"
							+ localTempImgFileName);
					dir1.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}

				CaptureImageActivity.this.setResult(RESULT_OK);
				CaptureImageActivity.this.finish();
			}

			@Override
			public void onFailure(Throwable error, String message) {
				Toast.makeText(getApplicationContext(),
						"文件上传失败，请在网络稳定的情况进行上传操作！", Toast.LENGTH_SHORT).show();
				if (dialog != null) {
					dialog.dismiss();
				}
				error.printStackTrace();
				CaptureImageActivity.this.finish();
			}

			@Override
			public void onRetry() {
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Records progress such as "2048/10240" and posts arg1 20 to handler, which copies
				// the text into the upload dialog.
				strProgress = bytesWritten + "/" + totalSize;
				KonkaLog.i("上传进度:" + strProgress);
				Message msg = new Message();
				msg.arg1 = 20;
				handler.sendMessage(msg);
			}

			@Override
			public void onFinish() {
			}
		};

		// The custom button, and the lncustom row that forwards to it, both run uploadFile with
		// the button's own view.
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_capture_image));
		styleComm.setLogoStyle(mTitle);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CaptureImageActivity.this.finish();
			}
		});
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				uploadFile(arg0);
			}
		});
		lncustom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSave.performClick();
			}
		});
		// Handler for the upload1 paths. Unlike callback2, its failure branch leaves the activity
		// open.
		callback = new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {
				KonkaLog.i(current + "/" + count);
				strProgress = current + "/" + count;
				Message msg = new Message();
				msg.arg1 = 20;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Counts this failure against the batch and dismisses the dialog only when it was
				// the last pending upload.
				if (lastUploadDone() && dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(getApplicationContext(),
						"上传失败，失败代码！" + errorNo + ",失败原因：" + strMsg,
						Toast.LENGTH_SHORT).show();
				t.printStackTrace();// 报错就在控制台打印出来
			}

			@Override
			public void onSuccess(String t) {
				if (!lastUploadDone()) {
					return;
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "上传成功！",
						Toast.LENGTH_SHORT).show();

				try {
					File dir = new File(UploadFiles.LOCALDIR
							+ localTempImgFileName);
					dir.delete();
					File dir1 = new File(UploadFiles.LOCALDIR + "small_"
							+ localTempImgFileName);
					dir1.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}

				CaptureImageActivity.this.setResult(RESULT_OK);
				CaptureImageActivity.this.finish();
			}
		};
		// Loads the existing attachment into imageView1 using 3 loader threads and a disk cache in
		// the app files directory of 10 × 1024 × 1024 = 10,485,760 bytes.
		FinalBitmap finalBitmap = FinalBitmap.create(getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3); // 加载线程数为3
		KonkaLog.i(getApplicationContext().getFilesDir().toString());
		finalBitmap.configDiskCachePath(getApplicationContext().getFilesDir()
				.toString()); // 存放文件目录
		// 设置磁盘缓存大小
		finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
		// 设置正在加载的图片
		finalBitmap.configLoadingImage(R.drawable.sys_lunboloading);
		finalBitmap.display(__imageView1, __attachment_url);
		mGroupGridView = (GridView) findViewById(R.id.gridView);
		// On the first call imageList is empty, so this only shows and then dismisses the loading
		// dialog.
		getImages();
	}

	/**
	 * 显示已选取的图片
	 * */

	public void getImages() {
		// The SCAN_OK message is queued, so the dialog shown here is dismissed only after the
		// current main-thread work, such as onCreate, returns.
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

		mHandler.sendEmptyMessage(SCAN_OK);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// 关闭流量统计
		stopService(new Intent(this, AttachViewActivity.Traffic_Service.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.capture_image, menu);
		return true;
	}

	/**
	 * 发票信息上传
	 * 
	 * @param v
	 */
	public void uploadFile_bill(View v) {
		// When isQxtj is "1" and the bill number still equals the extra (for example "A1" left as
		// "A1"), uploads directly. If it was changed to "A2", or isQxtj is anything else, the
		// number is first checked through BillListServices, and the upload continues in the
		// DO_UPLOAD_IMG branch.
		BillInfo billinfo = new BillInfo();
		BillListServices bServices = new BillListServices(this,
				getBaseContext());
		if ("1".equals(isQxtj)) {
			if (edtbill_no != null && bill_no.equals(edtbill_no.getText().toString()))
			{
				if (isPaiShe) {
					if (isAllow != null)
						billinfo.setIsAllow(isAllow.isChecked());
					if (edtbill_no != null) {
						billinfo.setBill_no(edtbill_no.getText().toString());
					}
					if (edtbill_memo != null) {
						billinfo.setBill_memo(edtbill_memo.getText().toString());
					}
					if (edtdec_money != null) {
						billinfo.setBill_dec_money(edtdec_money.getText()
								.toString());
					}
					//修改发票使用
					if(!"".equals(bill_id)){
						billinfo.setBill_id(bill_id);
					}
					if (dialog != null && !dialog.isShowing()) {
						dialog = ProgressDialog.show(CaptureImageActivity.this,
								getResources().getString(R.string.app_name),
								getResources().getString(R.string.uploading),
								true);
						dialog.show();
					}
					UploadFiles upfiles = new UploadFiles(getBaseContext(),
							CaptureImageActivity.this, null, localTempImgFileName,
							null);
					switch (v.getId()) {
					case R.id.upload1:
						// As in the other paths, the callback dismisses the dialog.
						if (!upfiles.uploadImageZipFile(isQxtj, __link_tab,
								__link_id, _edtmemo.getText().toString(),
								billinfo, callback)) {
							Toast.makeText(getApplicationContext(), "上传失败！",
									Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.upload2:
						if (!upfiles.uploadImageZip2File(isQxtj, __link_tab,
								__link_id, _edtmemo.getText().toString(),
								billinfo, callback2)) {
							Toast.makeText(getApplicationContext(), "上传失败！",
									Toast.LENGTH_SHORT).show();
						}
						break;

					default:
						break;
					}
				}else{
					Toast.makeText(getApplicationContext(), "请先拍摄相片后进行上传操作！",
							Toast.LENGTH_SHORT).show();
				}
			}else {
				// Shows the dialog before the check. The DO_UPLOAD_IMG branch dismisses it if the
				// number is rejected, or keeps it up for the upload.
				if (dialog != null && !dialog.isShowing()) {
					dialog = ProgressDialog.show(
							CaptureImageActivity.this,
							getResources().getString(R.string.app_name),
							getResources().getString(R.string.uploading), true);
					dialog.show();
				}
				bServices.getBillInfoStatus(edtbill_no.getText().toString(),sell_id, this, v, billinfo);
			}
		} else {
			// On this branch no dialog is shown before the check starts.
			bServices.getBillInfoStatus(edtbill_no.getText().toString(),sell_id, this, v, billinfo);
		}

	}

	/**
	 * Uploads every picked image, one UploadFiles per image, all sharing one callback. The
	 * activity finishes only when the last pending upload succeeds.
	 */
	public void uploadFile(View v) {
		if (isPaiShe) {
			if (dialog != null && !dialog.isShowing()) {
				dialog = ProgressDialog.show(CaptureImageActivity.this,
						getResources().getString(R.string.app_name),
						getResources().getString(R.string.uploading), true);
				dialog.show();
			}
			// Set before the first upload starts, so every callback is counted against the full
			// batch size.
			pendingUploads = imageList.size();
			for (int i = 0; i < imageList.size(); i++) {
				KonkaLog.i("文件名:" + imageList.get(i).getFolderName());
				UploadFiles upfiles = new UploadFiles(getBaseContext(),
						CaptureImageActivity.this, null,
						imageList.get(i).getFolderName(), null);
				switch (v.getId()) {
				case R.id.upload1:
					if (!upfiles.uploadImageZipFile(isQxtj, __link_tab,
							__link_id, _edtmemo.getText().toString(), callback)) {
						// A call that returns false will not reach a callback, so it is taken off
						// the count here. For example, with 3 images and the second failing at
						// once, pending drops to 2, and the batch finishes on the second success.
						pendingUploads--;
						listurl.add(imageList.get(i).getFolderName());
						// Each pass writes the same "foldername" key and commits, so after the
						// loop the preference holds only the last name in listurl.
						share = getSharedPreferences("folderName", MODE_WORLD_READABLE);
						editor = share.edit();
						for (int j = 0; j < listurl.size(); j++) {
							 editor.putString("foldername", listurl.get(j));  
							 editor.commit();
						}
						KonkaLog.i("--上传失败的照片--" + imageList.get(i).getFolderName());
						Toast.makeText(getApplicationContext(), "上传失败！",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.upload2:
					if (!upfiles.uploadImageZip2File(isQxtj, __link_tab,
							__link_id, _edtmemo.getText().toString(), callback2)) {
						pendingUploads--;
						listurl.add(imageList.get(i).getFolderName());
						share = getSharedPreferences("folderName", MODE_WORLD_READABLE);
						editor = share.edit();
						for (int j = 0; j < listurl.size(); j++) {
							 editor.putString("foldername", listurl.get(j));  
							 editor.commit();
						}
						KonkaLog.i("--上传失败的照片--" + imageList.get(i).getFolderName());
						Toast.makeText(getApplicationContext(), "上传失败！",
								Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "请先拍摄相片后进行上传操作！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发货单的图片上传
	 * 
	 * @param v
	 */
	public void uploadFilesell(View v) {
		// Uploads only localTempImgFileName and does not set pendingUploads, so completion follows
		// lastUploadDone with whatever count is left.
		if (isPaiShe) {
			if (dialog != null && !dialog.isShowing()) {
				dialog = ProgressDialog.show(CaptureImageActivity.this,
						getResources().getString(R.string.app_name),
						getResources().getString(R.string.uploading), true);
				dialog.show();
			}
			UploadFiles upfiles = new UploadFiles(getBaseContext(),
					CaptureImageActivity.this, null, localTempImgFileName,
					null);
			switch (v.getId()) {
			case R.id.upload1:
				if (!upfiles.uploadImageZipFile(isQxtj, __link_tab,
						__link_id, _edtmemo.getText().toString(), callback)) {
					Toast.makeText(getApplicationContext(), "上传失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.upload2:
				if (!upfiles.uploadImageZip2File(isQxtj, __link_tab,
						__link_id, _edtmemo.getText().toString(), callback2)) {
					Toast.makeText(getApplicationContext(), "上传失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		} else {
			Toast.makeText(getApplicationContext(), "请先拍摄相片后进行上传操作！",
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 0 is a camera shot saved under LOCALDIR, 1 is a gallery pick, 2 is a
		// batch of paths. Any other code falls through to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:// 拍摄
				try {

					// The camera wrote to LOCALDIR plus localTempImgFileName. If decoding the
					// scaled bitmap throws, isPaiShe is left unchanged.
					String filepath = UploadFiles.LOCALDIR
							+ localTempImgFileName;
					Bitmap bm = PictureUtil.getSmallBitmap(filepath);
					ThumbnailUtils tumb = new ThumbnailUtils();
					imgview.setImageBitmap(bm);
					isPaiShe = true;
					Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:// 图库
				try {
					// The image path is resolved by uri2filePath on KitKat and later, and from the
					// managed cursor before that. Any exception from uri2filePath falls back to
					// the cursor column.
					Uri originalUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					ContentResolver cr = this.getContentResolver();
					// 好像是android多媒体数据库的封装接口，具体的看Android文档
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					// 获得图片路径所在列的索引值
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String path = "";
					for (int i = 0; i < cursor.getCount() - 1; i++) {
					}
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							path = uri2filePath(originalUri,
									CaptureImageActivity.this);
						} else {
							path = cursor.getString(column_index);// 4.4以下下系统调用方法
						}
					} catch (Exception e) {
						path = cursor.getString(column_index);
					}
					// From here localTempImgFileName holds a full path rather than a name under
					// LOCALDIR.
					localTempImgFileName = path;
					String filepath = localTempImgFileName;
					ThumbnailUtils tumb = new ThumbnailUtils();
					Bitmap bm1 = PictureUtil.getSmallBitmap(filepath);
					imgview.setImageBitmap(bm1);
					isPaiShe = true;
					Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case 2:// 抓取批量图片回来
				// Appends each returned path as an ImageBean and then refreshes the grid through
				// getImages.
				Bundle buddle = data.getExtras();
				ArrayList<String> fileList = buddle
						.getStringArrayList("imageList");
				if (buddle != null && !"".equals(fileList)) {
					for (int i = 0; i <= fileList.size() - 1; i++) {
						ImageBean imageBean = new ImageBean();
						imageBean.setFolderName(fileList.get(i));
						imageList.add(imageBean);
					}
				}
				getImages();
				break;

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Used only for progress updates. Messages with arg1 20 refresh the dialog text from
	 * strProgress, and all other messages are ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 20:
				if (dialog != null) {
					dialog.setMessage("上传进度:" + strProgress);
				}

				break;

			default:
				break;
			}
		}

	};
	private int ismulit;

	/**
	 * Selecting a side label copies it into the memo field, which the upload methods send as the
	 * memo. A Spinner reports its initial selection once it is laid out, so the memo starts with
	 * the first label.
	 */
	public void initShowMachineType() {
		final String[] arr = { "正面", "背面", "侧面", "其他" };
		at = (AutoCompleteTextView) findViewById(R.id.at_shop_photo_type);
		sp = (Spinner) findViewById(R.id.sp_shop_photo_type);
		ArrayAdapter<String> phototype = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		phototype
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(phototype);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				_edtmemo.setText(arr[arg2]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * The first entry is replaced by a placeholder, and the selected index goes into photoTypes.
	 * Index 0 therefore means nothing real was picked, and picking the fourth item later sends
	 * "3".
	 */
	public void initPhotoType() {
		String[] s = { "康佳全景", "康佳主形象", "康佳左面", "康佳右面", "三星全景", "海信全景", "创维全景", "其他" };
		s[0] = "请选择";
		final String[] arr = s;
		at = (AutoCompleteTextView) findViewById(R.id.at_shop_photo_type);
		sp = (Spinner) findViewById(R.id.sp_shop_photo_type);
		ArrayAdapter<String> phototype = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		phototype
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(phototype);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				at.setText(arr[arg2]);
				photoTypes = arg2;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	/**
	 * 门店拍摄照片上传
	 * @param v
	 */
	public void uploadFileShop(View v) {
		// Sends the terminal id, the terminal type and photoTypes as text (index 2 becomes "2")
		// with the single localTempImgFileName.
		KonkaLog.i("走到这里来了:1");
		if (isPaiShe) {
			if (dialog != null && !dialog.isShowing()) {
				dialog = ProgressDialog.show(CaptureImageActivity.this,
						getResources().getString(R.string.app_name),
						getResources().getString(R.string.uploading), true);
				dialog.show();
			}
			UploadFiles upfiles = new UploadFiles(getBaseContext(),
					CaptureImageActivity.this, null, localTempImgFileName, null);
			switch (v.getId()) {
			case R.id.upload1:
				if (!upfiles.uploadImageZipFileshop(TERMINAL_ID, TERMINAL_TYPE,
						photoTypes + "", callback)) {
					Toast.makeText(getApplicationContext(), "上传失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.upload2:
				if (!upfiles.uploadImageZip2Fileshop(TERMINAL_ID, TERMINAL_TYPE,
						photoTypes+"", callback2)) {
					Toast.makeText(getApplicationContext(), "上传失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		} else {
			Toast.makeText(getApplicationContext(), "请先拍摄相片后进行上传操作！",
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String uri2filePath(Uri uri,Activity activity){
	    String path = "";
	    if (DocumentsContract.isDocumentUri(activity, uri)) {
	        String wholeID = DocumentsContract.getDocumentId(uri);
	        // An id without ':' throws ArrayIndexOutOfBoundsException here, which the caller in
	        // onActivityResult catches before falling back to its own cursor.
	        String id = wholeID.split(":")[1];
	        String[] column = { MediaStore.Images.Media.DATA };
	        String sel = MediaStore.Images.Media._ID + "=?";
	        Cursor cursor = activity.getContentResolver().query(
	        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel,
	                new String[] { id }, null);
	        int columnIndex = cursor.getColumnIndex(column[0]);
	        if (cursor.moveToFirst()) {
	            path = cursor.getString(columnIndex);
	        }
	        cursor.close();
	    } else {
	        String[] projection = { MediaStore.Images.Media.DATA };
	        Cursor cursor = activity.getContentResolver().query(uri,
	        		projection, null, null, null);
	        int column_index = cursor
	                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        path = cursor.getString(column_index);
	        cursor.close();
	    }
 
	    return path;
	}

	@Override
	public void callBack(String status, View v, BillInfo billinfo) {
		Message msg = mHandler.obtainMessage();
		msg.obj = v;
		msg.what = DO_UPLOAD_IMG;
		this.status = status;
		mHandler.sendMessage(msg);
	}
}
