/*
 * Builds and shows an AlertDialog with a fixed title and up to two buttons. Their titles are set
 * first through the setters, because showAlertDialog reads them when it builds the dialog. Each
 * button click dismisses the dialog, then acts by comparing the button's title with three string
 * resources.
 */
package com.bravivan.konkamobilev2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.baseactivity.BasePdListActivity;

/**
 * 提示框：只显示设了标题的按钮。按钮做什么由标题决定：网络设置打开系统网络设置，产品设置打开产品型号设置，
 * 退出关闭当前界面；其他标题只关闭提示框。
 */
public class AlertDialogComm {
	private final Activity mActivity;
	private String mbutton1Title;
	private String mbutton2Title;

	public AlertDialogComm(Activity activity) {
		this.mActivity = activity;
	}

	public void setMbutton1Title(String title) {
		this.mbutton1Title = title;
	}

	public void setMbutton2Title(String title) {
		this.mbutton2Title = title;
	}

	public void showAlertDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("提示");
		builder.setMessage(message);
		if (mbutton1Title != null) {
			builder.setPositiveButton(mbutton1Title, listener(mbutton1Title));
		}
		if (mbutton2Title != null) {
			builder.setNegativeButton(mbutton2Title, listener(mbutton2Title));
		}
		// With neither title set, one confirm button is added so the dialog can still be closed.
		if (mbutton1Title == null && mbutton2Title == null) {
			builder.setPositiveButton("确定", listener(""));
		}
		builder.create().show();
	}

	/**
	 * The title is captured when the dialog is built, so calling the setters later does not change
	 * what an existing dialog's buttons do.
	 */
	private DialogInterface.OnClickListener listener(final String title) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The comparison is exact, so a button title must match the resource text
				// character for character to trigger its action.
				if (title.equals(mActivity.getString(R.string.network_set))) {
					mActivity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				} else if (title.equals(mActivity.getString(R.string.product_set))) {
					mActivity.startActivity(new Intent(mActivity, BasePdListActivity.class));
				} else if (title.equals(mActivity.getString(R.string.app_exit))) {
					mActivity.finish();
				}
			}
		};
	}
}
