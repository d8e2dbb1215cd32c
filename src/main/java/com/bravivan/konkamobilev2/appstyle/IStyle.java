/*
 * Describes a theme: drawable ids for the top bar background, logo and back, save and set buttons,
 * plus each button's width and height.
 */
package com.bravivan.konkamobilev2.appstyle;

public interface IStyle {
	public int getLnBGPicId();

	public int getBtnBackPicId();

	public int getBtnSavePicId();

	public int getBtnSetPicId();

	public int getLogoPicId();

	public int getWidthBtnBack();

	public int getWidthBtnSave();

	public int getWidthBtnSet();

	public int getHeigthBtnBack();

	public int getHeigthBtnSave();

	public int getHeigthBtnSet();
}
