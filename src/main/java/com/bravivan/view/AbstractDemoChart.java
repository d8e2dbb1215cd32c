package com.bravivan.view;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * Base of the charts drawn through AChartEngine: builds the dataset and the renderer from plain
 * arrays and applies the common chart settings.
 */
public abstract class AbstractDemoChart implements IChart {

	/**
	 * One XYSeries per title, made of the matching x and y arrays; a series whose values are null
	 * stays empty.
	 */
	protected XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> xValues,
			List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xV = i < xValues.size() ? xValues.get(i) : null;
			double[] yV = i < yValues.size() ? yValues.get(i) : null;
			if (xV != null && yV != null) {
				for (int k = 0; k < Math.min(xV.length, yV.length); k++) {
					series.add(xV[k], yV[k]);
				}
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/** One XYSeriesRenderer per color, with the point style at the same index. */
	protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);
		renderer.setMargins(new int[] { 20, 30, 15, 20 });
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			if (i < styles.length) {
				r.setPointStyle(styles[i]);
			}
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/** Sets the chart and axis titles, the visible x and y ranges and the axis and label colors. */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
			String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}
}
