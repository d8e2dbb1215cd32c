/*
 * Blue theme for IStyle: returns the blue button and top bar drawables with the top logo, and
 * sizes every button 58 by 33.
 */
package com.bravivan.konkamobilev2.appstyle;

import com.bravivan.konkamobilev2.R;

public class StyleBlue implements IStyle {
	/**
	 * Size fields are package-private and not final, so code in the same package can change them
	 * after construction; the getters return the current values.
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
		return R.drawable.btn_back_blue;
	}

	@Override
	public int getBtnSavePicId() {
		return R.drawable.btn_save_blue;
	}

	@Override
	public int getBtnSetPicId() {
		return R.drawable.btn_set_blue;
	}

	@Override
	public int getLnBGPicId() {
		return R.drawable.top_bg_blue;
	}

	@Override
	public int getLogoPicId() {
		return R.drawable.top;
	}
}
