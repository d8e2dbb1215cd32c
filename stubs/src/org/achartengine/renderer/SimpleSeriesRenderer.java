/* Stand-in for AChartEngine's SimpleSeriesRenderer (org.achartengine.renderer): how one series is drawn. */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Keeps one series' colour and value-label settings as plain fields that the getters read back.
 */
public class SimpleSeriesRenderer {

	private int color = Color.BLUE;
	private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
	private float chartValuesTextSize = 10;
	private boolean displayChartValues;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		chartValuesTextAlign = align;
	}

	public Paint.Align getChartValuesTextAlign() {
		return chartValuesTextAlign;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}
}
