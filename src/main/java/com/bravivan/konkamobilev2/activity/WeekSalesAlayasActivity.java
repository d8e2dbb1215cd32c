/*
 * Shows a line chart built by SalesLineChart from the Sales_Analysis data for the current year, in
 * a landscape screen with a back button. onCreate styles the header, records the current year and
 * month, and then calls initData. initData shows a progress dialog and fetches the data on a
 * worker thread. The worker reports through handler with code 200 (data), 300 (null result) or 400
 * (exception). handler runs on the main thread, builds the chart for 200 and calls refresh to add
 * it to ll_sales_alaays, and each of the three codes dismisses the dialog.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.Sales_Analysis;
import com.bravivan.konkamobilev2.services.AnalysisServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.view.SalesLineChart;

import java.util.Calendar;

import org.achartengine.GraphicalView;

public class WeekSalesAlayasActivity extends BaseFullActivity {

    private Button btnBack, btnSave;
    private ProgressDialog pd;
    private GraphicalView lineView1;
    private LinearLayout ll_sales_alaays;
    /**
     * Both are captured once in onCreate from the device clock, and year is used for both the
     * request and the chart.
     */
    private int year,month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_alayas);
        TextView mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText(getResources().getString(R.string.title_activity_sales_alayas1));

        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        styleComm.setLogoStyle(mTitle);
        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        // btnBack
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // btnSave
        btnSave.setVisibility(View.INVISIBLE);
        btnSave.setText(R.string.save);

        ll_sales_alaays = (LinearLayout) findviewbyid(R.id.ll_sales_alayas);

        Calendar calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January gives 0.
        month=calendar.get(Calendar.MONTH);
        // This is called last so that year and ll_sales_alaays are already set when the worker
        // thread and handler use them.
        initData();
    }
    /**
     * The Handler is created during construction on the main thread, so it is bound to the main
     * Looper and handleMessage may touch views, which the worker thread must not do.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Sales_Analysis data = (Sales_Analysis) msg.obj;
                    SalesLineChart chart = new SalesLineChart();
                    // Builds the chart view from the received data and the year captured in
                    // onCreate; it only appears on screen once refresh attaches it.
                    lineView1 = chart.execute(WeekSalesAlayasActivity.this,data,WeekSalesAlayasActivity.this,year,0,2);
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    refresh();
                    break;
                case 300:
                    Toast.makeText(WeekSalesAlayasActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    break;
                case 400:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // For code 400, msg.obj is the caught exception, so the toast shows its
                    // toString text: the class name followed by the message.
                    Toast.makeText(WeekSalesAlayasActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private void initData()
    {
        // The dialog is non-cancelable so Back cannot close it before a result arrives; handler
        // dismisses it for each result code.
        dialog = getProgressDialog(getResources().getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                    AnalysisServices services =new AnalysisServices(WeekSalesAlayasActivity.this,WeekSalesAlayasActivity.this);
                    // A blocking call made off the main thread; the int year is sent as its
                    // decimal string.
                    Sales_Analysis data = services.getData(year+"","",2);
                    // A null result is reported as "no data" (300) rather than as an error.
                    if(data!=null){
                        Message msg = Message.obtain();
                        msg.what = 200;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }else {
                        Message msg = Message.obtain();
                        msg.what = 300;
                        handler.sendMessage(msg);
                    }
                    } catch (Exception e) {
                        Message errMsg = Message.obtain();
                        errMsg.what = 400;
                        errMsg.obj = e;
                        handler.sendMessage(errMsg);
                    }

                }
            }).start();

        } catch (Exception e) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            Message msg = Message.obtain();
            msg.what = 400;
            msg.obj = e;
            handler.sendMessage(msg);
        }
    }

    /**
     * Suppresses the deprecation warning for FILL_PARENT, the older name of MATCH_PARENT.
     */
    @SuppressWarnings("deprecation")
    private void refresh(){

        // Appends the chart without clearing the container, so each successful load adds one more
        // view.
        ll_sales_alaays.addView(lineView1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces landscape on every resume, and the check avoids re-requesting it when it is
        // already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a still-showing dialog before the window goes away avoids a leaked window; the
        // chart views are cleared and the field nulled only in that case.
        if (dialog !=null && dialog.isShowing()){
            dialog.dismiss();
            ll_sales_alaays.removeAllViews();
            dialog=null;
        }
    }
}
