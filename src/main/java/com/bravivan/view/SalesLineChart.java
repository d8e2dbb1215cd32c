/*
 * Turns one Sales_Analysis record into an achartengine line chart view of four sales series: a
 * year by month, a year by week, or one month by day. The six-argument execute picks the x points
 * and a divisor from the type. It then converts each string series through ParseData, styles the
 * renderer, and passes titles, x arrays and values to buildDataset. The divisor lives in the
 * ScalingRatio field, so it is state shared between the two methods, and ParseData must run only
 * after execute's switch has set it. parseData strips wrapper characters from titles and time
 * labels.
 */
package com.bravivan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import com.bravivan.konkamobilev2.model.Sales_Analysis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 销售折线图
 */
public class SalesLineChart extends AbstractDemoChart {

    /**
     * Divisor applied to every y value and shown after '*' in the chart title. It is 0 until
     * execute sets it, and an unrecognized type leaves the previous call's value in place.
     */
    private double ScalingRatio = 0;

    /**
     * Returns the chart name.
     * 
     * @return the chart name
     */
    @Override
    public String getName() {
        return "Average temperature";
    }

    /**
     * Returns the chart description.
     * 
     * @return the chart description
     */
    @Override
    public String getDesc() {
        return "The average temperature in 4 Greek islands (line chart)";
    }

    /**
     * Builds the sales line chart view.
     * 
     * @param context
     *            the context
     * @param type
     *            1: yearly (by month), 2: by week, 3: monthly (by day)
     * @return the chart view
     */
    public GraphicalView execute(Context context, Sales_Analysis sales_alayas, Activity activity, int year, int month,
            int type) {
        String[] titles = parseData(sales_alayas.getTitle_sort(), false, type); // 数据类别
        String title = sales_alayas.getTitle();// 图例头
        String subtext = sales_alayas.getSubText();// 图例尾
        List<double[]> values;
        List<double[]> x_tempdata = new ArrayList<double[]>();
        // Of the parsed time labels only time.length is read later, to size the x pan range.
        String[] time = parseData(sales_alayas.getTime(), true, type); // 横坐标
        // 根据不同的列表、不同类别设置x数据量
        switch (type) {
            // Yearly view: twelve month points per title, with values in units of 10000, so 123456
            // plots as 12.3456.
            case 1:
                ScalingRatio = 10000.0;
                for (int i = 0; i < titles.length; i++) {
                    x_tempdata.add(new double[] {
                            1d, 2d, 3d, 4d, 5d, 6d, 7d, 8d, 9d, 10d, 11d, 12d
                    });
                }
                break;
            case 2:
                // Weekly view: a fixed 52 points, 1 to 52, per title, with values in units of
                // 5000, so 12500 plots as 2.5.
                ScalingRatio = 5000.0;
                for (int i = 0; i < titles.length; i++) {
                    double[] x_temtemp = new double[52];
                    for (int j = 0; j < 52; j++) {
                        x_temtemp[j] = j + 1;
                    }
                    x_tempdata.add(x_temtemp);
                }
                break;
            // Monthly view: one point per day of the month, in units of 1000, so 4500 plots as 4.5.
            case 3:
                ScalingRatio = 1000.0;
                Calendar calendar = Calendar.getInstance();
                // clear() drops the current time fields so that only the year, the zero-based
                // month and day 1 decide the month; month arrives 1-based, hence month - 1. A
                // leap-year February gives 29 days.
                calendar.clear();
                calendar.set(year, month - 1, 1);
                int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < titles.length; i++) {
                    double[] x_days = new double[days];
                    for (int j = 0; j < days; j++) {
                        x_days[j] = j + 1;
                    }
                    x_tempdata.add(x_days);
                }
                break;
            // Any other type leaves x_tempdata empty, so ParseData returns null for every series.
            default:
                break;
        }
        values = new ArrayList<double[]>();
        // The four series are added in a fixed order, and the color and point-style arrays below
        // list one entry per series in that same order.
        values.add(ParseData(sales_alayas.getCurrentSales(), x_tempdata));
        values.add(ParseData(sales_alayas.getCurrentSettlement(), x_tempdata));
        values.add(ParseData(sales_alayas.getRetailSales(), x_tempdata));
        values.add(ParseData(sales_alayas.getRetaiSettlement(), x_tempdata));

