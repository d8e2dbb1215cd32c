/*
 * Runs a store stock count for sample devices: the user picks a store from an autocomplete list,
 * then adds device serials by scanning or by typing them. Each serial is posted to a lookup
 * endpoint on a thread pool, and the reply comes back through onRequestResult to a main-thread
 * Handler, which either appends the serial and its SKU to the list adapter or shows a toast.
 * Saving posts the selected store code with all listed serials joined by commas; a successful
 * reply is kept in pandianMode, then a check request is sent, this screen closes and
 * PandianChayiActivity opens. The selected store is a static field, and its count is fetched when
 * the screen starts and again whenever another store is picked.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.adpter.AutoCompleteAdapter;
import com.bravivan.konkamobilev2.adpter.PandianAdapter;
import com.bravivan.konkamobilev2.model.CodeEntity;
import com.bravivan.konkamobilev2.model.MenDianEntity;
import com.bravivan.konkamobilev2.model.PandianMode;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.Constans;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MyRequestListener;
import com.bravivan.util.MyThreadPoolExecutor;
import com.bravivan.util.MypostRunnable;
import com.bravivan.view.AdvancedAutoCompleteTextView;
import com.bravivan.view.selfSpinnerAdapter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PandianActivity extends BaseFullActivity implements View.OnClickListener,
        MyRequestListener, AutoCompleteAdapter.OnItemClick {

    //扫码请求码
    public static final int SCAN_REQUEST = 0x14;
    private Button btnBack, btnCustom;
    private View getcode_layout;
    private Button okBtn ;
    private ListView listview;
    private EditText snByHand;
    /**
     * Parsed from the save reply, then read by check() for store_r3 and check_id, so check() only
     * has values after a save reply has been parsed.
     */
    private PandianMode pandianMode;

    private TextView tvTitle;
    private View txtSellList;
    private View btnQr;

    private PandianAdapter mAdapter;

    private AdvancedAutoCompleteTextView Spndshow_md;
    /**
     * Static, so the choice is shared by every instance of this screen and outlives it; it stays
     * null until a store is picked, and save() refuses to run while it is null.
     */
    public static MenDianEntity mSelMenDian;//当前选中的门店


    /**
     * Convenience launcher that needs no extras, since the screen reads its store list from the
     * application object.
     */
    public static void startActivity(Context content) {
        Intent intent = new Intent(content, PandianActivity.class);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandian);
        initView();
    }

    private static List<String> haveCheckedSKU = new LinkedList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed scan adds nothing.
        if(resultCode==RESULT_OK){
            switch(requestCode){
                case SCAN_REQUEST:
                    try{
                        // The scanner hands back the code in the "SCAN_RESULT" extra; if data is
                        // null the resulting exception is caught below and the scan is dropped.
                        String num = data.getStringExtra("SCAN_RESULT");

                        ArrayList<NameValuePair> params = new ArrayList<>();
                        // Every lookup carries the account name, password and app version held on
                        // the application object.
                        selfLocation app = (selfLocation) getApplication();
                        params.add(new BasicNameValuePair("username", app.secret_username));
                        params.add(new BasicNameValuePair("userpass", app.secret_pwd));
                        params.add(new BasicNameValuePair("android_version", app.version.getVersion() + ""));
                        params.add(new BasicNameValuePair("sn", num));

                        // The serial travels with its own request, so the reply shows it in the
                        // "not found" toast and pairs it with the returned SKU.
                        MyThreadPoolExecutor.onExcute(new MypostRunnable(Constans.REQUEST_GETSKUBYSN, (request, result) -> onRequestResult(request, result, num), getResources().getString(R.string.url_context) + Constans.URL_GETSKUBYSN, params));
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Looks up the views and wires their listeners, builds the store list and selects its first
     * entry, then sets up an empty result list; manual entry is hidden for some user types.
     */
    private void initView() {
        selfLocation myApp = selfLocation.getInstance();
        String mobileUserType = myApp.mobile_user_type;
        snByHand = (EditText) super.findviewbyid(R.id.snByHand);
        okBtn = (Button) super.findviewbyid(R.id.okBtn);
        okBtn.setOnClickListener(this);

        txtSellList = findviewbyid(R.id.txtSellList);
        txtSellList.setOnClickListener(this);

        Spndshow_md = (AdvancedAutoCompleteTextView) findviewbyid(R.id.Spndshow_md);

        btnCustom = (Button) findviewbyid(R.id.btnCustom);
        btnCustom.setOnClickListener(this);

        listview = (ListView) findViewById(R.id.listview);

        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnCustom);

        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        btnCustom.setVisibility(View.VISIBLE);
        btnCustom.setText(R.string.save);

        btnBack = (Button) findViewById(R.id.btnBack);
        styleComm.setViewStyle(btnBack);
        btnBack.setVisibility(View.VISIBLE);

        //扫码
        btnQr = findviewbyid(R.id.btnQr);
        getcode_layout = findviewbyid(R.id.getcode_layout);
        btnQr.setOnClickListener(this);
        getcode_layout.setOnClickListener(this);

        tvTitle = (TextView) findviewbyid(R.id.tvTitle);
        tvTitle.setText("样机盘点");

        // The store list comes from JSON kept on the application instance; the check below covers
        // both a null and an empty result, and in that case no store is preselected and no count
        // is requested.
        menDianEntities = JSONArray.parseArray(selfLocation.getInstance().storeString, MenDianEntity.class);
        Spndshow_md.setThreshold(0);
        // 默认选中第一个门店
        if (menDianEntities != null && menDianEntities.size() > 0) {
            mSelMenDian = menDianEntities.get(0);
            Spndshow_md.setText(mSelMenDian.name);
            // Selecting the first store also requests its count at once, so the count field fills
            // without any user action.
            getMDCount(mSelMenDian.name, mSelMenDian.r3_code);
        }

        Spndshow_md.setAdapter(new AutoCompleteAdapter(this, menDianEntities, this) {

        });

        // The list starts empty and only grows through addItem calls made by the handler when a
        // lookup returns a SKU.
        mAdapter = new PandianAdapter(this, new ArrayList<CodeEntity>());
        listview.setAdapter(mAdapter);

        // For mobile user types "20" and "30" the manual serial field and its button are hidden,
        // which leaves scanning as the only way to add serials.
        if ("20".equals(mobileUserType) || "30".equals(mobileUserType)) {
            okBtn.setVisibility(View.INVISIBLE);
            snByHand.setVisibility(View.INVISIBLE);

        }
    }

    private List<MenDianEntity> menDianEntities;

    /**
     * Builds a spinner adapter from the store names in list order, and returns an adapter over an
     * empty array when there are no stores.
     */
    private selfSpinnerAdapter getMenDianAdapter() {
        selfSpinnerAdapter adapter;
        if (menDianEntities != null && menDianEntities.size() > 0) {
            String[] strings = new String[menDianEntities.size()];
            for (int i = 0; i < menDianEntities.size(); i++) {
                strings[i] = menDianEntities.get(i).name;
            }
            adapter = new selfSpinnerAdapter(this, strings);
        } else {
            adapter = new selfSpinnerAdapter(this, new String[]{});
        }

        return adapter;
    }

    /**
     * Posts the selected store's code and every serial in the list as one comma-separated string;
     * the reply is handled by MyAjaxCallBack in SAVE mode.
     */
    private void save() {
        if (mSelMenDian == null) {
            Toast.makeText(this, "请选择门店", Toast.LENGTH_SHORT).show();
            return;
        }
        AjaxParams params = new AjaxParams();
        selfLocation app = (selfLocation) getApplication();
        params.put("username", app.secret_username);
        params.put("userpass", app.secret_pwd);
        params.put("android_version", app.version.getVersion() + "");
        try {
            params.put("store_r3",mSelMenDian.r3_code);
            // Commas go only between entries: codes A, B and C give "A,B,C", one code gives just
            // that code, and an empty list gives an empty string.
            StringBuilder sns = new StringBuilder();
            List<CodeEntity> list = mAdapter.getmData();
            for (int i = 0; i < list.size(); i++) {
                CodeEntity entity = list.get(i);
                sns.append(entity.code);
                if (i != list.size() - 1) {
                    sns.append(",");
                }
            }
            params.put("sns", sns.toString());
        } catch (Exception e) {
        }
        FinalHttp fh = new FinalHttp();
        fh.post(getResources().getString(R.string.url_context) + Constans.URL_YANGJI_PANDIAN,
                params, new MyAjaxCallBack(MyAjaxCallBack.SAVE));
    }

    /**
     * Sends the store code and check id from the last save reply; unlike the other requests here
     * it carries no account name or password.
     */
    private void check() {
        AjaxParams params = new AjaxParams();
        try {
            params.put("store_r3", pandianMode.store_r3);
            params.put("check_id", pandianMode.check_id);
        } catch (Exception e) {
        }
        KonkaLog.e(params.toString());
        FinalHttp fh = new FinalHttp();
        fh.post(getResources().getString(R.string.url_context) + Constans.URL_YANGJI_JIANCE,
                params, new MyAjaxCallBack(MyAjaxCallBack.CHECK));
    }

    @Override
    public void onClick(View v) {
        if (txtSellList == v) {
            Bundle bud = new Bundle();
            bud.putString("plan_flag", "");
            Intent mainIntent = new Intent(this, ShowMachineListActivity.class);
            mainIntent.putExtras(bud);

            startActivity(mainIntent);
        } else if (btnQr == v || getcode_layout == v) {
            //扫码
            Intent scanint = new Intent();
            try {
                scanint.setClass(this, CaptureActivity.class);
                startActivityForResult(scanint, SCAN_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (btnCustom == v) {
            save();
        }else if (okBtn == okBtn) {
            String scanNum = String.valueOf(snByHand.getText());
            // The field is cleared before the request goes out so the next serial can be typed
            // straight away, and the typed value is kept in scanNum for the reply.
            snByHand.setText(null);
            ArrayList<NameValuePair> params = new ArrayList<>();
            selfLocation app = (selfLocation) getApplication();
            params.add(new BasicNameValuePair("username", app.secret_username));
            params.add(new BasicNameValuePair("userpass", app.secret_pwd));
            params.add(new BasicNameValuePair("android_version", app.version.getVersion() + ""));
            params.add(new BasicNameValuePair("sn", scanNum));
            // The "Y" flag marks the serial as typed, and the lookup may then answer "400", which
            // the handler shows as a missing manual-entry permission.
            params.add(new BasicNameValuePair("byhand", "Y"));

            // The lambda captures scanNum, so the reply is paired with the serial it answers even
            // if several lookups are in flight at once.
            MyThreadPoolExecutor.onExcute(new MypostRunnable(Constans.REQUEST_GETSKUBYSN, (request, result) -> onRequestResult(request, result, scanNum), getResources().getString(R.string.url_context) + Constans.URL_GETSKUBYSN, params));

        }
    }

    @Override
    public void onRequestResult(int request, String result) {
        onRequestResult(request, result, null);
    }

    /** sn is the serial a REQUEST_GETSKUBYSN reply answers. */
    private void onRequestResult(int request, String result, String sn) {
        switch (request) {
            case Constans.REQUEST_XIAJIA_YUANYIN:
                handleOffShelfReason(result);
                break;
            case Constans.REQUEST_GETSKUBYSN:
                // For this reply the body is either a status or the SKU itself. "500" means the serial
                // is unknown and "400" means manual entry is refused. Anything else is added to
                // the list as the SKU.
                if ("500".equals(result.trim())) {
                    handler.obtainMessage(3, sn).sendToTarget();
                } else if ("400".equals(result.trim())) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.obtainMessage(2, new String[]{sn, result}).sendToTarget();
                }
                break;
            case Constans.REQUEST_YJ_COUNT:
                // The count is kept in a field and only written to the view by the handler, so the
                // text view is updated from the handler's thread.
                count = result;
                handler.sendEmptyMessage(1);
                break;
        }
    }

    private void handleOffShelfReason(String reason) {
        //处理下架原因
    }

    private String count;

    /**
     * Built with the no-argument constructor while the activity is created, so messages run on the
     * main thread; what 1 shows the count, 2 adds a serial with its SKU, 3 shows the
     * unknown-serial toast with the serial, 4 shows the no-permission toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ((TextView) findviewbyid(R.id.qd_count)).setText(count);
                    break;
                case 2:
                    // msg.obj is the two-element array of serial then SKU built in
                    // onRequestResult.
                    mAdapter.addItem(((String[]) msg.obj)[0], ((String[]) msg.obj)[1]);
                    break;
                case 3:
                    // A scan-path serial is shown here as typed in; a request sent without a
                    // serial would show "null" instead.
                    Toast.makeText(PandianActivity.this, "条码" + msg.obj + "不存在!", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(PandianActivity.this, "您没有手工输入权限,请扫码!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(MenDianEntity entity) {
        mSelMenDian = entity;
        Spndshow_md.setText(mSelMenDian.name);
        Spndshow_md.hideList();
        // Picking another store refreshes its count.
        getMDCount(entity.name, entity.r3_code);
    }

    /**
     * Requests the device count for one store by name and code; the reply arrives in
     * onRequestResult as REQUEST_YJ_COUNT.
     */
    private void getMDCount(String name, String r3Code) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        selfLocation app = (selfLocation) getApplication();
        params.add(new BasicNameValuePair("username", app.secret_username));
        params.add(new BasicNameValuePair("userpass", app.secret_pwd));
        params.add(new BasicNameValuePair("android_version", app.version.getVersion() + ""));
        params.add(new BasicNameValuePair("storeName", name));
        params.add(new BasicNameValuePair("r3Code", r3Code));

        MyThreadPoolExecutor.onExcute(new MypostRunnable(Constans.REQUEST_YJ_COUNT, this, getResources().getString(R.string.url_context) + Constans.URL_YJ_COUNT, params));
    }

    /**
     * type picks how a reply is handled: SAVE replies are parsed and acted on, while CHECK replies
     * are only logged.
     */
    public class MyAjaxCallBack extends AjaxCallBack<String> {

        private int type;
        public static final int SAVE = 1;
        public static final int CHECK = 2;

        public MyAjaxCallBack(int type) {
            this.type = type;
        }

        @Override
        public void onLoading(long count, long current) {
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // Save and check failures both show the same retry prompt, whatever the error number
            // is.
            showTipDialog("提交失败，请重试");
            t.printStackTrace();
        }

        @Override
        public void onSuccess(String t) {
            Log.e("minghao", t);
            try {
                if (type == SAVE) {
                    pandianMode = JSONObject.parseObject(t, PandianMode.class);
                    if (pandianMode != null) {
                        // A ret of 0 means the server refused the save, so its message is shown
                        // and the screen stays open with the list intact.
                        if (pandianMode.ret == 0) {
                            showTipDialog(pandianMode.msg);
                        } else {
                            // check() reads the pandianMode just assigned above, so it has to
                            // follow the parse.
                            check();
                            Toast.makeText(PandianActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            // finish() only schedules the close, so this activity can still be
                            // used as the context for starting the next screen.
                            PandianActivity.this.finish();
                            PandianChayiActivity.startActivity(PandianActivity.this);
                        }
                    }
                }

            } catch (Exception e) {
                // If the reply can't be parsed or acted on, its raw text is shown instead, unless
                // it is empty.
                if (!StringUtils.isEmpty(t)) {
                    showTipDialog(t);
                }
            }
        }
    }


}
