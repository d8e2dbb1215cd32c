/*
 * Shows the entries for the store picked in a spinner, plus a total of their counts. A selection
 * calls getData. getData builds POST parameters (credentials, store code, app version) and queues
 * a MypostRunnable on MyThreadPoolExecutor with this activity as listener. The reply reaches
 * onRequestResult, and handleMachine parses it into mData with a leading header row and sums the
 * counts into mProductCount. handleMachine then signals mHandler. mHandler runs on the main
 * thread, rebuilds the list adapter from mData and shows either the total or a tip dialog.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.adpter.MachineManageAdapter;
import com.bravivan.konkamobilev2.model.KonkaSnPositionList;
import com.bravivan.konkamobilev2.model.MachineManageEntity;
import com.bravivan.konkamobilev2.model.MenDianEntity;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.Constans;
import com.bravivan.util.DataComm;
import com.bravivan.util.MyRequestListener;
import com.bravivan.util.MyThreadPoolExecutor;
import com.bravivan.util.MypostRunnable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MachineManageActivity extends BaseFullActivity implements View.OnClickListener,MyRequestListener,AdapterView.OnItemSelectedListener{

    private Spinner Spndshow_md;
    private ListView listview;
    private Button btnBack;
    private TextView tvTitle;
    private  TextView pro_couts_tv;

    public static void startActivity(Context context){
        Intent intent=new Intent(context,MachineManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_manage);

        initView();
    }

    public MachineManageAdapter mAdapter;

    private void initView() {
        Spndshow_md = (Spinner)findviewbyid(R.id.Spndshow_md);
        listview = (ListView)findViewById(R.id.listview);
        pro_couts_tv=(TextView) findviewbyid(R.id.pro_couts_tv);

        selfLocation app=(selfLocation) getApplication();
        // The spinner's items come from DataComm, while getData indexes menDianEntities by spinner
        // position, so both must list stores in the same order.
        Spndshow_md.setAdapter(DataComm.getStoreList(app,MachineManageActivity.this));

        btnBack = (Button) findViewById(R.id.btnBack);
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnBack);

        btnBack.setVisibility(View.VISIBLE);

        mAdapter = new MachineManageAdapter(MachineManageActivity.this,mData);
        listview.setAdapter(mAdapter);

        tvTitle = (TextView) findviewbyid(R.id.tvTitle);
        tvTitle.setText("样机查询");
        // A selection, including the spinner's initial one, triggers a request through
        // onItemSelected.
        Spndshow_md.setOnItemSelectedListener(this);
        // Parses the stored store list that getData uses to turn a spinner position into a store
        // code.
        menDianEntities= JSONArray.parseArray(selfLocation.getInstance().storeString,MenDianEntity.class);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Written by handleMachine and read by mHandler when the adapter is rebuilt.
     */
    private List<MachineManageEntity> mData =new ArrayList<MachineManageEntity>();
    private List<MenDianEntity> menDianEntities;
    /**
     * The total of all parsed counts, excluding the header row; shown by message 1.
     */
    private int mProductCount =0;

    /**
     * Created during construction on the main thread, so the list and dialog updates it handles
     * run there too.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case  1 :
                    // Message 1: rows were found; the list is rebuilt and the total shown.
                    mAdapter = new MachineManageAdapter(MachineManageActivity.this, mData);
                    listview.setAdapter(mAdapter);
                    pro_couts_tv.setText(mProductCount+"");
                    break;

                case 2 :
                    // Message 2: no rows or a parse failure; the emptied list is shown along with
                    // a tip dialog.
                    mAdapter = new MachineManageAdapter(MachineManageActivity.this, mData);
                    listview.setAdapter(mAdapter);
                    showTipDialog("该门店没有样机");
                    break;
            }
        }
    };


    private  void getData(int pos){
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        selfLocation application = (selfLocation) getApplication();
        params.add(new BasicNameValuePair("username", selfLocation.secret_username));
        params.add(new BasicNameValuePair("userpass", selfLocation.secret_pwd) );
        // If menDianEntities is null or pos is out of range, the exception is swallowed and
        // store_r3 is left out of the request.
        try {
            params.add(new BasicNameValuePair("store_r3",
                    menDianEntities.get(pos).r3_code)); 			 } catch (Exception ex) {
            }
        // version
        params.add(new BasicNameValuePair("android_version",""+application.version.getVersion()));
        // The full address is the url_context resource followed by the machine-manage path; the
        // reply comes back through onRequestResult.
        MyThreadPoolExecutor.onExcute(new MypostRunnable(Constans.REQUEST_MACHINE_MANAGE,this,getResources().getString(R.string.url_context)+Constans.URL_MACHINE_MANAGE,params));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        getData(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRequestResult(int request, String result) {

        // Only REQUEST_MACHINE_MANAGE replies are handled; other request codes are ignored.
        switch (request){
            case Constans.REQUEST_MACHINE_MANAGE:
                handleMachine(result);
                break;
        }

    }

    /**
     * 对样机 解析
     */
    private void handleMachine(String res){
        try {
            KonkaSnPositionList konkaSnPositionList = JSONObject.parseObject(res, KonkaSnPositionList.class);
            // A null response, a null list or an empty list all count as "no entries".
            if (konkaSnPositionList == null || konkaSnPositionList.konkaSnPositionList == null || konkaSnPositionList.konkaSnPositionList.size() == 0) {
                // A new empty list replaces mData so message 2 builds an adapter with no rows.
                this.mData =new ArrayList<MachineManageEntity>();
                mHandler.sendEmptyMessage(2);
                return;
            }
            mData.clear();
            MachineManageEntity machineManageEntity =new MachineManageEntity();
            // The total is reset before summing so an earlier store's count is not carried over.
            mProductCount = 0;
            for(MachineManageEntity m : konkaSnPositionList.konkaSnPositionList){
                try {
                    // Counts are trimmed and parsed; a null or non-numeric count is skipped, so
                    // "3", " 2 " and "x" give 5.
                    mProductCount = mProductCount + Integer.valueOf(m.count.trim()) ;
                } catch (Exception e) {
                }
            }

            // The first row holds column labels in place of data, so the list shows a header above
            // the entries.
            machineManageEntity.sku="型号";
            machineManageEntity.count="数量";
            machineManageEntity.type="样机类型";
            machineManageEntity.person_liable="样机负责人";
            mData.add(machineManageEntity);
            mData.addAll(konkaSnPositionList.konkaSnPositionList);

            // Sent only after mData and mProductCount are both filled, so the handler reads
            // finished values.
            mHandler.sendEmptyMessage(1);
        }catch (Exception  ex){
            // Any parse failure is treated like an empty reply.
            this.mData =new ArrayList<MachineManageEntity>();
            mHandler.sendEmptyMessage(2);
            return;
        }
    }
}
