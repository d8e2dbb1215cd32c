/*
 * Lets the user pick task receivers from a list loaded through DataComm, with a search box that
 * filters it by name, and hands the picks back to the caller as comma-joined id and name strings.
 * init wires the views, loads the full list and posts the first list build to the main-thread
 * handler behind a loading dialog. refreshListView rebuilds the adapter for whichever list is
 * shown and re-ticks rows already picked. Row clicks toggle a check box and edit the shared Data
 * list, which refresh mirrors into two text views. Save joins Data into a result bundle and
 * finishes the activity.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.GroupAdapter;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskPersonListActivity extends BaseFullActivity {

    /**
     * The list the ListView currently shows, either the full list in tmpData or the search results
     * in searchData, so adapter positions and the selection map index into it.
     */
    private List<Map<String, Object>> listData;
    /**
     * Search results; each entry is a new map holding only real_name and id copied from tmpData.
     */
    private List<Map<String, Object>> searchData = new ArrayList<Map<String, Object>>();
    /**
     * Receivers picked so far, in click order; it is never rebuilt from listData, so picks survive
     * a change of search text.
     */
    private List<Map<String, Object>> Data = new ArrayList<Map<String, Object>>();
    /**
     * Full receiver list as returned by DataComm; the search always filters this list, never the
     * shown one.
     */
    private List<Map<String, Object>> tmpData;
    /**
     * Rebuilt on every row click; it is filled only when the row ends up checked, yet added to
     * Data either way.
     */
    private Map<String, Object> taskMap;
    LinearLayout select_type;
    private String customer_code = "";
    private String customer_name = "";
    private Button btnSave;
    private Button btnBack;
    TextView mTitle;
    ListView myList;
    CheckBox cb;
    TextView txt_tast_pname;
    TextView tast_id;
    EditText edt_tast_search;
    public ProgressDialog dialog;
    /**
     * Runs on the main thread when Save is pressed: picks A with id 7 and B with id 9 give
     * customer_name "A,B," and customer_code "7,9,", which go back with RESULT_OK before the
     * saving dialog and the activity close.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            String real_name = "";
            String id = "";
            for (int i = 0; i < Data.size(); i++) {
                // unchecking leaves empty entries behind; skip them
                if (Data.get(i).get("real_name") != null) {
                    real_name = real_name + Data.get(i).get("real_name") + ",";
                    id = id + Data.get(i).get("id") + ",";
                }
            }
            Bundle bundle = new Bundle();

            bundle.putString("customer_code", id);
            bundle.putString("customer_name", real_name);
            Intent intent = new Intent(TaskPersonListActivity.this, YWTtaskActivity.class);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            dialog.dismiss();
            finish();
        }
    };
    /**
     * Builds the first list on the main thread, then closes the loading dialog opened in init.
     */
    Runnable runnableUi1 = new Runnable() {
        @Override
        public void run() {
            refreshListView();
            dialog.dismiss();

        }
    };
    Button btnBusiSave;
    Button btnBusiClose;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the worker
     * threads run there; its message handling does nothing for any message.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (dialog != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        setContentView(R.layout.activity_select_list_task);
        // init must come first: it loads listData and finds the text views that row clicks write
        // into, while the list itself is built only when the posted runnableUi1 runs after
        // onCreate returns.
        init();
        initControl();
    }

    public void initControl() {
        myList = (ListView) findViewById(R.id.list_select);
    }

    /**
     * Replaces the adapter with a fresh one over listData and reinstalls the row listener; it
     * looks up myList itself if initControl has not run yet.
     */
    public void refreshListView() {
        if (myList == null) {
            this.initControl();
        }
        TaskPersonAdapter adapter = new TaskPersonAdapter(listData, getBaseContext());
        // The new adapter starts all unchecked; tick the rows of receivers already picked, by id,
        // since a search moves them to other positions.
        for (int i = 0; i < listData.size(); i++) {
            for (Map<String, Object> picked : Data) {
                if (picked.get("id") != null && picked.get("id").equals(listData.get(i).get("id"))) {
                    TaskPersonAdapter.getIsSelected().put(i, true);
                }
            }
        }
        myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        myList.setAdapter(adapter);
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ListView listView = (ListView) parent;
                HashMap<String, String> map = (HashMap<String, String>) listView
                        .getItemAtPosition(position);
                taskMap = new HashMap<String, Object>();
                // Any exception from here on, such as a row view without a GroupAdapter.ViewHolder
                // tag, is caught and only printed.
                try {//查找记录编号
                    customer_name = map.get("real_name");
                    customer_code = map.get("id");
                    final GroupAdapter.ViewHolder holder = (GroupAdapter.ViewHolder) view.getTag();
                    holder.mCheckBox.toggle();
                    // Store the new state under this row's position in the adapter's shared
                    // selection map, so it matches the toggled check box.
                    TaskPersonAdapter.getIsSelected().put(position, holder.mCheckBox.isChecked());
                    if (holder.mCheckBox.isChecked()) {
                        taskMap.put("real_name", customer_name);
                        taskMap.put("id", customer_code);
                    } else {
                        // Walk backwards so a removal does not shift the next index to check;
                        // every entry with the same real_name is dropped, matching by name rather
                        // than id.
                        for (int i = Data.size() - 1; i >= 0; i--) {
                            Map<String, Object> tmp = Data.get(i);
                            if (tmp != null) {
                                if (tmp.get("real_name") != null) {
                                    if (tmp.get("real_name").equals(customer_name)) {
                                        Data.remove(i);
                                    }

                                }
                            }
                        }
                    }
                    // After an uncheck taskMap is still empty, so this adds a placeholder entry
                    // that the joining loops pass over.
                    Data.add(taskMap);
                    refresh(Data);
                    KonkaLog.i("选择任务接收人为" + customer_name);
                    KonkaLog.i("选择任务接收人id为" + customer_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the picks as comma-joined names and ids, each with a trailing comma, skipping entries
     * without real_name; null or empty data clears both views, and a list of only placeholders
     * yields empty strings too.
     */
    public void refresh(List<Map<String, Object>> data) {
        String name = "";
        String id = "";
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).get("real_name") != null) {
                    name = name + data.get(i).get("real_name") + ",";
                    id = id + data.get(i).get("id") + ",";
                }
            }
            txt_tast_pname.setText(name);
            tast_id.setText(id);
        } else {
            txt_tast_pname.setText("");
            tast_id.setText("");
        }
    }

    /**
     * Sets up the title bar, the loading dialog with its deferred list build, the save and close
     * buttons, the receiver list and the search listener.
     */
    public void init() {
        select_type = (LinearLayout) findViewById(R.id.selectreport_type);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText(getResources().getString(R.string.title_activity_select_list));
        cb = (CheckBox) findviewbyid(R.id.checkBox1);
        txt_tast_pname = (TextView) findviewbyid(R.id.txt_tast_pname);
        tast_id = (TextView) findviewbyid(R.id.tast_id);
        edt_tast_search = (EditText) findviewbyid(R.id.edt_tast_search);
        btnSave = (Button) findViewById(R.id.btnCustom);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        styleComm.setLogoStyle(mTitle);
        btnBack.setVisibility(Button.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        dialog = getProgressDialog(getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        dialog.show();
        // The worker only posts runnableUi1 back to the main thread, which runs it after onCreate
        // returns and so after listData is set below; the one-second sleep delays only this
        // worker.
        Thread add_Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(runnableUi1);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        add_Thread.start();
        if (btnSave != null) {
            btnSave.setVisibility(Button.VISIBLE);
            btnSave.setText(R.string.save);
            // Save opens a new saving dialog, which runnableUi dismisses, and posts runnableUi
            // through the handler.
            btnSave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog = getProgressDialog(getResources().getString(R.string.saving));
                    dialog.show();
                    Thread add_Thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(runnableUi);
                        }
                    });
                    add_Thread.start();
                }
            });
        }
        // The footer buttons reuse the Save and Back handlers through performClick; either may be
        // absent from the layout, hence the null checks.
        btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
        if (btnBusiSave != null) {
            btnBusiSave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    btnSave.performClick();
                }
            });
        }
        btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
        if (btnBusiClose != null) {
            btnBusiClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    btnBack.performClick();
                }
            });
        }
        tmpData = DataComm.getKonkaTaskPerson((selfLocation) getApplication(),
                getBaseContext());
        // listData starts as the same list object as tmpData, the full list.
        listData = tmpData;
          /*搜索列表的查询任务接收人*/
        if (edt_tast_search != null) {
            edt_tast_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // A non-empty query rebuilds the results from tmpData; clearing the box
                    // restores the full list.
                    if (charSequence.toString() != null && !charSequence.toString().equals("")) {
                        // start each search with a fresh result list
                        searchData = new ArrayList<Map<String, Object>>();
                        // Case-sensitive substring match on real_name, which every entry must
                        // have. The list is refreshed once per match and once after the loop, so
                        // with no match it shows no rows.
                        for (Map<String, Object> detail : tmpData) {//根据输入得汉字查找相关任务接收人的列表
                            if (detail.get("real_name").toString().contains(charSequence.toString())) {
                                Map<String, Object> m = new HashMap<String, Object>();
                                m.put("real_name", detail.get("real_name"));
                                m.put("id", detail.get("id"));
                                searchData.add(m);
                                listData = searchData;
                                KonkaLog.i("走这里来了");
                                refreshListView();
                            }

                        }
                        listData = searchData;
                        refreshListView();

                    } else {
                        // Clearing the old results cannot blank the view, because listData points
                        // back at tmpData before the list is rebuilt.
                        searchData.clear();
                        listData = tmpData;
                        refreshListView();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_list, menu);
        return true;
    }

    /**
     * Every dialog here is indeterminate and can be dismissed with Back; dismissing it does not
     * stop a runnable already posted.
     */
    @Override
    public ProgressDialog getProgressDialog(String msg) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        return progressDialog;
    }
}
