/*
 * Shows, for a chosen month, one row per sold product model with its quantity, commission state,
 * audited commission, applied amount and last bill's final audit money, plus the month's totals,
 * and lets the user step or pick the month. onCreate wires the views in init, then initData shows
 * a progress dialog and runs getData on a new thread. getData posts to the server for the selected
 * month and fills tmpData and the four BigDecimal totals, then message 10 makes the main-thread
 * handler bind the list and the total labels. selectYear and selectMonth are the shared state
 * every request reads; the arrow buttons, addMonth and the date picker change them and reload.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.Validate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PayCalcBillActivity extends BaseFullActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_cal_bill);
    // init must run before initData, because the handler that runs after loading uses myList and
    // the total TextViews that init looks up.
    init();
    initData();
  }

  /**
   * Runs on the main thread from the handler after getData has reset and summed the totals; each
   * label is its prefix, the BigDecimal's toString and a unit, so amounts of 10 and 2.5 show as
   * 12.5.
   */
  public void initPayInfo() {
    txtxssl.setText("当月总销量："+total_sl+"个");
    txtxsje.setText("当月总销额："+total_jg+"元");
    Txtxstj_dec.setText("提成申请金额："+total_dec_tj+"元");
    txtxstj.setText("当月审核提成："+total_tj+"元");
  }

  public void refreshListView() {
    KonkaLog.i(tmpData.toString());
    // The key at each position of the string array fills the view id at the same position of the
    // int array, so both arrays must keep the same order and length; a key missing from a row map
    // leaves that view blank.
    SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.layout_pay_calc_bill, new String[] {
        "txtsell_cpxh", "txtsell_sl", "state", "txtsell_tj","dec_money","txtsell_sltc"

    }, new int[] { R.id.Txtsell_cpxh, R.id.Txtsell_sl, R.id.Txtsell_shzt, R.id.Txtsell_tj,R.id.Txtdec_money,R.id.Txtsell_sltc });
    myList.setAdapter(adapter);
  }

  private void init() {
    mTitle = (TextView) findViewById(R.id.tvTitle);
    mTitle.setText(getResources().getString(R.string.title_activity_pay_cal_bill));
    btnBack = (Button) findViewById(R.id.btnBack);
    btnSave = (Button) findViewById(R.id.btnCustom);
    btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
    btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
    txtxssl = (TextView) findViewById(R.id.txtxssl);
    txtxsje = (TextView) findViewById(R.id.Txtxsje);
    txtxstj = (TextView) findViewById(R.id.Txtxstj);
    Txtxstj_dec = (TextView) findViewById(R.id.Txtxstj_dec);
    StyleComm  styleComm = new StyleComm (this);
    styleComm.setViewStyle(btnSave);
    styleComm.setViewStyle(btnBack);
    LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
    styleComm.setLinerBGStyle(lntopbg);
    styleComm.setLogoStyle(mTitle);
    myList = (ListView) findViewById(R.id.lstbasepdlist);
    btnBack.setVisibility(View.VISIBLE);
    // Both the back button and the lnback layout close the activity.
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);

    LinearLayout layout = (LinearLayout) findViewById(R.id.lncustom);
    lnback.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        PayCalcBillActivity.this.finish();
      }
    });
    txtMonth = (TextView) findViewById(R.id.txtMonth);
    txtMonth.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // showDialog builds the picker through onCreateDialog the first time and passes it through
        // onPrepareDialog on every showing.
        showDialog(DATE_DIALOG_ID);
      }
    });
    btnNextMonth.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        view.setEnabled(false);
        addMonth(1);
        view.setEnabled(true);
      }
    });
    btnPreMonth.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        view.setEnabled(false);
        addMonth(-1);
        view.setEnabled(true);
      }
    });
    // Shows the starting year and month, which are the current ones from CalendarComm.
    setMonthView();
  }

  /**
   * Only -1 and 1 move the month. At month 1 or 12 a step past the edge moves to the other end
   * of the year before or after.
   */
  public void addMonth(int addvalue) {
    // Any value other than -1 or 1 matches no case, leaving the month unchanged, yet the reload
    // below still runs.
    switch (addvalue) {
      case -1: {
        if (selectMonth > 1) {
          selectMonth--;
        } else {
          selectMonth = 12;
          selectYear--;
        }
      }
        break;
      case 1: {
        if (selectMonth < 12) {
          selectMonth++;
        } else {
          selectMonth = 1;
          selectYear++;
        }
      }
        break;
    }
    // Reloads the server data for the new month on a worker thread; the list and totals are
    // rebound when message 10 arrives.
    initData();
    setMonthView();
    refreshListView();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.sell_list, menu);
    return true;
  }

  /**
   * Parsed reply of the CalPayment request, set at the end of each getData run on the worker
   * thread.
   */
  private JSONObject payObj;

  /**
   * One map per model row, replaced as a whole by each getData run before message 10 is sent.
   */
  private List<Map<String, Object>> tmpData;

  // Message 10: background load finished, refresh list and totals
  private Handler progressHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 10: {
          refreshListView();
          initPayInfo();
          // loadFailed is read after binding, so the rows parsed before a failure are still shown
          // along with the toast.
          if (loadFailed) {
            Toast.makeText(PayCalcBillActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
          }
          break;
        }
      }
    }
  };

  /**
   * Appended to the url_context string resource to form the address of both requests.
   */
  private String methodURL = "/MobileList.do";

  /**
   * Builds the form fields each request sends: the credentials and app version held by the
   * selfLocation application object, the method name, a type, and the first and last day of the
   * selected month as CalendarComm formats them.
   */
  private ArrayList<NameValuePair> getParam(String method, String type) {
    // A null type and an empty type both end up sending "1".
    if (type == null) {
      type = "1";
    }
    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    String secret_username = ((selfLocation) getApplication()).secret_username;
    BasicNameValuePair usernamePair = new BasicNameValuePair("username", secret_username);
    params.add(usernamePair);
    String secret_pwd = ((selfLocation) getApplication()).secret_pwd;
    BasicNameValuePair userpassPair = new BasicNameValuePair("userpass", secret_pwd);
    params.add(userpassPair);
    String androidVersion = "" + ((selfLocation) getApplication()).version.getVersion();
    BasicNameValuePair versionPair = new BasicNameValuePair("android_version", androidVersion);
    params.add(versionPair);
    BasicNameValuePair methodPair = new BasicNameValuePair("method", method);
    params.add(methodPair);
    String typeValue = ("".equals(type)) ? "1" : type;
    BasicNameValuePair typePair = new BasicNameValuePair("type", typeValue);
    params.add(typePair);
    // The date string is built as year-month-1 with no zero padding, for example month 3 gives
    // "-3-1" after the year.
    String startTime = CalendarComm.firstDayOfMonth(selectYear + "-" + selectMonth + "-1");
    BasicNameValuePair startPair = new BasicNameValuePair("startime", startTime);
    params.add(startPair);
    String endTime = CalendarComm.lastDayOfMonth(selectYear + "-" + selectMonth + "-1");
    BasicNameValuePair endPair = new BasicNameValuePair("endtime", endTime);
    params.add(endPair);
    return params;
  }

  public void initData() {
    dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), getResources().getString(R.string.loading), true);
    dialog.show();
    // Network work runs off the main thread, since Android rejects network calls on it; results
    // come back through progressHandler.
    new Thread(new Runnable() {
      @Override
      public void run() {
        tmpData = getData();
        // The message is sent after tmpData and the totals are assigned, so the handler sees this
        // run's values.
        progressHandler.sendEmptyMessage(10);
        dialog.dismiss();
      }
    }).start();
  }

  public void setMonthView() {
    if (txtMonth != null) {
      txtMonth.setText("月份:" + selectYear + getStringFromRes(R.string.year) + selectMonth + getStringFromRes(R.string.month));
    }
  }

  private Button btnBack;

  private Button btnSave;

  private Button btnDeduSet;

  private Button btnNextMonth;

  private Button btnPreMonth;

  private TextView txtMonth;

  private TextView txtxssl;

  private TextView txtxsje;

  private TextView txtxstj;
  
  private TextView txtckgz;
  private TextView txtjbgz;

  /**
   * Months are kept 1 to 12; the date picker code converts to and from its 0-based months.
   */
  private int selectMonth = CalendarComm.getNowMonth();

  private int selectYear = CalendarComm.getNowYear();

  /**
   * The totals are rewritten by getData on the worker thread and read by initPayInfo after message
   * 10.
   */
  BigDecimal total_sl = new BigDecimal(0);

  BigDecimal total_jg = new BigDecimal(0);

  BigDecimal total_tj = new BigDecimal(0);

  BigDecimal total_dec_tj = new BigDecimal(0);

  /**
   * volatile because it is written on the worker thread and read on the main thread.
   */
  private volatile boolean loadFailed;

  private List<Map<String, Object>> getData() {

    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    total_sl = new BigDecimal("0");
    total_jg = new BigDecimal("0");
    total_tj = new BigDecimal("0");
    total_dec_tj = new BigDecimal("0");
    // Counted as failed until the whole list reply has been parsed.
    loadFailed = true;
    try {
      // GetHis with type 99 returns the month's list; a transport failure jumps to the outer catch
      // and returns an empty list.
      String strresult = HttpComm.postUrlData(getResources().getString(R.string.url_context) + this.methodURL, this.getParam("GetHis", "99"));
      KonkaLog.i("strResult", strresult);
      try {
        // The reply must be a JSON array; otherwise the inner catch logs it, the rows added so far
        // are kept and loadFailed stays true.
        JSONArray arr = new JSONArray(strresult);
        for (int i = 0; i < arr.length(); i++) {
          Double chuxiao = 0.0;
          BigDecimal big_chuxiao = new BigDecimal("0");
          BigDecimal big_zhengjie = new BigDecimal("0");
          BigDecimal big_zhengchu = new BigDecimal("0");
          JSONObject obj = arr.getJSONObject(i);
          Map<String, Object> map1 = new HashMap<String, Object>();
          map1.put("txtsell_cpxh", JSonParser.getJSONObjectValueByKey(obj, "model_name"));
          map1.put("txtsell_sl", JSonParser.getJSONObjectValueByKey(obj, "num"));
          // Only num values passing Validate.isDouble count toward total_sl, so rows with "3" and
          // "x" give a total of 3.
          if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj, "num"))) {
            chuxiao = Double.valueOf(Double.parseDouble(JSonParser.getJSONObjectValueByKey(obj, "num")));
            total_sl = total_sl.add(new BigDecimal(JSonParser.getJSONObjectValueByKey(obj, "num")));
          } else {
            total_sl = total_sl.add(new BigDecimal("0"));
          }
          map1.put("txtsell_jg", obj.getString("num") + "元");
          if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj, "all_price"))) {
            total_jg = total_jg.add(new BigDecimal(JSonParser.getJSONObjectValueByKey(obj, "all_price")));
            big_chuxiao = new BigDecimal(JSonParser.getJSONObjectValueByKey(obj, "all_price"));
          } else {
            total_jg = total_jg.add(new BigDecimal("0"));
          }
          map1.put("txtsell_jg", obj.getString("all_price") + "Ԫ");
          if (obj != null) {
            try {
              // If a row has no map or bill list this throws into the local catch; the row is
              // still added, without the commission columns, and bills already summed stay in the
              // month totals.
              JSONObject obj1 = obj.getJSONObject("map");
              JSONArray attach = obj1.getJSONArray("konkamobilev2SailDataBillList");
              BigDecimal total_dec_tj_one = new BigDecimal("0");
              BigDecimal total_tj_one = new BigDecimal("0");
              // Sums each bill of the row into both the row's own total and the month total.
              for (int ii = 0; ii < attach.length(); ii++) {
                Map<String, Object> map2 = new HashMap<String, Object>();
                JSONObject oo1 = attach.getJSONObject(ii);
                KonkaLog.i(oo1.toString());
                map2.put("bill_id", JSonParser.getJSONObjectValueByKey(oo1, "bill_id"));
                map2.put("sail_id", JSonParser.getJSONObjectValueByKey(oo1, "sail_id"));
                map2.put("bill_no", JSonParser.getJSONObjectValueByKey(oo1, "bill_no"));
                String str_dec_money = JSonParser.getJSONObjectValueByKey(oo1, "dec_money");
                // An empty amount is treated as "0", so dec_money values "10", "" and "5.5" add up
                // to 15.5.
                if (Validate.isEmpty(str_dec_money)) {
                  str_dec_money = "0";
                }

                if (Validate.isDouble(str_dec_money)) {
                  total_dec_tj = total_dec_tj.add(new BigDecimal(str_dec_money));
                  total_dec_tj_one = total_dec_tj_one.add(new BigDecimal(str_dec_money));
                } else {
                  total_dec_tj = total_dec_tj.add(new BigDecimal("0"));
                  total_dec_tj_one = total_dec_tj_one.add(new BigDecimal("0"));
                }
              

                String str_final_audit_money = JSonParser.getJSONObjectValueByKey(oo1, "final_audit_money");
                if (Validate.isEmpty(str_final_audit_money)) {
                  str_final_audit_money = "0";
                }
                if (Validate.isDouble(str_final_audit_money)) {
                  total_tj = total_tj.add(new BigDecimal(str_final_audit_money));
                  total_tj_one = total_tj_one.add(new BigDecimal(str_final_audit_money));
                } else {
                  total_tj = total_tj.add(new BigDecimal("0"));
                  total_tj_one = total_tj_one.add(new BigDecimal("0"));
                }
                map2.put("final_audit_money", str_final_audit_money);
                // Each bill overwrites this column, so a row with bills of 20 and 30 shows "30元"
                // here while txtsell_tj shows "50元".
                map1.put("txtsell_sltc", str_final_audit_money + "元");
                map2.put("audit_money", JSonParser.getJSONObjectValueByKey(oo1, "audit_money"));
                map2.put("bill_mem", JSonParser.getJSONObjectValueByKey(oo1, "bill_mem"));
                map2.put("state_int", JSonParser.getJSONObjectValueByKey(oo1, "state"));
                // State "0" maps to "已上报", "8" to "已审核" and any other value to "审核中"; the row
                // keeps the label of its last bill.
                if ("0".equals(JSonParser.getJSONObjectValueByKey(oo1, "state"))) {
                  map2.put("state", "已上报");
                  map1.put("state", "已上报");
                } else if ("8".equals(JSonParser.getJSONObjectValueByKey(oo1, "state"))) {
                  map2.put("state", "已审核");
                  map1.put("state", "已审核");
                } else {
                  map2.put("state", "审核中");
                  map1.put("state", "审核中");
                }
                map2.put("is_valid_for_pay", JSonParser.getJSONObjectValueByKey(oo1, "is_valid_for_pay"));
              }
              // Per-row sums are written after the loop, so a row whose bill list is empty shows
              // "0元" in both columns.
              map1.put("txtsell_tj", total_tj_one + "元");
              map1.put("dec_money", total_dec_tj_one + "元");
              KonkaLog.i("txtsell_tj" + total_tj_one + "元");
              KonkaLog.i("dec_money" + total_dec_tj_one + "元");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          list.add(map1);
        }
        // Reached only when every row has been handled, clearing the failure flag for the handler.
        loadFailed = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
      // CalPayment with type 1 for the same month; an error here is caught by the outer catch and
      // changes neither the list nor loadFailed.
      strresult = HttpComm.postUrlData(getResources().getString(R.string.url_context) + this.methodURL, this.getParam("CalPayment", "1"));
      payObj = new JSONObject(strresult);
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The list is returned in every case, empty when the first request or parse failed early.
    return list;
  }

  private ListView myList;

  TextView mTitle;

  private TextView Txtxstj_dec;

  private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      selectYear = year;
      // DatePicker months start at 0, so one is added to keep selectMonth in 1 to 12.
      selectMonth = monthOfYear + 1;
      initData();
      setMonthView();
    }
  };

  static final int DATE_DIALOG_ID = 0;

  @Override
  protected Dialog onCreateDialog(int id) {
    switch (id) {
      case DATE_DIALOG_ID:
        // The day is fixed at 1; only the picked year and month are used.
        return new DatePickerDialog(this, mDateSetListener, selectYear, selectMonth - 1, 1);
    }
    return null;
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
    // The activity reuses the dialog built once by onCreateDialog, so its date is reset on each
    // showing to follow month changes made with the arrow buttons.
    if (id == DATE_DIALOG_ID) {
      ((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
    }
  }
}
