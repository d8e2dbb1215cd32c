/*
 * Stand-in for AChartEngine's GraphicalView (org.achartengine), which no registry serves.
 * A plain view that draws the chart it was built with: the title, axes, grid and labels, then each
 * series as a line with its points or as bars, or the category values as pie slices with their
 * names, in the colours of the series renderers. It draws a static picture (no pan or zoom).
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.Map;

public class GraphicalView extends View {

	private static final int[] DEFAULT_COLORS = { Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA, Color.CYAN };

	private final DefaultRenderer renderer;
	private final XYMultipleSeriesDataset dataset;
	private final CategorySeries category;
	private final boolean bars;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, boolean bars) {
		super(context);
		this.renderer = renderer;
		this.dataset = dataset;
		this.category = null;
		this.bars = bars;
	}

	GraphicalView(Context context, CategorySeries category, DefaultRenderer renderer) {
		super(context);
		this.renderer = renderer;
		this.dataset = null;
		this.category = category;
		this.bars = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getBackgroundColor());
		}
		int[] m = renderer.getMargins();
		float top = m[0], left = m[1], bottom = h - m[2], right = w - m[3];
		String title = renderer.getChartTitle();
		if (title != null && title.length() > 0) {
			text(canvas, renderer.getChartTitleTextSize(), renderer.getLabelsColor(), Paint.Align.CENTER);
			String[] lines = title.split("\n");
			for (int i = 0; i < lines.length; i++) {
				canvas.drawText(lines[i], w / 2f, (i + 1) * renderer.getChartTitleTextSize(), paint);
			}
			top = Math.max(top, lines.length * renderer.getChartTitleTextSize() + 10);
		}
		if (right - left < 10 || bottom - top < 10) {
			return;
		}
		if (category != null) {
			drawPie(canvas, left, top, right, bottom);
		} else {
			drawXY(canvas, (XYMultipleSeriesRenderer) renderer, left, top, right, bottom);
		}
	}

	private void drawXY(Canvas canvas, XYMultipleSeriesRenderer r, float left, float top, float right, float bottom) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				if (!isFinite(series.getX(i)) || !isFinite(series.getY(i))) continue;
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		if (bars) {
			minX -= 0.5;
			maxX += 0.5;
			minY = Math.min(minY, 0);
		}
		if (isFinite(r.getXAxisMin())) minX = r.getXAxisMin();
		if (isFinite(r.getXAxisMax())) maxX = r.getXAxisMax();
		if (isFinite(r.getYAxisMin())) minY = r.getYAxisMin();
		if (isFinite(r.getYAxisMax())) maxY = r.getYAxisMax();
		if (minX == Double.MAX_VALUE) { minX = 0; maxX = 1; }
		if (minY == Double.MAX_VALUE) { minY = 0; maxY = 1; }
		if (!(maxX > minX)) maxX = minX + 1;
		if (!(maxY > minY)) maxY = minY + 1;
		float sx = (float) ((right - left) / (maxX - minX)), sy = (float) ((bottom - top) / (maxY - minY));

		float labelSize = r.getLabelsTextSize();
		int yCount = Math.max(1, r.getYLabels());
		for (int i = 0; i <= yCount; i++) {
			double v = minY + i * (maxY - minY) / yCount;
			float y = bottom - (float) (v - minY) * sy;
			// Grid lines are always light grey here, whereas AChartEngine draws them in the
			// renderer's grid colour.
			if (r.isShowGrid()) line(canvas, left, y, right, y, Color.LTGRAY, 1);
			if (r.isShowLabels()) {
				text(canvas, labelSize, r.getYLabelsColor(), Paint.Align.RIGHT);
				canvas.drawText(format(v), left - 4, y + labelSize / 3, paint);
			}
		}
		for (int i = 0; i <= r.getXLabels(); i++) {
			if (r.getXLabels() == 0) break;
			double v = minX + i * (maxX - minX) / r.getXLabels();
			float x = left + (float) (v - minX) * sx;
			if (r.isShowGrid()) line(canvas, x, top, x, bottom, Color.LTGRAY, 1);
			if (r.isShowLabels()) {
				text(canvas, labelSize, r.getXLabelsColor(), Paint.Align.CENTER);
				canvas.drawText(format(v), x, bottom + labelSize + 4, paint);
			}
		}
		for (Map.Entry<Double, String> e : r.getXTextLabels().entrySet()) {
			if (e.getKey() < minX || e.getKey() > maxX || !r.isShowLabels()) continue;
			text(canvas, labelSize, r.getXLabelsColor(), Paint.Align.CENTER);
			canvas.drawText(e.getValue(), left + (float) (e.getKey() - minX) * sx, bottom + labelSize + 4, paint);
		}
		if (r.isShowAxes()) {
			line(canvas, left, bottom, right, bottom, r.getAxesColor(), 2);
			line(canvas, left, top, left, bottom, r.getAxesColor(), 2);
		}
		text(canvas, r.getAxisTitleTextSize(), r.getLabelsColor(), Paint.Align.RIGHT);
		canvas.drawText(r.getXTitle(), right, bottom + labelSize + r.getAxisTitleTextSize() + 8, paint);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(r.getYTitle(), left + 4, top + r.getAxisTitleTextSize(), paint);

		canvas.save();
		canvas.clipRect(left, top - 2 * labelSize, right, bottom);
		int count = dataset.getSeriesCount();
		for (int s = 0; s < count; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			SimpleSeriesRenderer sr = s < r.getSeriesRendererCount() ? r.getSeriesRendererAt(s) : null;
			int color = sr != null ? sr.getColor() : DEFAULT_COLORS[s % DEFAULT_COLORS.length];
			boolean values = r.isDisplayChartValues() || (sr != null && sr.isDisplayChartValues());
			float valueSize = sr != null ? sr.getChartValuesTextSize() : r.getChartValuesTextSize();
			float barWidth = (float) (sx * (1 - Math.min(0.9, r.getBarSpacing() / (1 + r.getBarSpacing())))) / count;
			float base = bottom - (float) (Math.max(minY, Math.min(0, maxY)) - minY) * sy;
			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				if (!isFinite(series.getX(i)) || !isFinite(series.getY(i))) continue;
				float x = left + (float) (series.getX(i) - minX) * sx;
				float y = bottom - (float) (series.getY(i) - minY) * sy;
				paint.setColor(color);
				if (bars) {
					float x0 = x - barWidth * count / 2 + s * barWidth;
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(x0, Math.min(y, base), x0 + barWidth, Math.max(y, base), paint);
				} else {
					if (path.isEmpty()) path.moveTo(x, y); else path.lineTo(x, y);
					point(canvas, sr, x, y, r.getPointSize(), color);
				}
				if (values) {
					text(canvas, valueSize, color, Paint.Align.CENTER);
					float gap = sr instanceof XYSeriesRenderer ? ((XYSeriesRenderer) sr).getChartValuesSpacing() : 5;
					canvas.drawText(format(series.getY(i)), x, y - gap, paint);
				}
			}
			if (!bars) {
				paint.setColor(color);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(sr instanceof XYSeriesRenderer ? ((XYSeriesRenderer) sr).getLineWidth() : 1);
				canvas.drawPath(path, paint);
			}
		}
		canvas.restore();

		// The legend is always drawn along the bottom edge, one coloured square and title per
		// series, whereas AChartEngine draws it only when the renderer's show-legend setting is on
		// and reserves space for it.
		float x = left;
		float legendSize = r.getLegendTextSize();
		for (int s = 0; s < count; s++) {
			SimpleSeriesRenderer sr = s < r.getSeriesRendererCount() ? r.getSeriesRendererAt(s) : null;
			int color = sr != null ? sr.getColor() : DEFAULT_COLORS[s % DEFAULT_COLORS.length];
			float y = getHeight() - 4;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			canvas.drawRect(x, y - legendSize * 0.7f, x + legendSize * 0.7f, y, paint);
			text(canvas, legendSize, color, Paint.Align.LEFT);
			String name = String.valueOf(dataset.getSeriesAt(s).getTitle());
			canvas.drawText(name, x + legendSize, y, paint);
			x += legendSize * 2 + paint.measureText(name);
		}
	}

	private void drawPie(Canvas canvas, float left, float top, float right, float bottom) {
		double total = 0;
		for (int i = 0; i < category.getItemCount(); i++) {
			total += Math.max(0, category.getValue(i));
		}
		if (total <= 0) {
			return;
		}
		float cx = (left + right) / 2, cy = (top + bottom) / 2;
		float radius = Math.min(right - left, bottom - top) * 0.35f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float start = 0;
		for (int i = 0; i < category.getItemCount(); i++) {
			float sweep = (float) (Math.max(0, category.getValue(i)) / total * 360);
			int n = renderer.getSeriesRendererCount();
			paint.setColor(n > 0 ? renderer.getSeriesRendererAt(i % n).getColor() : DEFAULT_COLORS[i % DEFAULT_COLORS.length]);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(oval, start, sweep, true, paint);
			if (renderer.isShowLabels()) {
				double mid = Math.toRadians(start + sweep / 2);
				float lx = cx + (float) Math.cos(mid) * (radius + 8);
				float ly = cy + (float) Math.sin(mid) * (radius + 8);
				text(canvas, renderer.getLabelsTextSize(), renderer.getLabelsColor(),
						Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
				canvas.drawText(category.getCategory(i), lx, ly + renderer.getLabelsTextSize() / 3, paint);
			}
			start += sweep;
		}
	}

	private void point(Canvas canvas, SimpleSeriesRenderer sr, float x, float y, float size, int color) {
		if (!(sr instanceof XYSeriesRenderer)) return;
		XYSeriesRenderer xr = (XYSeriesRenderer) sr;
		paint.setColor(color);
		paint.setStrokeWidth(1);
		paint.setStyle(xr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
		if (xr.getPointStyle() == PointStyle.SQUARE) {
			canvas.drawRect(x - size, y - size, x + size, y + size, paint);
		} else if (xr.getPointStyle() == PointStyle.CIRCLE) {
			canvas.drawCircle(x, y, size, paint);
		} else {
			Path p = new Path();
			p.moveTo(x, y - size);
			if (xr.getPointStyle() == PointStyle.DIAMOND) p.lineTo(x + size, y); else p.lineTo(x + size, y + size);
			if (xr.getPointStyle() == PointStyle.DIAMOND) p.lineTo(x, y + size);
			p.lineTo(x - size, xr.getPointStyle() == PointStyle.DIAMOND ? y : y + size);
			p.close();
			canvas.drawPath(p, paint);
		}
	}

	private void line(Canvas canvas, float x0, float y0, float x1, float y1, int color, float width) {
		paint.setColor(color);
		paint.setStrokeWidth(width);
		canvas.drawLine(x0, y0, x1, y1, paint);
	}

	private void text(Canvas canvas, float size, int color, Paint.Align align) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size);
		paint.setColor(color);
		paint.setTextAlign(align);
	}

	private static boolean isFinite(double v) {
		return !Double.isNaN(v) && !Double.isInfinite(v);
	}

	private static String format(double v) {
		return new DecimalFormat("0.##").format(v);
	}
}
