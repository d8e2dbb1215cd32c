/*
 * White theme for IStyle: white button and top bar drawables, the same top logo as the blue theme,
 * and every button sized 58 by 33.
 */
package com.bravivan.konkamobilev2.appstyle;

import com.bravivan.konkamobilev2.R;

public class StyleWhite implements IStyle {

	/**
	 * Sizes match StyleBlue exactly, so only the drawables differ; fields are package-private and
	 * mutable, read back as they stand by the getters.
	 */
	int widthBtnBack = 58;
	int heigthBtnBack = 33;
	int widthBtnSave = 58;
	int heigthBtnSave = 33;
	int widthBtnSet = 58;
	int heigthBtnSet = 33;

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
		return R.drawable.btn_back_white;
	}

	@Override
	public int getBtnSavePicId() {
		return R.drawable.btn_save_white;
	}

	@Override
	public int getBtnSetPicId() {
		return R.drawable.btn_set_white;
	}

	@Override
	public int getLnBGPicId() {
		return R.drawable.top_bg_white;
	}

	@Override
	public int getLogoPicId() {
		return R.drawable.top;
	}
}
