/*
 * Shows a paged, scrollable list of in-transit order records fetched from a web service, and opens
 * a detail screen for a tapped row. The initial load and each later page run getData on a
 * background thread, which posts the application's credentials and the current page number and
 * turns the JSON entityList into MyOrderWuliuInfo rows. Results go back to the main thread through
 * progressHandler: code 10 for the first page, 1 for an appended page, 30 for a failure. The page,
 * hasMore and isLoading fields are shared between onScroll, the worker threads and the handler,
 * and together they stop two page fetches from overlapping. Picking a date in the date dialog
 * restarts loading from page 1.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.MyOrderWuliuInfo;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderWuliuActivity extends BaseFullActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener {
    private RadioGroup radioGroup;
    private Button btnBack,btnSave;
    /**
     * Appended to the url_context string resource to form the endpoint that both save and getData
     * post to.
     */
    private String methodURL = "/webservice/KonkaZT.do?";
    private TextView txtMonth;
    View footer;
    private ListView myList;
    OrderWuliuInfoAdapter adapter;
    private List<MyOrderWuliuInfo> tmpData,tmpData1;
    /**
     * Set by getData after each response: false when the page held fewer than pageSize entries.
     */
    private boolean hasMore = true;
    private Button btnPreMonth;
    private Button btnNextMonth;
    /**
     * Month is kept 1-based here; onCreateDialog and mDateSetListener convert to and from the
     * picker's 0-based month.
     */
    private int selectMonth = CalendarComm.getNowMonth();
    private int selectYear = CalendarComm.getNowYear();
    private int selectDay = CalendarComm.getNowDay();
    private boolean iscoomon = true;
    /**
     * Next page to request, starting at 1; the handler advances it only after a page has been
     * shown.
     */
    int page = 1;
    int pageSize = 7;
    /**
     * Set while a fetch is pending or after the no-more-data toast, so onScroll starts no further
     * fetch until a handler case clears it.
     */
    boolean isLoading = false,isToast=false;
    BigDecimal total_sl = new BigDecimal(0);
    BigDecimal total_jg = new BigDecimal(0);
    static final int DATE_DIALOG_ID = 0;
    /**
     * 2 means a month label is shown; mDateSetListener switches it to 1 for a day label.
     */
    private int searchType=2;
    private TextView txtBill_no;
    /**
     * Guards initData so a second call while the first-page thread is still running does not start
     * another one.
     */
    boolean isInitDating = false;
    private EditText txt_qianshou_mark;
    private TextView txt_qianshou_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wuliu1);
        TextView mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText("在途信息");
        init();
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        styleComm.setLogoStyle(mTitle);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderWuliuActivity.this.finish();
            }
        });
        btnSave.setVisibility(View.INVISIBLE);
        btnSave.setText(R.string.newXiaoShou);
        LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
        LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
        lnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderWuliuActivity.this.finish();
            }
        });
        lncustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSave.performClick();
            }
        });

        initData();
    }
    /**
     * The first call creates the adapter and attaches it; later calls only notify it of the new
     * contents of tmpData. The footer is added and then removed within the same call, so no footer
     * is left attached when the method returns; the list height is recomputed from its rows in
     * between.
     */
    public void refreshListView() {
        if (adapter == null) {
            adapter = new OrderWuliuInfoAdapter();
            myList.addFooterView(footer);
            myList.setAdapter(adapter);
        } else {
            myList.addFooterView(footer);
            adapter.notifyDataSetChanged();
        }
        ListViewUtil.setListViewHeightBasedOnChildren(myList);
        myList.setOnItemClickListener(this);
        myList.removeFooterView(footer);
        myList.setOnScrollListener(this);
    }

    /**
     * Posts the given pairs to the same endpoint as getData and returns the response body as a
     * string.
     */
    private String save(ArrayList<NameValuePair> params) throws Exception {
        return HttpComm.postUrlData(getResources().getString(R.string.url_context) + methodURL, params);
    }

    private void init() {
        footer = LayoutInflater.from(OrderWuliuActivity.this).inflate(R.layout.listview_footer, null);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        txtMonth = (TextView) findViewById(R.id.txtMonth);
        myList = (ListView) findViewById(R.id.lstbasepdlist);
    }
    /**
     * Builds the form fields for a list request: credentials and user id from the application
     * object, the current page field, pageSize, the app version and method=list.
     */
    private ArrayList<NameValuePair> getParam(String type) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        String secret_username = ((selfLocation) getApplication()).secret_username;
        BasicNameValuePair temp = new BasicNameValuePair("username",secret_username);
        params.add(temp);
        String user_id = ((selfLocation) getApplication()).user_id;
        BasicNameValuePair temp2 = new BasicNameValuePair("user_id",user_id);
        params.add(temp2);
        String page_str = page + "";
        BasicNameValuePair temp3 = new BasicNameValuePair("page",page_str);
        params.add(temp3);
        String pageSize_str = pageSize + "";
        BasicNameValuePair temp4 = new BasicNameValuePair("pageSize",pageSize_str);
        params.add(temp4);
        String secret_pwd = ((selfLocation) getApplication()).secret_pwd;
        BasicNameValuePair temp5 = new BasicNameValuePair("userpass",secret_pwd);
        params.add(temp5);
        String appversion = ((selfLocation) getApplication()).version.getVersion() + "";
        BasicNameValuePair temp6 = new BasicNameValuePair("android_version",appversion);
        params.add(temp6);
        BasicNameValuePair temp7 = new BasicNameValuePair("method","list");
        params.add(temp7);
        return params;
    }
    /**
     * The page sent is whatever the page field holds when getParam runs. With pageSize 7, a reply
     * of 5 entries sets hasMore to false and a reply of 7 sets it to true. Any network or JSON
     * failure dismisses the dialog and is rethrown unchecked, so callers on worker threads catch
     * it and post code 30.
     */
    private List<MyOrderWuliuInfo> getData(int page) {
        List<MyOrderWuliuInfo> list = new ArrayList<MyOrderWuliuInfo>();
        try {
            String strresult = HttpComm.postUrlData(getResources().getString(R.string.url_context) + methodURL, getParam("1"));
            KonkaLog.i("strResult",strresult);
            JSONObject jsobj = new JSONObject(strresult);
            JSONArray arr = jsobj.getJSONArray("entityList");
            if (arr.length() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                MyOrderWuliuInfo info = new MyOrderWuliuInfo();
                info.setCreateTime(obj.getString("ADD_DATE"));
                info.setCustomerName(obj.getString("CUSTOMER_NAME"));
                info.setId(obj.getString("ID"));
                info.setJiaoyi_number(obj.getString("TRADE_INDEX"));
                info.setOgUnicode(obj.getString("SALES_ORG"));
                info.setR3Unicode(obj.getString("CUSTOMER_CODE"));
                // The literal text null for R3_ID becomes an empty string, which onItemClick uses
                // to refuse opening the detail screen.
                info.setR3Number(obj.getString("R3_ID").equals("null")?"":obj.getString("R3_ID"));
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            throw new RuntimeException(e);
        }
        return list;
    }
    /**
     * Resets the page to 1 and shows a blocking progress dialog; the worker replaces tmpData
     * entirely with the first page rather than appending to it, then posts 10 on success or 30 on
     * failure.
     */
    private void initData() {
        isLoading = true;

        total_sl = new BigDecimal("0");
        total_jg = new BigDecimal("0");
        page = 1;
        if (!isInitDating) {
            isInitDating = true;
            dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), getResources().getString(R.string.loading), true);
            dialog.show();
            if (dialog != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tmpData = getData(page);
                            progressHandler.sendEmptyMessage(10);
                        } catch (Exception e) {
                            dialog.dismiss();
                            progressHandler.sendEmptyMessage(30);
                        }
                        // Runs on both the success and the failure path, so a failed load does not
                        // block later calls.
                        isInitDating = false;
                    }
                }).start();
            }
        }
    }
    /**
     * With searchType 2 it writes a year and month label into txtMonth, and otherwise a year,
     * month and day label into txt_qianshou_time; it writes nothing while txt_qianshou_time is
     * null.
     */
    private void setMonthView() {
        if (txt_qianshou_time != null) {
            if (searchType == 2) {
                txtMonth.setText("月份:" + selectYear + getStringFromRes(R.string.year) + selectMonth + getStringFromRes(R.string.month));
            } else {
                txt_qianshou_time.setText("日期:" + selectYear + getStringFromRes(R.string.year) + selectMonth + getStringFromRes(R.string.month) + selectDay + getStringFromRes(R.string.day));
            }
        }
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this, mDateSetListener, selectYear, selectMonth - 1, 1);
                break;
        }
        return dialog;
    }
    //开始月份或者日期选择监听
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            selectYear = year;
            selectMonth = monthOfYear + 1;
            selectDay = dayOfMonth;
            searchType = 1;
            initData();
            setMonthView();
        }
    };
    /**
     * Runs on the main thread, so every list and adapter change made by the worker threads happens
     * here.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10:
                    refreshListView();
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // After the first page this makes page 2, which is the page the next
                        // scroll-triggered fetch requests.
                        page++;
                        isLoading = false;
                    } catch (Exception e) {

                    }
                    break;
                case 20:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String msgs = (String) msg.obj;
                    // A reply containing the exact text suceess refreshes the list; any other text
                    // is shown to the user as a toast.
                    if (msgs.contains("suceess")) {
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(OrderWuliuActivity.this, msgs, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    // Appends the new page to the same list the adapter reads, then removes the
                    // loading footer that onScroll added.
                    tmpData.addAll((List<MyOrderWuliuInfo>) msg.obj);
                    adapter.notifyDataSetChanged();
                    myList.removeFooterView(footer);
                    page++;
                    isLoading = false;
                    break;
                case 30:
                    myList.removeFooterView(footer);
                    isLoading = false;
                    Toast.makeText(OrderWuliuActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        System.out.println("onScrollStateChanged");
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        System.out.println("onScrollpage" + page);
        if (!isLoading) {
            int lastItemid = myList.getLastVisiblePosition();// 当前可见的最后一项的下标,最后一项也是从0开始算
            if ((lastItemid + 1) == totalItemCount) {// 如果等于,则说明滚动条
// 滚动到了listview末尾,加载更多
                if (lastItemid + 1 >= pageSize) {
                    // After the toast, isLoading stays true, so scrolling starts no more fetches
                    // until a later load reaches a handler case that clears it; hasMore is set
                    // back to true for that next load.
                    if (!hasMore) {
                        Toast.makeText(OrderWuliuActivity.this, "没有更多的数据了...", Toast.LENGTH_SHORT).show();
                        hasMore = true;
                        isLoading = true;
                    } else {
                        isLoading = true;
                        if (totalItemCount > 0) {
                            // Shows the footer while the page loads; handler case 1 or 30 removes
                            // it.
                            myList.addFooterView(footer);
                            // 当前最后项一定是加载项
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        tmpData1 = getData(page);
                                        Message msgs = progressHandler.obtainMessage(1, tmpData1);
                                        progressHandler.sendMessage(msgs);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        progressHandler.sendEmptyMessage(30);
                                    }
                                }
                            }.start();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The loading footer sits past the last row while a page is fetched; other positions map
        // straight to tmpData.
        if (position >= tmpData.size()) {
            return;
        }
        MyOrderWuliuInfo orderWuliuInfo=tmpData.get(position);
        String R3_number = orderWuliuInfo.getR3Number();
        // An empty R3 number, produced by getData from a null R3_ID, means there is no shipment to
        // show, so a toast is shown instead.
        if ("".equals(R3_number)){
            Toast.makeText(this,"无发货信息不能进入详情",Toast.LENGTH_SHORT).show();
        }else{
            // The detail screen receives the row's R3 number, trade index, customer code and sales
            // org under these keys.
            Bundle bundle = new Bundle();
            bundle.putString("r3_id",R3_number);
            bundle.putString("trade_index", orderWuliuInfo.getJiaoyi_number());
            bundle.putString("customer_code",orderWuliuInfo.getR3Unicode());
            bundle.putString("sales_org",orderWuliuInfo.getOgUnicode());
            Intent intent = new Intent(this,OrderWuliuDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * Reads tmpData directly, so tmpData must be set before the adapter is attached and changed
     * only on the main thread. getItem returns null and getItemId returns 0 for every position.
     */
    private class OrderWuliuInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tmpData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call and the view passed in is not reused.
            View v = View.inflate(OrderWuliuActivity.this, R.layout.item_customer_orderinfo1, null);
            MyOrderWuliuInfo orderWuliuInfo = tmpData.get(i);
            TextView txt_jiaoyi_number = (TextView) v.findViewById(R.id.txt_jiaoyi_number);
            TextView txt_kehu_name = (TextView) v.findViewById(R.id.txt_kehu_name);
            TextView txt_r_unicode = (TextView) v.findViewById(R.id.txt_r_unicode);
            TextView txt_og_number = (TextView) v.findViewById(R.id.txt_og_number);
            TextView txt_r_number = (TextView) v.findViewById(R.id.txt_r_number);
            TextView txt_create_time = (TextView) v.findViewById(R.id.txt_create_time);
            // Appending an empty string makes setText receive a String even when a getter returns
            // null, which is then shown as the text null.
            txt_jiaoyi_number.setText(orderWuliuInfo.getJiaoyi_number()+"");
            txt_kehu_name.setText(orderWuliuInfo.getCustomerName()+"");
            txt_r_unicode.setText(orderWuliuInfo.getR3Unicode()+"");
            txt_og_number.setText(orderWuliuInfo.getOgUnicode()+"");
            txt_r_number.setText(orderWuliuInfo.getR3Number()+"");
            txt_create_time.setText(orderWuliuInfo.getCreateTime()+"");
            return v;
        }
    }
}
