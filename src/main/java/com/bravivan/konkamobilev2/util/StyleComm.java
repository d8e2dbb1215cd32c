/*
 * Takes every picture and size from one StyleDefault instance created in the constructor and
 * applies them to title-bar views. Each public method ignores a null view, and buttons are told
 * apart only by view id.
 */
package com.bravivan.konkamobilev2.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.appstyle.IStyle;
import com.bravivan.konkamobilev2.appstyle.StyleDefault;

/**
 * 把界面风格（konkamobilev2.appstyle）应用到标题栏：背景、标题图和返回/保存/设置按钮的图片与尺寸。
 */
public class StyleComm {
	private final Activity mActivity;
	private final IStyle style;

	public StyleComm(Activity activity) {
		this.mActivity = activity;
		this.style = new StyleDefault();
	}

	/** 设置按钮样式：btnBack 为返回按钮，btnCustom 为保存按钮，其他为设置按钮 */
	public void setViewStyle(Button button) {
		if (button == null) {
			return;
		}
		// Any id other than btnBack or btnCustom, including unrelated buttons, gets the settings
		// picture and size.
		if (button.getId() == R.id.btnBack) {
			apply(button, style.getBtnBackPicId(), style.getWidthBtnBack(), style.getHeigthBtnBack());
		} else if (button.getId() == R.id.btnCustom) {
			apply(button, style.getBtnSavePicId(), style.getWidthBtnSave(), style.getHeigthBtnSave());
		} else {
			apply(button, style.getBtnSetPicId(), style.getWidthBtnSet(), style.getHeigthBtnSet());
		}
	}

	/** 设置标题背景样式 */
	public void setLinerBGStyle(LinearLayout layout) {
		if (layout != null) {
			layout.setBackgroundResource(style.getLnBGPicId());
		}
	}

	/** 设置标题样式 */
	public void setLogoStyle(TextView title) {
		if (title != null) {
			title.setBackgroundResource(style.getLogoPicId());
		}
	}

	private void apply(View view, int picId, int widthDp, int heightDp) {
		view.setBackgroundResource(picId);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view that has not been given layout params yet gets only its background set here.
		if (params != null) {
			float density = mActivity.getResources().getDisplayMetrics().density;
			// Converts dp to pixels, rounding to the nearest pixel: 40 dp at density 1.5 gives
			// 40*1.5+0.5 = 60.5, cast to 60.
			params.width = (int) (widthDp * density + 0.5f);
			params.height = (int) (heightDp * density + 0.5f);
			// Setting the params again makes the view lay itself out with the new size.
			view.setLayoutParams(params);
		}
	}
}
