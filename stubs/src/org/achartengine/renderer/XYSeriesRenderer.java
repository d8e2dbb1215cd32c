/* Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine.renderer): a line series' look. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

	private PointStyle pointStyle = PointStyle.CIRCLE;
	private boolean fillPoints;
	private float chartValuesSpacing = 5;
	private int displayChartValuesDistance = 100;
	private float lineWidth = 1;

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	public void setChartValuesSpacing(float spacing) {
		chartValuesSpacing = spacing;
	}

	public float getChartValuesSpacing() {
		return chartValuesSpacing;
	}

	/**
	 * This value is stored only; AChartEngine's class has getDisplayChartValuesDistance, but this
	 * stub has no getter.
	 */
	public void setDisplayChartValuesDistance(int distance) {
		displayChartValuesDistance = distance;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}
}
