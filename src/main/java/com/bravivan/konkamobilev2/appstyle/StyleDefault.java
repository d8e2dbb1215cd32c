/*
 * Default theme for IStyle: default button and top bar drawables, the leader_top logo, and smaller
 * buttons than the blue and white themes.
 */
package com.bravivan.konkamobilev2.appstyle;

import com.bravivan.konkamobilev2.R;

public class StyleDefault implements IStyle {

	/**
	 * Back and set buttons are 33 by 20 while save is wider at 38 by 20; the fields are
	 * package-private and mutable, and the getters return their current values.
	 */
	int widthBtnBack = 33;
	int heigthBtnBack = 20;
	int widthBtnSave = 38;
	int heigthBtnSave = 20;
	int widthBtnSet = 33;
	int heigthBtnSet = 20;

	@Override
	public int getWidthBtnBack() {
		return widthBtnBack;
	}

	@Override
	public int getWidthBtnSave() {
		return widthBtnSave;
	}

	@Override
	public int getHeigthBtnBack() {
		return heigthBtnBack;
	}

	@Override
	public int getHeigthBtnSave() {
		return heigthBtnSave;
	}

	@Override
	public int getHeigthBtnSet() {
		return heigthBtnSet;
	}

	@Override
	public int getWidthBtnSet() {
		return widthBtnSet;
	}

	@Override
	public int getBtnBackPicId() {
		return R.drawable.btn_back_default;
	}

	@Override
	public int getBtnSavePicId() {
		return R.drawable.btn_save_default;
	}

	@Override
	public int getBtnSetPicId() {
		return R.drawable.btn_set_default;
	}

	@Override
	public int getLnBGPicId() {
		return R.drawable.top_bg_default;
	}

	@Override
	public int getLogoPicId() {
		return R.drawable.leader_top;
	}
}