        int[] colors = new int[] {
                Color.rgb(197, 65, 34),
                Color.rgb(197, 118, 34),
                Color.rgb(131, 212, 16),
                Color.rgb(16, 212, 25)
        };
        PointStyle[] styles = new PointStyle[] {
                PointStyle.CIRCLE, PointStyle.DIAMOND, PointStyle.TRIANGLE, PointStyle.SQUARE
        };
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        int length = renderer.getSeriesRendererCount();
        // Styles each series renderer that buildRenderer created: filled points, 5px lines and
        // value-label spacing. setDisplayChartValues(false) further down still hides the value
        // labels.
        for (int i = 0; i < length; i++) {
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setChartValuesTextSize(15f);// 设置数值标签字体大小
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setChartValuesSpacing(7);// 设置距离线图点的间距
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setDisplayChartValuesDistance(5);// 设置数值标签之间的最小距离
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setLineWidth(5f);// 设置线的粗细
        }
        // 设置chart显示的样式
        if (type == 1) {
            // title.split("-")[1] needs at least one '-' in the title, otherwise it throws
            // ArrayIndexOutOfBoundsException. The '*' suffix states the unit, e.g. '*10000' in the
            // yearly view.
            setChartSettings(renderer, "(" + year + ")年度-" + title.split("-")[1] + "\n" +
                    subtext + "*" + (int) ScalingRatio, "月", "", 0.5, 12.5, 0, 32, Color.GRAY,
                    Color.BLACK);
        } else if (type == 2) {
            // Same as the yearly branch except for the x-axis label 周; all three branches pass
            // identical numeric bounds.
            setChartSettings(renderer, "(" + year + ")年度-" + title.split("-")[1] + "\n" +
                    subtext + "*" + (int) ScalingRatio, "周", "", 0.5, 12.5, 0, 32,
                    Color.GRAY, Color.BLACK);
        } else if (type == 3) {
            System.out.println("month: " + month);
            // The monthly title shows both year and month; the same '-' requirement on title
            // applies.
            setChartSettings(renderer, "(" + year + "年" + month + "月)-" +
                            title.split("-")[1] + "\n" +
                            subtext + "*" + (int) ScalingRatio, "日", "", 0.5, 12.5, 0, 32, Color.GRAY,
                    Color.BLACK);
        }
        renderer.setXLabels(12); // 设置x轴的刻度个数
        renderer.setYLabels(10);// 设置y轴的刻度个数
        renderer.setApplyBackgroundColor(true); // 是否设置背景色
        renderer.setFitLegend(true);// 根据顶部图例设置图形的大小
        // An alpha of 0 makes the margin area fully transparent.
        renderer.setMarginsColor(Color.argb(0, 0xf3, 0xf3, 0xf3)); // 边距颜色
        // achartengine reads margins as top, left, bottom, right: 100 pixels on three sides and
        // none on the right.
        renderer.setMargins(new int[] {
                100, 100, 100, 0
        });
        renderer.setChartTitleTextSize(50);// 标题字体大小
        renderer.setAxisTitleTextSize(30);// 轴标题字体大小
        renderer.setLabelsTextSize(30);// 轴显示的标签字体大小
        renderer.setChartValuesTextSize(30);// 线图点上的数值大小
        renderer.setLegendTextSize(40);// 顶部图例大小
        renderer.setLegendHeight(0);// 图例的大小
        renderer.setShowGrid(true);// 是否显示网格
        renderer.setPanEnabled(true, true);// 设置图形是否能够移动
        renderer.setDisplayChartValues(false);// 不显示点上的数值
        renderer.setExternalZoomEnabled(false);// 禁止外部缩放
        renderer.setClickEnabled(false);// 禁止点击事件显示对应点
        // The Y zoom-in limit sits one sixth above the current Y maximum; a maximum of 32 gives
        // about 37.33.
        renderer.setZoomInLimitY(renderer.getYAxisMax() + renderer.getYAxisMax() / 6);
        renderer.setZoomInLimitX(12);
        renderer.setAxesColor(Color.BLACK); // 设置轴颜色
        renderer.setXLabelsAlign(Paint.Align.RIGHT); // 设置xy轴刻度参照位置
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        // Panning may run two units past the label count, so 12 months give 14.
        int x_panlimit = time.length + 2;
        System.out.println("time.length:" + time.length);
        if (type == 3) {
            // The monthly view uses a fixed 33, which is the longest month of 31 days plus 2.
            x_panlimit = 33;
        }
        // The order is minX, maxX, minY, maxY. Y may pan upward with no practical bound but not
        // below zero.
        renderer.setPanLimits(new double[] {
                0, x_panlimit, 0, Integer.MAX_VALUE
        }); // 限制图形可移动的范围
        // Same minX, maxX, minY, maxY order, bounding how far the chart can be zoomed.
        renderer.setZoomLimits(new double[] {
                0.5, 20, 1, 150
        }); // 控制图缩放level
        System.out.println("x_size:" + x_tempdata.size() + "--values:" + values.size());
        return ChartFactory.getLineChartView(context, buildDataset(titles, x_tempdata, values),
                renderer);
    }

    @Override
    public Intent execute(Context context) {
        // Returns no Intent. This chart is only built as a view, through the six-argument execute.
        return null;
    }

    /**
     * 解析设置数据
     * 
     * @param data y数据
     * @param x_tempdata 当前x长度数据，与y数据长度对应
     * @return
     */
    private double[] ParseData(String[] data, List<double[]> x_tempdata) {
        // Builds a y array as long as the first x array, so every series gets the same point
        // count. Entries past data.length stay 0.0, and data longer than that array throws
        // ArrayIndexOutOfBoundsException. Returns null for null or empty data, or when there are
        // no x arrays.
        double[] d;
        if (data != null && data.length > 0 && x_tempdata.size() > 0) {
            d = new double[x_tempdata.get(0).length];
            for (int i = 0; i < d.length; i++) {
                d[i] = 0.0;
            }
            for (int i = 0; i < data.length; i++) {
                try {
                    // Division by ScalingRatio requires execute to set it first. With a ratio of 0
                    // the result is Infinity, or NaN for a zero value.
                    d[i] = Double.parseDouble(data[i].toString().trim()) / ScalingRatio;
                } catch (Exception e) {
                    // A value that fails to parse, such as "\"2500\"", is retried with its first
                    // and last character removed, giving 2500. A second failure propagates out of
                    // the method.
                    String temdata = data[i].substring(1, data[i].length() - 1);
                    d[i] = Double.parseDouble(temdata) / ScalingRatio;
                }
            }
        } else {
            d = null;
        }
        return d;
    }

    /**
     * 解析获取到的数据
     * 
     * @param data 需来解析的数据
     * @param needChaifen 是否需要按数据类型拆分
     * @param type 数据的类型，1:年度数据，2:周数据，3:月数据
     * @return
     */
    private String[] parseData(String[] data, boolean needChaifen, int type) {
        // Produces one output slot per input, and data must not be null. When needChaifen is set
        // and the type is not 1 to 3, the slots stay null.
        String[] re_data = new String[data.length];
        if (needChaifen) {
            for (int i = 0; i < data.length; i++) {
                if (type == 1) {
                    // Drops the first and last character; if 年 remains, the first five characters
                    // are cut as well.
                    re_data[i] = data[i].substring(1, data[i].length() - 1);
                    if (re_data[i].contains("年"))
                        re_data[i] = re_data[i].substring(5);
                } else if (type == 2) {
                    re_data[i] = data[i].substring(1, data[i].length() - 1);
                } else if (type == 3) {
                    // Keeps the third '-'-separated part up to 号, so 'x-y-15号' becomes '15'. Fewer
                    // than three parts throws.
                    re_data[i] = data[i].split("-")[2].split("号")[0];
                }
            }
        } else {
            for (int i = 0; i < data.length; i++) {
                re_data[i] = data[i].substring(1, data[i].length() - 1);
            }
        }
        return re_data;
    }
}
