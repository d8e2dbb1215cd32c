/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer): the axes, labels
 * and ranges of a line or bar chart. Pan, zoom and click settings are kept; the stand-in's view is static.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.LinkedHashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

	private String xTitle = "";
	private String yTitle = "";
	/**
	 * Unset bounds are NaN here, while AChartEngine marks them with MathHelper.NULL_VALUE, which
	 * is Double.MAX_VALUE, and checks them with isMinXSet and similar methods.
	 */
	private double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
	private int xLabels = 5;
	private int yLabels = 5;
	private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;
	private int xLabelsColor = Color.DKGRAY;
	private int yLabelsColor = Color.DKGRAY;
	private int marginsColor = Color.TRANSPARENT;
	private float axisTitleTextSize = 12;
	private float chartValuesTextSize = 10;
	private boolean displayChartValues;
	private float pointSize = 3;
	private double barSpacing;
	private boolean panXEnabled = true, panYEnabled = true;
	private boolean externalZoomEnabled;
	private boolean clickEnabled;
	private double zoomInLimitX, zoomInLimitY;
	private double[] panLimits;
	private double[] zoomLimits;

	public void setXTitle(String title) {
		xTitle = title;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public double getXAxisMin() {
		return xMin;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public double getXAxisMax() {
		return xMax;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public double getYAxisMin() {
		return yMin;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	/** NaN while no maximum is set. */
	public double getYAxisMax() {
		return yMax;
	}

	/** {xMin, xMax, yMin, yMax} */
	public void setRange(double[] range) {
		xMin = range[0];
		xMax = range[1];
		yMin = range[2];
		yMax = range[3];
	}

	/** How many numeric labels the x axis shows; 0 leaves only the text labels. */
	public void setXLabels(int count) {
		xLabels = count;
	}

	public int getXLabels() {
		return xLabels;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	/**
	 * AChartEngine returns this through getXLabelsAlign; this stub has no getter, so the value is
	 * stored and never read.
	 */
	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	/**
	 * This is also stored only; AChartEngine reads it back with getYLabelsAlign.
	 */
	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	/** The stand-in has one y scale, so scale is not used. */
	public void setYLabelsColor(int scale, int color) {
		yLabelsColor = color;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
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

	public void setPointSize(float size) {
		pointSize = size;
	}

	public float getPointSize() {
		return pointSize;
	}

	/** The gap between bars as a share of a bar's width. */
	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public double getBarSpacing() {
		return barSpacing;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panXEnabled = x;
		panYEnabled = y;
	}

	public void setExternalZoomEnabled(boolean enabled) {
		externalZoomEnabled = enabled;
	}

	public void setClickEnabled(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setZoomInLimitX(double limit) {
		zoomInLimitX = limit;
	}

	public void setZoomInLimitY(double limit) {
		zoomInLimitY = limit;
	}

	public void setPanLimits(double[] limits) {
		panLimits = limits;
	}

	public void setZoomLimits(double[] limits) {
		zoomLimits = limits;
	}
}
