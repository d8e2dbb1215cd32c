/*
 * Shows a dialog with the given update text. The download button closes it and opens the package
 * address from resources through ACTION_VIEW; the other button only closes it.
 */
package com.bravivan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bravivan.konkamobilev2.R;

/**
 * 新版本提示：显示服务端给出的更新说明，用户选择下载时用系统浏览器打开安装包地址（R.string.update_url）。
 */
public class UpdateManager {
	private final Context mContext;
	private final String updateInfo;

	public UpdateManager(Context context, String updateInfo) {
		this.mContext = context;
		this.updateInfo = updateInfo;
	}

	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.update_title);
		builder.setMessage(updateInfo);
		builder.setPositiveButton(R.string.download_button_title, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(mContext.getResources().getString(R.string.update_url)));
				// NEW_TASK lets the intent start even when mContext is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		builder.setNegativeButton(R.string.no_downLoad_button_title, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
