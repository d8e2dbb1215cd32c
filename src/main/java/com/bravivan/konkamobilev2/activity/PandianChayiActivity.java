/*
 * Lets the user pick a store, a check status and a date range, then asks a server for that store's
 * stocktake mismatch list and shows it in a list view. A search click reads the chosen store and
 * fields and posts a form, with the login and app version, through MyThreadPoolExecutor. The reply
 * comes back in onRequestResult, handleMachine turns it into rows, and a Handler sets a new
 * adapter on the list. The date fields open a picker dialog whose result is routed back through
 * mCaheView, the field last tapped. The chosen store and that field's id are kept in saved state.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.adpter.AutoCompleteAdapter;
import com.bravivan.konkamobilev2.adpter.PandianChayiAdapter;
import com.bravivan.konkamobilev2.model.KonkaCheckSnPosition;
import com.bravivan.konkamobilev2.model.MenDianEntity;
import com.bravivan.util.Constans;
import com.bravivan.util.MyRequestListener;
import com.bravivan.util.MyThreadPoolExecutor;
import com.bravivan.util.MypostRunnable;
import com.bravivan.view.AdvancedAutoCompleteTextView;
import com.bravivan.view.selfSpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as the click listener for the search button, the listener for the network reply, and the
 * callback for picks in the store suggestion list.
 */
public class PandianChayiActivity extends BaseFullActivity implements View.OnClickListener, MyRequestListener, AutoCompleteAdapter.OnItemClick {
    private ImageButton searchBtn;

    private AdvancedAutoCompleteTextView Spndshow_md;
    private Spinner checkedsSpinner;
    private ListView listView;

    /**
     * Parsed from the app's JSON store string; may be null or empty, and then no store is
     * preselected.
     */
    private List<MenDianEntity> menDianEntities;
    /**
     * After each reply, row 0 holds the column titles and each later row holds one server record.
     */
    private List<KonkaCheckSnPosition> mData = new ArrayList<KonkaCheckSnPosition>();
    private PandianChayiAdapter mAdapter;

    private EditText startTime, endTime;
    private int selectDatePicker = 0;
    /**
     * Built from the picker's raw year, month and day, so getYear, getMonth and getDate hand back
     * those same three numbers when the dialog is reopened.
     */
    private Date cacheStartDate, cacheEndDate;
    /**
     * Each flag is cleared the first time its dialog opens. Until a date is picked, the dialog
     * still opens at today because the cached date is null.
     */
    private boolean firstClickStartTime = true, firstClickEndTime = true;

