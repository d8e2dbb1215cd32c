/*
 * Lists photo tasks. onCreate calls initData, which shows a progress dialog and loads
 * KonkaPhotoUpload records through PhotoTaskServices on a worker thread. The worker replaces plist
 * and posts message 10 to progressHandler, which closes the dialog and calls refresh on the UI
 * thread. refresh turns each record into a row map for a SimpleAdapter, and tapping a row opens
 * PhotoListActivity with that task's id and type title. plist is shared between the worker and the
 * UI thread, and isInitDating stops a second load from starting while one is running.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaPhotoUpload;
import com.bravivan.konkamobilev2.services.PhotoTaskServices;
import com.bravivan.konkamobilev2.util.StyleComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照任务列表
 */
public class PhototaskListActivity extends BaseFullActivity {


    /**
     * Row maps built by refresh, one per entry of plist, keyed by the same names the adapter binds
     * to the item views.
     */
    List<Map<String, Object>> tmpData;
    //保存所有的任务数据
    List<KonkaPhotoUpload> plist = new ArrayList<KonkaPhotoUpload>();
    /**
     * Holds the record last read by the refresh loop.
     */
    KonkaPhotoUpload photoInfo;
    private ListView myList;
    Bundle buddle;
    AlertDialog dialog;
    private Button btnSave;
    private Button btnBack;

