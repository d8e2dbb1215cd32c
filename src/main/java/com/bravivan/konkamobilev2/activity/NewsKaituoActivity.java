/*
 * Shows a form that either records a new entry for the customer id passed in the intent or, when
 * kait_todo is "1", shows an existing entry read-only with its attachment list. onCreate reads the
 * intent extras and init binds the views and picks the mode. In edit mode every save control
 * routes to btnSave, whose background thread builds a KonkaRShopDev from the fields and sends it
 * through BusinessServices.addKaituo. Results return to the main thread through handler and
 * runnableUi, which can open CaptureImageActivity with the returned link id before finishing. The
 * shared dialog field holds both the loading and the saving progress dialog.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaRShopDev;
import com.bravivan.konkamobilev2.services.BusinessServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsKaituoActivity extends BaseFullActivity {

    /**
     * Id passed to showDialog by rqClick and matched in onCreateDialog, so both must keep using
     * this same value.
     */
    static final int DATE_DIALOG_ID = 0;
    private Button btn;
    private Button btnBack;
    private Button btnSave;
    /**
     * txtcust_addr holds the address as comma-separated text; the save thread reads its second and
     * third parts as coordinates.
     */
    private TextView txtadd_date, txtcust_addr;
    private EditText edtbegin_date, edtend_date;
    /**
     * Two state boxes; the save thread maps them to state "0" and "1", and the second wins if both
     * are checked.
     */
    private CheckBox chkstate_0, chkstate_1;
    private EditText edtmemo;
    /**
     * When checked at the moment a save succeeds, runnableUi opens the image capture screen for
     * the new record.
     */
    private CheckBox chkis_upload;
    Button btnBusiSave, btnBusiClose;
    /**
     * These values come from the intent extras in onCreate; view mode shows them and the modify
     * button passes them on unchanged.
     */
    String kait_addr = "";
    String cust_id = "";
    String chuanj_time = "";
    String kait_time = "";
    String customer_name = "";
    String kait_result = "";
    String kait_memo = "";
    String kait_todo = "";
    String fj_paths = "";
    String visit_id = "";

    /**
     * Tells setMonthView which text field receives the picked date: 0 for edtbegin_date, 1 for
     * edtend_date.
     */
    private int selectDatePicker = 0;
    /**
     * Guards initData against re-entry while its worker thread is still running; the thread clears
     * it.
     */
    boolean isInitDating = false;

    /**
     * Created on the main thread, so it runs there; message 10 from initData's worker closes the
     * loading dialog.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 10:
                    // The dialog field is shared with the save flow and may not be set yet, hence
                    // the null check.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Posted after a successful save: it optionally opens image capture for the saved record, then
     * closes this screen.
     */
    Runnable runnableUi = new Runnable() {

        @Override
        public void run() {
            if (chkis_upload != null && chkis_upload.isChecked()) {
                // upload reads link_tab and link_id, which the save thread sets from the server
                // reply before posting this runnable.
                upload(chkis_upload);
                finish();
            } else {
                finish();
            }

            // finish does not end this method at once, so the dialog is still dismissed
            // afterwards.
            dialog.dismiss();
        }
    };

    /**
     * Shows a loading dialog and closes it at once through progressHandler from a worker thread;
     * nothing is loaded in between.
     */
    private void initData() {

        if (!isInitDating) {
            isInitDating = true;
            dialog = ProgressDialog.show(NewsKaituoActivity.this, getResources().getString(
                    R.string.app_name), getResources().getString(R.string.loading), true);
            dialog.show();

            if (dialog != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressHandler.sendEmptyMessage(10);
                        } catch (Exception e) {
                            dialog.dismiss();
                        }
                        // Cleared from the worker thread, so a later call can show the dialog
                        // again.
                        isInitDating = false;
                    }
                }).start();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up in init and onCreate; init dereferences
        // some of them, such as txtadd_date and the state boxes in view mode, without a null
        // check.
        setContentView(R.layout.activity_business_report_devlog);


        TextView mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText(getResources().getString(R.string.title_activity_new_kaituo));

        // getExtras is used without a null check, so the caller has to pass these extras.
        Bundle buddle = this.getIntent().getExtras();

        kait_addr = buddle.getString("kait_addr");
        cust_id = buddle.getString("cust_id");
        chuanj_time = buddle.getString("chuanj_time");
        kait_time = buddle.getString("kait_time");
        customer_name = buddle.getString("customer_name");
        kait_result = buddle.getString("kait_result");
        kait_memo = buddle.getString("kait_memo");
        kait_todo = buddle.getString("kait_todo");
        fj_paths = buddle.getString("fj_paths");
        visit_id = buddle.getString("visit_id");

        KonkaLog.i("+" + fj_paths);
        // Bound before init so that init's null check lets getLocation use this button.
        btn = (Button) findviewbyid(R.id.button1);//地图定位按钮

        // init already binds btnBack and btnSave; the lookups below bind the same views again
        // before styling and wiring them.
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
        btnBack.setOnClickListener(new View.OnClickListener() {//返回键监听
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSave.setVisibility(View.VISIBLE);
        btnSave.setText(R.string.save);
        btnSave.setOnClickListener(new View.OnClickListener() {//保存按钮监听

            @Override
            public void onClick(View arg0) {
                // Replaces the shared dialog field, so later handler messages and runnableUi
                // update and dismiss this saving dialog.
                dialog = getProgressDialog(getResources().getString(R.string.saving));
                dialog.show();
                // The network call runs off the main thread; results are passed back through
                // handler so the UI is touched on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KonkaRShopDev dev = new KonkaRShopDev();
                        if (txtadd_date != null)
                            dev.setAdd_date(txtadd_date.getText().toString());
                        if (edtbegin_date != null)
                            dev.setBegin_date(edtbegin_date.getText().toString());
                        if (txtcust_addr != null) {
                            String addrText = txtcust_addr.getText().toString();
                            // Splits the address text on commas; with three or more parts, part 2
                            // becomes position_x and part 1 becomes position_y. Example: "Main
                            // St,22.5,114.0" gives x "114.0" and y "22.5". Fewer parts give empty
                            // coordinates, but the full text is still stored as the address.
                            String[] s = addrText.split(",");
                            if (s != null && s.length > 2) {
                                dev.setPosition_x(s[2]);
                                dev.setPosition_y(s[1]);
                                dev.setAddr(addrText);
                            } else {
                                dev.setPosition_x("");
                                dev.setPosition_y("");
                                dev.setAddr(addrText);
                            }
                        }

                        if (edtmemo != null)
                            dev.setKaituo_memo(edtmemo.getText().toString());

                        // If neither box is checked, the state is never set on dev.
                        if (chkstate_0 != null && chkstate_0.isChecked()) {
                            dev.setState("0");
                        }
                        if (chkstate_1 != null && chkstate_1.isChecked()) {
                            dev.setState("1");
                        }
                        dev.setCust_id(cust_id);
                        BusinessServices tss = new BusinessServices(getBaseContext(), NewsKaituoActivity.this);
                        boolean status = tss.addKaituo(dev);
                        // errorDesc holds the server reply on success too; it is read here and
                        // used after this to find the new record id.
                        errMsg = tss.errorDesc;
                        KonkaLog.i(errMsg);
                        if (status) {
                            // A reply such as "success:123" gives link_id "123"; without "success"
                            // or a colon, link_id and link_tab keep their earlier values.
                            if (errMsg.trim().indexOf("success") >= 0 && errMsg.split(":").length >= 2) {

                                link_id = errMsg.split(":")[1];
                                link_tab = "KONKA_MOBILE_CUST_VISIT";
                            }
                            handler.sendEmptyMessage(POST_SUCCESS);
                            // Set after the message is sent, so handler may show either this text
                            // or the previous reply, depending on timing.
                            errMsg = "保存成功！";
                            // runnableUi is posted here and handler case 200 also posts it, so it
                            // can run twice if POST_SUCCESS equals 200.
                            handler.post(runnableUi);
                        } else {
                            errMsg = tss.errorDesc;
                            // 1000 makes handler show the save error text followed by errMsg.
                            handler.sendEmptyMessage(1000);
                        }

                        try {
                            // Keeps the saving dialog up for a second so the user can read the
                            // result message before it closes.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }).start();

            }
        });


        // The layouts around the title buttons act as larger touch areas that do the same as
        // btnBack and btnSave.
        LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
        LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

        lnback.setOnClickListener(new View.OnClickListener() {//返回键监听

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lncustom.setOnClickListener(new View.OnClickListener() {//保存按钮监听

            @Override
            public void onClick(View v) {
                btnSave.performClick();
            }
        });

    }

    /**
     * Opens the image capture screen tied to the saved record through link_tab and link_id; the
     * passed view is not used.
     */
    public void upload(View v) {
        Intent mainIntent = new Intent(this,
                CaptureImageActivity.class);
        Bundle budd = new Bundle();

        budd.putString("link_tab", link_tab);
        budd.putString("link_id", link_id);
        // capture "old" and ismulit 0 are fixed values read by CaptureImageActivity.
        budd.putString("capture", "old");
        budd.putInt("ismulit", 0);
        mainIntent.putExtras(budd);
        startActivity(mainIntent);
    }

    private void init() {

        btnBack = (Button) findViewById(R.id.btnBack);

        btnSave = (Button) findViewById(R.id.btnCustom);

        txtadd_date = (TextView) findviewbyid(R.id.txtadd_date);
        edtbegin_date = (EditText) findviewbyid(R.id.edtbegin_date);
        edtend_date = (EditText) findviewbyid(R.id.edtend_date);
        txtcust_addr = (TextView) findviewbyid(R.id.txtcust_addr);
        edtmemo = (EditText) findviewbyid(R.id.edtmemo);

        chkstate_0 = (CheckBox) findviewbyid(R.id.chkstate_0);

        chkstate_1 = (CheckBox) findviewbyid(R.id.chkstate_1);
        chkis_upload = (CheckBox) findviewbyid(R.id.chkis_upload);

        TextView txtresult = (TextView) findviewbyid(R.id.txtresult);
        LinearLayout kait_fj = (LinearLayout) findviewbyid(R.id.kait_fj);

        Button but = (Button) findviewbyid(R.id.but);

        if (btn != null) {
            // Called only when the location button was found, which is why onCreate binds btn
            // before calling init.
            getLocation(btn);
        }

        initData();
        // Shows the current selected date by default; view mode overwrites it with chuanj_time
        // just below.
        txtadd_date.setText(selectYear + "-" + selectMonth + "-" + selectDay);
        // One bundle is reused across modify clicks; every key is written again on each click, so
        // no stale values remain.
        final Bundle bud = new Bundle();
        btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
        // kait_todo "1" means view mode: the fields are filled from the extras and made
        // non-focusable. Any other value, including null, leaves the form editable.
        if (kait_todo != null && kait_todo.equals("1")) {
            // 查看模式：显示已有记录，字段不可编辑
            if (txtadd_date != null) {
                txtadd_date.setText(chuanj_time);
                txtadd_date.setFocusable(false);
            }
            if (edtbegin_date != null) {
                edtbegin_date.setText(kait_time);
                edtbegin_date.setFocusable(false);
            }

            if (txtcust_addr != null) {
                KonkaLog.i("kait_addr=" + kait_addr);
                txtcust_addr.setText(kait_addr);

                txtcust_addr.setFocusable(false);
                Button button1 = (Button) findviewbyid(R.id.button1);
                // Hides the location button so the stored address cannot be replaced.
                button1.setVisibility(View.GONE);
            }

            if (edtmemo != null) {
                edtmemo.setText(kait_memo);
                edtmemo.setFocusable(false);
            }

            if (txtresult != null) {
                txtresult.setVisibility(View.VISIBLE);
                txtresult.setText(kait_result);
                txtresult.setFocusable(false);
                // The state boxes are hidden only when txtresult exists, since the stored result
                // text takes their place.
                chkstate_0.setVisibility(View.GONE);
                chkstate_1.setVisibility(View.GONE);
            }

            if (kait_fj != null) {
                // In view mode the attachment list replaces the upload option.
                chkis_upload.setVisibility(View.GONE);
                kait_fj.setVisibility(View.VISIBLE);


                if (but != null) {
                    but.setVisibility(View.GONE);
                }

                List<Map<String, Object>> listpaths = new ArrayList<Map<String, Object>>();
                if (fj_paths != null && fj_paths.length() > 0) {
                    // Each comma-separated path becomes one row labelled 附件1, 附件2 and so on.
                    // Example: "a.jpg,b.jpg" gives two rows, with file names a.jpg and b.jpg.
                    String[] paths = fj_paths.split(",");
                    for (int i = 0; i < paths.length; i++) {
                        Map<String, Object> tempMap1 = new HashMap<String, Object>();

                        tempMap1.put("file_desc", "附件" + (i + 1));
                        tempMap1.put("imgurl", paths[i]);
                        listpaths.add(tempMap1);
                    }
                    refreshListView(listpaths);
                }

                if (btnBusiSave != null) {
                    btnBusiSave.setText("修改");
                    btnBusiSave.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(NewsKaituoActivity.this,
                                    AlertKaituoActivity.class);
                            // kait_todo "2" is sent to AlertKaituoActivity together with every
                            // stored value, so that screen starts with the full record.
                            bud.putString("kait_todo", "2");
                            bud.putString("kait_addr", kait_addr);
                            bud.putString("cust_id", cust_id);
                            bud.putString("chuanj_time", chuanj_time);
                            bud.putString("kait_time", kait_time);
                            bud.putString("customer_name", customer_name);
                            bud.putString("kait_result", kait_result);
                            bud.putString("kait_memo", kait_memo);
                            bud.putString("fj_paths", fj_paths);
                            bud.putString("visit_id", visit_id);

                            intent.putExtras(bud);

                            startActivity(intent);
                        }
                    });
                }

            }


            btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
            if (btnBusiClose != null) {
                btnBusiClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Goes through btnBack so that closing behaves the same as the title back
                        // button.
                        btnBack.performClick();
                    }
                });
            }
        } else {
            btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
            if (btnBusiSave != null) {
                btnBusiSave.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // In edit mode the bottom save button reuses btnSave's click handler, so
                        // the save logic lives in one place.
                        btnSave.performClick();
                    }
                });
            }

            btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
            if (btnBusiClose != null) {
                btnBusiClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnBack.performClick();
                    }
                });
            }

        }
    }

    /**
     * 日期输入框点击，弹出日期选择对话框
     *
     * @param vIew
     */
    public void rqClick(View vIew) {

        // Both edtend_taskdate and edtend_date select the end-date field; any other view id is
        // ignored.
        switch (vIew.getId()) {

            case R.id.edtbegin_date:
                selectDatePicker = 0;
                // Activity.showDialog calls onCreateDialog only on the first use of an id and
                // reuses that dialog afterwards, so later opens start at the date picked before.
                showDialog(DATE_DIALOG_ID);
                break;

            case R.id.edtend_taskdate:
            case R.id.edtend_date:
                selectDatePicker = 1;
                showDialog(DATE_DIALOG_ID);
                break;
        }

    }

    /**
     * Writes the selected year, month and day into the field chosen by selectDatePicker, without
     * zero padding. For example, month 3 and day 5 give "-3-5" after the year.
     */
    public void setMonthView() {
        KonkaLog.i("run this setMonthView" + selectDatePicker);
        switch (selectDatePicker) {
            case 0:
                if (edtbegin_date != null)
                    edtbegin_date.setText(selectYear + "-" + selectMonth + "-"
                            + selectDay);

                break;
            case 1:
                if (edtend_date != null)
                    edtend_date.setText(selectYear + "-" + selectMonth + "-"
                            + selectDay);

                break;
        }

    }

    /**
     * Inflates the sell_list menu and returns true so it is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sell_list, menu);
        return true;
    }


    /**
     * Returns null for any id other than DATE_DIALOG_ID.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                // selectMonth is 1-based but DatePickerDialog expects months from 0, hence the
                // minus one.
                dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
                        selectMonth - 1, selectDay);
                break;
        }
        return dialog;
    }

    /**
     * Stores the picked date back into the shared select fields, adding one to the 0-based month
     * (index 2 becomes 3), then updates the chosen text field.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            selectYear = year;
            selectMonth = monthOfYear + 1;
            selectDay = dayOfMonth;
            setMonthView();
        }
    };

    /**
     * Created on the main thread, so the save thread can update the dialog text safely by sending
     * result codes here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped while no dialog is set.
            if (dialog != null)
                switch (msg.what) {
                    case 200:
                        dialog.setMessage(getResources()
                                .getString(R.string.save_success));
                        // A 200 code also ends the screen through runnableUi.
                        handler.post(runnableUi);
                        break;
                    case 404:
                        dialog.setMessage(getResources()
                                .getString(R.string.save_fail) + ":" + errMsg);
                        break;
                    case 500:
                        dialog.setMessage(getResources().getString(
                                R.string.save_error)
                                + ":" + errMsg);
                        break;
                    case 1000:
                        dialog.setMessage(getResources().getString(
                                R.string.save_error)
                                + ":" + errMsg);
                        break;
                }// switch
        }
    };


    /**
     * Shows attachment rows in listView1, mapping file_desc and imgurl to the two text views of
     * layout_attachment_ywt; a null list leaves the view as it is.
     */
    public void refreshListView(List<Map<String, Object>> tmpData) {

        if (tmpData != null) {

            final int[] to = new int[]{R.id.file_desc, R.id.txtfilename};

            SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.layout_attachment_ywt, new String[]{"file_desc", "imgurl"}, to);
            ListView myList = (ListView) findViewById(R.id.listView1);
            myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    ListView listView = (ListView) parent;
                    // Each row is a map built by init, so imgurl holds the relative path of the
                    // attachment.
                    String img_url = (String) ((Map<String, Object>) listView
                            .getItemAtPosition(position)).get("imgurl");

                    // The full address is the url_context string plus "/" plus the stored relative
                    // path.
                    String attachment_url = getString(R.string.url_context)
                            + "/" + img_url;

                    Bundle buddle = new Bundle();
                    buddle.putString("attachment_url", attachment_url);
                    // isAlowBill "1" is a fixed flag read by AttachViewActivity.
                    buddle.putString("isAlowBill", "1");
                    Intent mainIntent = new Intent(NewsKaituoActivity.this,
                            AttachViewActivity.class);
                    mainIntent.putExtras(buddle);
                    startActivity(mainIntent);
                }

            });
            myList.setAdapter(adapter);

            // Called after setAdapter so the helper can see the rows it measures.
            ListViewUtil.setListViewHeightBasedOnChildren(myList);
        }

    }

}