    /**
     * The store the search runs for. onClick sends nothing while it is null, which stays the case
     * when the store list is empty.
     */
    private MenDianEntity chooseMenDian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandian_chayi);
        // init runs first and preselects a store, so the restore below overrides that choice.
        init();
        // A recreated screen keeps the store picked before, and a date picker left open over it
        // writes to the same date field.
        if (savedInstanceState != null) {
            chooseMenDian = (MenDianEntity) savedInstanceState.getSerializable("chooseMenDian");
            mCaheView = findViewById(savedInstanceState.getInt("mCaheView", View.NO_ID));
        }
    }

    private void init() {
        TextView tvTitle = (TextView) super.findviewbyid(R.id.tvTitle);
        tvTitle.setText("盘点差异");
        checkedsSpinner = (Spinner) super.findviewbyid(R.id.spinner);

        Spndshow_md = (AdvancedAutoCompleteTextView) super.findviewbyid(R.id.Spndshow_md);

        initMenDian();

        searchBtn = (ImageButton) super.findviewbyid(R.id.btnSearchPandianChayi);
        searchBtn.setOnClickListener(this);

        listView = (ListView) super.findviewbyid(R.id.listView);

        // 初始化时间
        startTime = (EditText) super.findviewbyid(R.id.beginDate);
        endTime = (EditText) super.findviewbyid(R.id.endDate);
    }

    /**
     * Launches the screen with no extras; the store comes from PandianActivity's static field or
     * the first stored store.
     */
    public static void startActivity(Context con) {
        Intent intent = new Intent(con, PandianChayiActivity.class);
        con.startActivity(intent);
    }

    /**
     * Returns a spinner adapter over the store names in list order, or over an empty array when
     * the store list is null or empty.
     */
    private selfSpinnerAdapter getMenDianAdapter() {
        selfSpinnerAdapter adapter;
        if (menDianEntities != null && menDianEntities.size() > 0) {

            String[] mm = new String[menDianEntities.size()];
            for (int i = 0; i < menDianEntities.size(); i++) {
                mm[i] = menDianEntities.get(i).name;
            }
            adapter = new selfSpinnerAdapter(this,
                    mm);
        } else {
            adapter = new selfSpinnerAdapter(this,
                    new String[]{});
        }
        return adapter;
    }

    @Override
    public void onClick(View v) {
        // 查询门店差异表单
        selfLocation mapplication = (selfLocation) getApplication();
        String storeR3, moduleName;
        // Without a store there is no code to send, so the click is ignored without any message.
        if (chooseMenDian == null) {
            return;
        }
        storeR3 = chooseMenDian.r3_code;
        moduleName = chooseMenDian.name;
        String ifChecked;
        String value = checkedsSpinner.getSelectedItem()
                .toString().trim();
        // Maps the status spinner to the server's filter code: the "差异" entry sends -2 and any
        // other entry sends 0.
        if (value.equals("差异")) {
            ifChecked = "-2";
        } else {
            ifChecked = "0";
        }

        // The date texts are sent as shown, so an empty field sends an empty string. Picked dates
        // are in y-m-d form with no zero padding.
        String start = String.valueOf(startTime.getText());
        String end = String.valueOf(endTime.getText());

        getCheckYJList(storeR3, ifChecked, moduleName, start, end);
    }

    @Override
    public void onItemClick(MenDianEntity menDianEntity) {
        // A pick from the suggestion list replaces the preselected store and closes the list.
        chooseMenDian = menDianEntity;
        Spndshow_md.setText(chooseMenDian.name);
        Spndshow_md.hideList();

    }

    private void initMenDian() {
        // Reads the store list that is kept on the application singleton as a JSON string.
        String monDianJson = selfLocation.getInstance().storeString;
        menDianEntities = JSONArray.parseArray(monDianJson, MenDianEntity.class);
        Spndshow_md.setThreshold(0);
        if (menDianEntities != null && menDianEntities.size() > 0) {
            //如果从门店盘点跳过来的
            if (PandianActivity.mSelMenDian != null) {
                chooseMenDian = PandianActivity.mSelMenDian;
                Spndshow_md.setText(chooseMenDian.name);
                PandianActivity.mSelMenDian = null;
            } else {
                chooseMenDian = menDianEntities.get(0);
                Spndshow_md.setText(chooseMenDian.name);
            }
        }
        // The adapter is set even when the list is null or empty; picks come back through
        // onItemClick.
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(this, menDianEntities, this);
        Spndshow_md.setAdapter(adapter);
    }


    /**
     * 获取盘点差异列表
     */
    private void getCheckYJList(String r3_code, String ifChecked, String storeName,
                                String startTime, String endTime) {

        // Builds the form body: credentials and app version first, then the store code and name,
        // the status code and the two date texts.
        final ArrayList<NameValuePair> paramsG = new ArrayList<NameValuePair>();
        selfLocation mapplication = (selfLocation) getApplication();
        paramsG.add(new BasicNameValuePair("username",
                selfLocation.secret_username));
        paramsG.add(new BasicNameValuePair("userpass",
                selfLocation.secret_pwd));
        paramsG.add(new BasicNameValuePair("android_version", mapplication.version.getVersion() + ""));

        try {
            paramsG.add(new BasicNameValuePair("storeR3", r3_code));
            paramsG.add(new BasicNameValuePair("storeName", storeName));
            paramsG.add(new BasicNameValuePair("ifChecked", ifChecked));
            paramsG.add(new BasicNameValuePair("startTime", startTime));
            paramsG.add(new BasicNameValuePair("endTime", endTime));

        } catch (Exception e) {
        }

        // Hands the POST, sent to the context URL plus the check path, to MyThreadPoolExecutor.
        // This activity is passed as the listener along with the request code that onRequestResult
        // switches on, which is how the reply reaches handleMachine.
        MyThreadPoolExecutor
                .onExcute(new MypostRunnable(
                        Constans.REQUEST_YANGJI_PANDIAN_CHAYI_JIANCE, this,
                        getResources().getString(R.string.url_context)
                                + Constans.CHECK_YJ_JIANCE,
                        paramsG));
    }

    @Override
    public void onRequestResult(int request, String result) {
        // Only the mismatch request code is handled; any other code is ignored.
        switch (request) {
            case Constans.REQUEST_YANGJI_PANDIAN_CHAYI_JIANCE:
                handleMachine(result);
                break;
            default:
                break;
        }
    }

    private void handleMachine(String res) {
        try {
            // The reply must be a JSON object whose konkaCheckSnPositionPaginatedList holds one
            // map per record. A missing or empty list still shows a fresh list holding only the
            // header row.
            JSONObject json = JSONObject.parseObject(res);
            @SuppressWarnings({"rawtypes"})
            List list = (List) json.get("konkaCheckSnPositionPaginatedList");
            if (list == null || list.size() == 0) {
                mData = new ArrayList<KonkaCheckSnPosition>();
                KonkaCheckSnPosition p = new KonkaCheckSnPosition();
                p.check_sn = "盘点条码";
                p.store_sn = "门店条码";
                p.add_date = "盘点时间";
                mData.add(p);
                // Messages 1 and 2 are handled the same way, so either path simply rebuilds the
                // list from mData.
                mHandler.sendEmptyMessage(2);
                return;
            }
            // The list is cleared in place, so rows from a previous search are dropped before the
            // new header row is added.
            mData.clear();
            KonkaCheckSnPosition konkaCheckSnPosition = new KonkaCheckSnPosition();
            konkaCheckSnPosition.check_sn = "盘点条码";
            konkaCheckSnPosition.store_sn = "门店条码";
            konkaCheckSnPosition.add_date = "盘点时间";
            mData.add(konkaCheckSnPosition);
            // Dates are shown as year-month-day only, and the time of day is dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            int size = list.size();
            for (int i = 0; i < size; i++) {
                konkaCheckSnPosition = new KonkaCheckSnPosition();
                @SuppressWarnings({"rawtypes"})
                Map map = (Map) list.get(i);

                // add_date must be a numeric millisecond string. Any other value throws and ends
                // parsing, so only the rows read so far are shown.
                Date filterStartTime = new Date(Long.valueOf(map.get("add_date")
                        .toString()));
                konkaCheckSnPosition.add_date = sdf.format(filterStartTime);

                // 无条码为-1字符串，有条码为1字符串
                if (map.get("check_type").toString().equals("-1")) {
                    // check_type -1 puts sn in the store column and 无 in the check column, 1 does
                    // the reverse, and 0 puts sn in both. For example, check_type 1 with sn X
                    // gives store 无 and check X. Any other check_type leaves both columns unset,
                    // but the row is still added.
                    konkaCheckSnPosition.store_sn = (String) map.get("sn");
                    konkaCheckSnPosition.check_sn = "无";
                } else if (map.get("check_type").toString().equals("1")) {
                    konkaCheckSnPosition.store_sn = "无";
                    konkaCheckSnPosition.check_sn = (String) map.get("sn");
                } else if (map.get("check_type").toString().equals("0")) {
                    konkaCheckSnPosition.store_sn = (String) map.get("sn");
                    konkaCheckSnPosition.check_sn = (String) map.get("sn");
                }
                mData.add(konkaCheckSnPosition);
            }

            mHandler.sendEmptyMessage(1);

        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure, the list is still refreshed with whatever rows mData holds at
            // that point.
            mHandler.sendEmptyMessage(1);
        }
    }

    // 初始化盘点差异的Listview，并刷新
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is created along with the activity on the main thread, so the list is
            // updated there. Every message, whatever its code, builds a new adapter over the
            // current mData.
            mAdapter = new PandianChayiAdapter(PandianChayiActivity.this, mData);
            listView.setAdapter(mAdapter);
        }
    };

    public void setDateClick(View v) {

        // show only schedules the fragment transaction, so mCaheView is already set by the time
        // the dialog's onCreateDialog reads it.
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
        mCaheView = v;
    }

    /**
     * The date field whose picker is open. setDateValue and the dialog both read its id to tell
     * the begin date from the end date.
     */
    View mCaheView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable needs MenDianEntity to be serializable; onCreate reads the store back
        // under the same key.
        outState.putSerializable("chooseMenDian", chooseMenDian);
        // Only the view id is saved, and onCreate looks the view up again after recreation.
        if (mCaheView != null)
            outState.putInt("mCaheView", mCaheView.getId());
    }

    public void setDateValue(int y, int m, int d) {
        // The picker counts months from 0, so the text adds 1. Nothing is zero-padded, so month
        // index 0 and day 5 of year y read as y-1-5. Views other than the two date fields change
        // nothing.
        switch (mCaheView.getId()) {
            case R.id.beginDate:
                startTime.setText(y + "-"
                        + (m + 1) + "-" + d);
                cacheStartDate = new Date(y, m, d);
                break;
            case R.id.endDate:
                endTime.setText(y + "-"
                        + (m + 1) + "-" + d);
                cacheEndDate = new Date(y, m, d);
                break;
        }
    }

    /**
     * Fetches its activity in onCreate and reads that activity's fields directly to choose the
     * opening date. It then passes the chosen date back through setDateValue.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        PandianChayiActivity pandianChayiActivity;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pandianChayiActivity = (PandianChayiActivity) getActivity();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            int year = 0, month = 0, day = 0;
            // The begin date reopens at the last picked begin date once one exists, and at today
            // otherwise.
            switch (pandianChayiActivity.mCaheView.getId()) {
                case R.id.beginDate:
                    if (pandianChayiActivity.firstClickStartTime || pandianChayiActivity.cacheStartDate == null) {
                        Calendar c = Calendar.getInstance();
                        year = c.get(Calendar.YEAR);
                        month = c.get(Calendar.MONTH);
                        day = c.get(Calendar.DAY_OF_MONTH);
                        pandianChayiActivity.firstClickStartTime = false;
                    } else {
                        year = pandianChayiActivity.cacheStartDate.getYear();
                        month = pandianChayiActivity.cacheStartDate.getMonth();
                        day = pandianChayiActivity.cacheStartDate.getDate();
                    }
                    break;
                case R.id.endDate:
                    // The end date starts from today and is replaced by the last picked end date
                    // when one exists; the first open only clears the flag.
                    Calendar c = Calendar.getInstance();
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    if (pandianChayiActivity.firstClickEndTime || pandianChayiActivity.cacheEndDate == null) {
                        pandianChayiActivity.firstClickEndTime = false;
                    } else {
                        year = pandianChayiActivity.cacheEndDate.getYear();
                        month = pandianChayiActivity.cacheEndDate.getMonth();
                        day = pandianChayiActivity.cacheEndDate.getDate();
                    }
                    break;
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Forwards the date to the activity, which writes it into whichever field mCaheView
            // names.
            pandianChayiActivity.setDateValue(year, month, day);

        }
    }
}