    /**
     * Set before a load starts and cleared by the worker thread when it ends, so calls to initData
     * during a load do nothing.
     */
    boolean isInitDating = false;
    /**
     * 数据加载完成后关闭进度框并刷新列表
     */
    private android.os.Handler progressHandler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 10 is the only code handled, and initData's worker sends it on both success and
                // failure.
                case 10:
                    if (dialog != null && dialog.isShowing()
                            ) {
                        dialog.dismiss();
                    }
                    //刷新界面
                    PhototaskListActivity.this.refresh();
                    break;
            }
        }
    };

    /**
     * 拉取数据
     */
    private void initData() {
        if (!isInitDating) {
            isInitDating = true;
            dialog = ProgressDialog.show(this, this.getResources().getString(
                    R.string.app_name), this.getResources().getString(
                    R.string.loading), true);
            dialog.cancel();
            dialog.show();

            // dialog was assigned just above, so the worker thread starts whenever a load begins.
            if (dialog != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Built with the base context and this activity; getPhotoInfo runs
                            // here off the UI thread, so its work does not block the screen.
                            PhotoTaskServices pservice = new PhotoTaskServices(PhototaskListActivity.this.getBaseContext(), PhototaskListActivity.this);
                            // 获取拍照任务数据
                            plist = pservice.getPhotoInfo();
                            // Sent only after plist has been replaced, so refresh reads the new
                            // list; if getPhotoInfo throws, plist keeps its old contents and the
                            // catch sends the same message so the dialog still closes.
                            progressHandler.sendEmptyMessage(10);

                        } catch (Exception ex) {
                            progressHandler.sendEmptyMessage(10);
                        }
                        // This is cleared after the message is posted, so for a short time the
                        // refresh it triggers can run while initData still ignores new calls.
                        PhototaskListActivity.this.isInitDating = false;
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_task_list);

        TextView mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText(this.getResources().getString(R.string.title_activity_photo));

        // init looks up the two buttons, and they are looked up again below before styling.
        init();
        //加载数据列表
        initData();

        //初始化样式
        btnBack = (Button) findViewById(R.id.btnBack);

        btnSave = (Button) findViewById(R.id.btnCustom);

        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        LinearLayout lntopbg = (LinearLayout) this.findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        styleComm.setLogoStyle(mTitle);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhototaskListActivity.this.finish();
            }
        });
        // The custom button is hidden and given the newXiaoShou label; the lncustom listener below
        // forwards its clicks to this button.
        btnSave.setVisibility(View.GONE);
        btnSave.setText(R.string.newXiaoShou);
        // Fills the list at once from plist, which is still the empty starting list unless the
        // worker has already finished; the handler refreshes again when data arrives.
        this.refresh();

        LinearLayout lnback = (LinearLayout) this.findViewById(R.id.lnback);
        LinearLayout lncustom = (LinearLayout) this.findViewById(R.id.lncustom);
        // lnback and lncustom are container layouts around the buttons; tapping lnback closes the
        // activity just as btnBack does.
        lnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhototaskListActivity.this.finish();
            }
        });

        lncustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSave.performClick();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void init() {
        btnBack = (Button) this.findViewById(R.id.btnBack);
        btnSave = (Button) this.findViewById(R.id.btnCustom);
    }


    /**
     * 向列表填充数据
     */
    public void refresh() {
        // Each call builds a new list and a new adapter, so the rows always match the current
        // plist; for example, 3 records in plist give the adapter 3 maps.
        tmpData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < plist.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            photoInfo = plist.get(i);
            //填充listview内容
            map.put("txt_dept_name", photoInfo.getDept_name()); //部门
            map.put("txt_type_title", photoInfo.getType_tilte());//类型
            map.put("txt_add_date", photoInfo.getAdd_date());//添加时间
            map.put("txt_type_memo", photoInfo.getType_memo());//类型备注
            map.put("txt_id", photoInfo.getId());//保存id


            map.put("txt_add_user_name", photoInfo.getAdd_user_name());//添加人名字


            // State "0" shows 正常 and "1" shows 停用; any other value, or null, leaves txt_state out
            // of the map, and SimpleAdapter then binds that view as empty text.
            if (photoInfo.getState()!=null &&photoInfo.getState().equals("0")){
                map.put("txt_state", "正常");
            }
            if (photoInfo.getState()!=null&&photoInfo.getState().equals("1")){
                map.put("txt_state", "停用");
            }


            tmpData.add(map);
        }

        myList = (ListView) findViewById(R.id.lsttasklist);
        // The key array and the view-id array are matched by index, so txt_id goes to R.id.txt_id,
        // txt_dept_name to R.id.txt_dept_name, and so on; both arrays must keep the same order.
        SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.item_task_photo, new String[]{"txt_id","txt_dept_name", "txt_type_title", "txt_type_memo", "txt_add_date", "txt_state", "txt_add_user_name"}, new int[]{R.id.txt_id, R.id.txt_dept_name, R.id.txt_type_title, R.id.txt_type_memo, R.id.txt_add_date, R.id.txt_state, R.id.txt_add_user_name});
        if (adapter != null) {
            myList.setAdapter(adapter);
            //为ListView添加选择事件监听器
            myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                //ListView选择事件处理方法，parent是发生响应事件的ListView，view是ListView中发生响应条目的View，
                //position表示响应条目的索引（从0开始）
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ListView listView = (ListView) parent; //获得listView对象
                    buddle = new Bundle();
                    // The item at a position is the map refresh built for that row, so txt_id and
                    // txt_type_title hold that task's id and type title.
                    HashMap<String, String> map = (HashMap<String, String>) listView.getItemAtPosition(position); //根据索引位置获得HashMap对象

                    String ids = map.get("txt_id");
                    String title_type = map.get("txt_type_title");
                    Intent mainIntent = new Intent(PhototaskListActivity.this,

                            PhotoListActivity.class);
                    buddle.putString("id", ids);
                    buddle.putString("title_type", title_type);
                    mainIntent.putExtras(buddle);
                    // Starts PhotoListActivity with request code 0; the task arrives there under
                    // the keys "id" and "title_type".
                    PhototaskListActivity.this.startActivityForResult(mainIntent, 0);
                }

                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sell_list, menu);
        // Returning true makes the inflated sell_list menu show.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the loading dialog when the activity leaves the screen, including when a load
        // has not yet sent its finish message.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
