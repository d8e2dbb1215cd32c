/*
 * Profile screen that shows the user's picture, whose file path is kept under the key "my_picutre"
 * through SPUtil. initPiciture reads that path and draws a scaled bitmap from it. onActivityResult
 * stores a new path, then calls loadMyInfo and initPiciture to refresh. The path comes from a
 * picked gallery image for request code 1, or is built from UploadFiles.LOCALDIR and
 * localTempImgFileName for code 0.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.PictureUtil;
import com.bravivan.util.SPUtil;
import com.bravivan.util.UploadFiles;

public class MyInfoActivity extends BaseFullActivity {

	private Button btnSave, btnBack;
	TextView mTitle;
	LinearLayout select_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		init();
		loadMyInfo();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_info, menu);
		return true;
	}

	public void init() {
		select_type = (LinearLayout) findViewById(R.id.selectreport_type);
		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_my_info));

		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		// 美观
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		// 按钮加载
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnBack.setVisibility(View.VISIBLE);
		// This last visibility call wins, so the save button ends up hidden despite the two lines
		// above.
		btnSave.setVisibility(View.GONE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyInfoActivity.this.finish();
			}
		});
		initPiciture();
	}

	public void initPiciture() {
		SPUtil sputil=new SPUtil(this);
		String mypicutre=	sputil.getValue("my_picutre", null);
		ImageView iv_myinfo=(ImageView)findViewById(R.id.iv_my_info0);
		// Nothing is drawn when the view is missing or no path has been saved yet, so the layout's
		// own image stays.
		if(iv_myinfo!=null&&mypicutre!=null)
		{
			PictureUtil.getSmallBitmap(mypicutre);
			new ThumbnailUtils();
			Bitmap bm=PictureUtil.getSmallBitmap(mypicutre);
			BitmapDrawable bd = new BitmapDrawable(bm);
			 iv_myinfo.setImageDrawable(bd);
		}
	}



	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SPUtil spUtil=new SPUtil(this);
		// Cancelled or failed results skip both branches, but super is still called at the end.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1: data holds the picked image's content Uri, and the file path is read from
			// the MediaStore DATA column.
			case 1:
				try {
					Uri originalUri = data.getData(); // 获得图片的uri
					getContentResolver();
					String[] proj = { MediaStore.Images.Media.DATA };
					// 好像是android多媒体数据库的封装接口，具体的看Android文档
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					// 按我个人理解 这个是获得用户选择的图片的索引值
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					for(int index=0;index<cursor.getCount()-1;index++)
					{
					}
					// Reads the first row, which moveToFirst selected. A null cursor or an empty
					// result throws here and shows the "Failed" toast.
					String path = cursor.getString(column_index);
					// The path is kept in localTempImgFileName as well as through SPUtil.
					localTempImgFileName=path;
					spUtil.setValue("my_picutre", path);
					loadMyInfo();
					initPiciture();
					Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
				}
				break;
			// Request 0 ignores data and builds the path by joining UploadFiles.LOCALDIR with
			// localTempImgFileName, so that name has to be set before this result comes back.
			case 0:
				try {
					try {
						String filepath = UploadFiles.LOCALDIR
								+ localTempImgFileName;
						spUtil.setValue("my_picutre", filepath);
						loadMyInfo();
						initPiciture();
						Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						// Failures here are only logged; unlike request 1, no failure toast is
						// shown.
						e.printStackTrace();
					}
				} catch (Throwable ex) {
					throw ex;
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
