/*
 * Shows the device's JPEG and PNG images in a grid led by a camera entry, and lets the user take a
 * new photo or return several chosen image paths. getImages queries MediaStore on a worker thread,
 * fills imageList, and sends SCAN_OK so the handler builds the GroupAdapter on the UI thread.
 * Camera launches the system camera to write into UploadFiles.LOCALDIR, and onActivityResult puts
 * the new path right after the camera entry. Selected posts runnableUi2, which reads the adapter's
 * selection map and returns the chosen paths under "imageList".
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.GroupAdapter;
import com.bravivan.util.ImageBean;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.UploadFiles;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CaptureMultiImageActivity extends BaseFullActivity {
	private static final int GET_IMAGE_VIA_CAMERA = 0;
	LinearLayout select_type;
	TextView mTitle;
	private Button btnSave;
	private Button btnBack;
	ProgressDialog mProgressDialog;
	List<ImageBean> imageList = new ArrayList<ImageBean>();
	GridView mGroupGridView;
	GroupAdapter adapter;
	protected static final int SCAN_OK = 0;

	
	/**
	 * Builds the adapter only on SCAN_OK. onActivityResult and runnableUi2 both use adapter, so
	 * they depend on the scan having finished first.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCAN_OK:
				mProgressDialog.dismiss();
				adapter = new GroupAdapter(CaptureMultiImageActivity.this,
						CaptureMultiImageActivity.this, imageList,
						mGroupGridView);
				mGroupGridView.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_multi_image);
		mGroupGridView = (GridView) findViewById(R.id.gridView);
		init();
		getImages();
	}

	public void init() {
		select_type = (LinearLayout) findViewById(R.id.selectreport_type);
		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_multi_image));
		btnSave = (Button) findViewById(R.id.btnCustom);

		btnBack = (Button) findViewById(R.id.btnBack);

		btnSave = (Button) findViewById(R.id.btnCustom);

		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);

		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		
		// The save button stays hidden; selected images are returned through Selected instead.
		btnSave.setVisibility(View.GONE);
		btnSave.setText(R.string.save);
		btnBack.setVisibility(View.VISIBLE);
		btnSave.setVisibility(View.GONE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.capture_multi_image, menu);
		return true;
	}
	
	/**
	 * 使用ContentProvider读取SD卡所有图片。
	 */
	private void getImages() {
		// The dialog is dismissed only by SCAN_OK. If the query returns a null cursor, no message
		// is sent and the dialog stays open.
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = CaptureMultiImageActivity.this
						.getContentResolver();
				// Matches either MIME type and sorts by DATE_MODIFIED with the default ascending
				// order, so the oldest images come first.
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED);

				if (mCursor != null) {
					imageList.clear();
					// Index 0 is always a placeholder with folder name "+" and no file name, so
					// real images start at index 1. For each real image, folderName holds the full
					// path and filename holds only the last path segment.
					ImageBean mImageBean = new ImageBean();
					mImageBean.setFolderName("+");
					imageList.add(mImageBean);
					while (mCursor.moveToNext()) {
						String path = mCursor.getString(mCursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						// 获取该图片的文件名
						File file = new File(path);
						String filename = file.getName();
						mImageBean = new ImageBean();
						mImageBean.setFolderName(path);
						mImageBean.setFilename(filename);
						imageList.add(mImageBean);
					}
					// imageList is filled on this worker thread and read by the handler on the UI
					// thread only after this message.
					mHandler.sendEmptyMessage(SCAN_OK);
					mCursor.close();
				}
			}
		}).start();

	}
	
	@Override
	public void Camera(View v) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File file = new File(UploadFiles.LOCALDIR);
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyyMMddHHmmss");

				Date date = new Date();
				// 照片的命名
				localTempImgFileName = "" + format.format(date) + ".jpg";
				File fileDir = new File(UploadFiles.LOCALDIR);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				// 生成动作
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定开启系统相机的Action
				File out = new File(fileDir, localTempImgFileName);
				Uri uri = Uri.fromFile(out);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// EXTRA_OUTPUT makes the camera write the full image to that file rather than
				// returning a thumbnail in the result intent.
				startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(CaptureMultiImageActivity.this, "没有找到储存目录",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(CaptureMultiImageActivity.this, "没有储存卡",
					Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GET_IMAGE_VIA_CAMERA:
				try {
					// The path comes from LOCALDIR and the adapter's camera_pic_name. The new
					// entry goes in at index 1, just after the camera placeholder, and shifts
					// every later image down by one. Any exception is printed and the grid is left
					// unchanged.
					String filepath = UploadFiles.LOCALDIR + adapter.camera_pic_name;
					Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
					if (imageList != null) {
						ImageBean mImageBean = new ImageBean();
						mImageBean.setFilename(filepath);
						mImageBean.setFolderName(filepath);
						if (imageList != null) {
							imageList.add(1, mImageBean);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (Exception rte) {
					rte.printStackTrace();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Hands off to runnableUi2 through the handler, so the result is built on the UI thread.
	 */
	public void Selected(View v)
	{
	    new Thread(new Runnable() {
			
		    	@Override
			public void run() {
				mHandler.post(runnableUi2);
			}
		}).start();	
	}
	
	String localTempImgFileName = "";
	/**
	 * Walks the adapter's selection map, keyed by list position, and keeps only entries set to
	 * true whose key is inside imageList. For example, {1:true, 3:false} with four entries returns
	 * only imageList[1]'s path, while a selected key 0 would return "+".
	 */
	Runnable runnableUi2 = new Runnable() {
		@Override
		public void run() {

		    ArrayList listFile = new ArrayList();
		    
		    Iterator<Map.Entry<Integer, Boolean>> it=adapter.mSelectMap.entrySet().iterator();
		    while (it.hasNext())
		    {
				Map.Entry<Integer, Boolean> kvp = it.next();
				if (kvp.getValue()) {
					if(imageList.size()>kvp.getKey())
					    listFile.add(imageList.get(kvp.getKey()).getFolderName());
				}
		    }
		    KonkaLog.i(listFile.toString());
			
			Intent intent = new Intent(CaptureMultiImageActivity.this,
					CaptureMultiImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("imageList", listFile);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);

			finish();
		}
	};

	
}
