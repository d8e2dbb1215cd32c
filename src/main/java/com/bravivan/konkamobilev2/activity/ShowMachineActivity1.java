/*
 * Runs a form for registering a display unit at a store: the user picks a store, enters or scans a
 * serial, attaches photos and picks a unit type, then uploads everything. Two background requests
 * feed the form, one loading the type list and one checking the serial. Both replies return
 * through onRequestResult and reach the views through the handler's messages 1 and 2. save reads
 * the check result and the loaded type list as shared state, and any edit to the serial clears the
 * check result until a new reply arrives. The upload reply lands in callback, which closes the
 * screen on success.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.adpter.AddPicAdapter;
import com.bravivan.konkamobilev2.adpter.AutoCompleteAdapter;
import com.bravivan.konkamobilev2.model.BaseEntity;
import com.bravivan.konkamobilev2.model.CheckCodeEnty;
import com.bravivan.konkamobilev2.model.MachineTypeEntity;
import com.bravivan.konkamobilev2.model.MenDianEntity;
import com.bravivan.konkamobilev2.model.PicMode;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.Constans;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MyGetRunnable;
import com.bravivan.util.MyRequestListener;
import com.bravivan.util.MyThreadPoolExecutor;
import com.bravivan.util.MypostRunnable;
import com.bravivan.util.PictureUtil;
import com.bravivan.util.UploadFiles;
import com.bravivan.view.AdvancedAutoCompleteTextView;
import com.bravivan.view.HorizontalListView;
import com.bravivan.view.SelectPicDialog;
import com.bravivan.view.selfSpinnerAdapter;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own listener for button clicks, the picture source dialog, taps on the
 * thumbnail strip, background request replies, serial text edits and store picks from the
 * auto-complete list.
 */
public class ShowMachineActivity1 extends BaseFullActivity implements View.OnClickListener,
        SelectPicDialog.SelectPicInterface, AdapterView.OnItemClickListener, MyRequestListener, TextWatcher,
        AutoCompleteAdapter.OnItemClick {
    private TextView tvTitle;
    private Button btnBack;
    private Button btnCustom;

    /**
     * Store field; its list offers menDianEntities, and a pick from it arrives in
     * onItemClick(MenDianEntity).
     */
    private AdvancedAutoCompleteTextView Spndshow_md;

    /**
     * Shows the SKU from the last accepted serial check and is emptied when the server rejects the
     * serial.
     */
    private TextView jx_auto_complete_tv;
    private Spinner yjlx_spinner;
    // 指定责任人
    private TextView yjzrr_et;
    private TextView guapaijia_et;
    private TextView cm_et;
    private TextView bz_et;
    /**
     * Thumbnail strip whose last item acts as the add tile, so its count is the number of pictures
     * plus one.
     */
    private HorizontalListView select_pic_listview;
    private AddPicAdapter mAdapter;
    private View btnQr;
    /**
     * Null until the type request's reply parses; its type list lines up, index for index, with
     * the spinner entries built from it.
     */
    private MachineTypeEntity machineTypeEntity;
    /**
     * Non-null only between a parsed serial check reply and the next edit of the serial field;
     * save refuses to upload while it is null.
     */
    private CheckCodeEnty mCheckCodeEntity;
    // 跳转到样机列表的按钮
    private View txtSellList;
    /**
     * Request code for the scanner activity, matched in onActivityResult to put the scanned text
     * into the serial field.
     */
    public static final int SCAN_REQUEST = 20;
    /**
     * Stays null when no stores parsed and the user has not picked one; save then stops with a
     * prompt.
     */
    private MenDianEntity mSelMenDian;
    private List<MenDianEntity> menDianEntities;

    /**
     * Convenience launcher that starts this screen with an empty intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShowMachineActivity1.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_machine1);
        initView();
    }

    /**
     * Binds views, installs listeners, fills the store list from the stored JSON and starts the
     * type request, in that order.
     */
    private void initView() {
        txtSellList = findviewbyid(R.id.txtSellList);
        txtSellList.setOnClickListener(this);
        Spndshow_md = (AdvancedAutoCompleteTextView) findviewbyid(R.id.Spndshow_md);

        yjzrr_et = (TextView) findviewbyid(R.id.yjzrr_et);

        btnCustom = (Button) findviewbyid(R.id.btnCustom);
        btnCustom.setOnClickListener(this);
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnCustom);
        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        btnCustom.setVisibility(View.VISIBLE);
        btnCustom.setText(R.string.save);
        btnBack = (Button) findViewById(R.id.btnBack);
        styleComm.setViewStyle(btnBack);
        btnBack.setVisibility(View.VISIBLE);

        cm_et = (TextView) findviewbyid(R.id.cm_et);
        cm_et.addTextChangedListener(this);
        btnQr = findviewbyid(R.id.btnQr);
        jx_auto_complete_tv = (TextView) findviewbyid(R.id.jx_auto_complete_tv);
        yjlx_spinner = (Spinner) findviewbyid(R.id.yjlx_spinner);
        guapaijia_et = (TextView) findviewbyid(R.id.guapaijia_et);
        bz_et = (TextView) findviewbyid(R.id.bz_et);
        select_pic_listview = (HorizontalListView) findviewbyid(R.id.select_pic_listview);

        mAdapter = new AddPicAdapter(this);
        select_pic_listview.setAdapter(mAdapter);
        select_pic_listview.setOnItemClickListener(this);

        btnQr.setOnClickListener(this);
        // 设置标题栏
        tvTitle = (TextView) findviewbyid(R.id.tvTitle);
        tvTitle.setText("样机上样");
        yjlx_spinner.setAdapter(new selfSpinnerAdapter(this, MACHINE_TYPE));
        Log.e("dev_user", selfLocation.getInstance().storeString);
        // The store list is parsed from the string kept on selfLocation's instance; a null or
        // empty result leaves the field blank with no preselection.
        menDianEntities = JSONArray.parseArray(selfLocation.getInstance().storeString, MenDianEntity.class);
        Spndshow_md.setThreshold(0);
        // Preselects the first store so a user with one store can save without opening the list.
        if(menDianEntities!=null&&menDianEntities.size()>0){
            mSelMenDian=menDianEntities.get(0);
            Spndshow_md.setText(mSelMenDian.name);
        }
        Spndshow_md.setAdapter(new AutoCompleteAdapter(this,menDianEntities,this));
        jx_auto_complete_tv.setOnClickListener(this);
        // Runs in the background; until its reply arrives the spinner shows the built-in
        // MACHINE_TYPE defaults.
        getMachineType();
    }

    /**
     * Builds a spinner adapter from the store names, falling back to an empty array when there are
     * no stores so the adapter never gets null.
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
            adapter = new selfSpinnerAdapter(this, new String[0]);
        }
        return adapter;
    }

    /**
     * Spinner labels; handMachineType replaces the whole array with the names from the server.
     */
    public String[] MACHINE_TYPE = new String[]{"免费", "抵押", "巡展","专卖店"};

    private void getMachineType() {
        // This request code routes the reply to handMachineType in onRequestResult.
        MyThreadPoolExecutor.onExcute(new MyGetRunnable(Constans.REQUEST_MACHINE_TYPE, this, getResources().getString(R.string.url_context)
                + Constans.URL_MACHINE_TYPE));
    }

    /**
     * Sends the serial with the account fields and app version; an empty serial only shows a
     * prompt and sends nothing.
     */
    private void checkCode() {
        if (StringUtils.isEmpty(cm_et.getText().toString())) {
            showTipDialog("请输入串码");
        } else {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            selfLocation app = ((selfLocation) getApplication());
            params.add(new BasicNameValuePair("username", selfLocation.secret_username));
            params.add(new BasicNameValuePair("userpass", selfLocation.secret_pwd));
            params.add(new BasicNameValuePair("android_version", "" + app.version.getVersion()));
            params.add(new BasicNameValuePair("sn", cm_et.getText().toString()));
            // This request code routes the reply to handleCode in onRequestResult.
            MyThreadPoolExecutor.onExcute(new MypostRunnable(Constans.REQUEST_CHECK_CODE, this, getResources().getString(R.string.url_context)
                    + Constans.URL_CHECK_CODE, params));
        }
    }

    /**
     * Checks run in order and the first failure shows its prompt: serial, photo count, fetched
     * model, then a still-valid check result.
     */
    private void save() {
        int yjlx_pos = yjlx_spinner.getSelectedItemPosition();
        if (StringUtils.isEmpty(cm_et.getText().toString())) {
            showTipDialog("请输入串码");
        } else if (mAdapter.getCount() < 3) {
            showTipDialog("最少需要传两张照片");
        } else if (StringUtils.isEmpty(jx_auto_complete_tv.getText().toString())) {
            showTipDialog("请获取机型");
        } else if (mCheckCodeEntity == null) {
            showTipDialog("请重新输入串码");
        } else {
            AjaxParams params = new AjaxParams();
            selfLocation app = ((selfLocation) getApplication());
            params.put("username", selfLocation.secret_username);
            params.put("userpass", selfLocation.secret_pwd);
            params.put("android_version", "" + app.version.getVersion());
            params.put("sn", cm_et.getText().toString());
            // Any null here, such as no selected store, no parsed check result or types that never
            // loaded, stops the remaining puts in this block. The save is then abandoned with a
            // prompt.
            try {
                params.put("store_r3", mSelMenDian.r3_code);
                params.put("sku", mCheckCodeEntity.sku);
                params.put("sku_desc", mCheckCodeEntity.sku_desc);
                // Spinner positions match machineTypeEntity.type only after handMachineType
                // replaced MACHINE_TYPE. With the built-in defaults this lookup throws and the
                // save stops.
                params.put("type", machineTypeEntity.type.get(yjlx_pos).index + "");
            } catch (Exception e) {
                showTipDialog("请选择门店并获取样机类型");
                return;
            }

            // Appending "" turns the text into a String; empty fields are still sent.
            params.put("person_liable", yjzrr_et.getText().toString() + "");
            params.put("put_on_price", guapaijia_et.getText().toString() + "");
            params.put("remark", bz_et.getText().toString() + "");
            params.put("modify_type", "IN");
            try {
                // Reuses a dialog that is still showing so repeated taps don't stack progress
                // dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), getResources()
                            .getString(R.string.uploading), true);
                    dialog.show();
                }
                List<PicMode> data = mAdapter.getData();
                // Stops one short of the list size; with three entries this sends profile_picture0
                // and profile_picture1.
                for (int i = 0; i < (data.size() - 1); i++) {
                    params.put("profile_picture" + i, Bitmap2IS(data.get(i).img));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showTipDialog("图片处理失败，请重试");
                return;
            }
            // Posts asynchronously; the reply and the dialog cleanup are handled in callback.
            FinalHttp fh = new FinalHttp();
            fh.post(getResources().getString(R.string.url_context) + Constans.URL_SHANGYANG, params,
                    callback);
        }
    }

    /**
     * Created on the main thread together with the activity, so it runs its messages on the main
     * looper and the view updates below happen there whatever thread delivered the replies.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1: the type list has replaced MACHINE_TYPE, so the spinner is
                    // rebuilt from it.
                    yjlx_spinner.setAdapter(new selfSpinnerAdapter(ShowMachineActivity1.this, MACHINE_TYPE));
                    break;
                case 2:
                    if (mCheckCodeEntity != null) {
                        // A ret of "0" means the serial was refused: its message is shown and the
                        // result is dropped, so save keeps asking for a new serial.
                        if ("0".equals(mCheckCodeEntity.ret)) {
                            showTipDialog(mCheckCodeEntity.msg);
                            mCheckCodeEntity = null;
                            jx_auto_complete_tv.setText("");
                        } else {
                            jx_auto_complete_tv.setText(mCheckCodeEntity.sku);
                        }
                    }
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {

        // The serial list opens with an empty plan_flag; the scan button starts the scanner for
        // SCAN_REQUEST, and the save button runs save.
        if (txtSellList == v) {
            Bundle bud = new Bundle();
            bud.putString("plan_flag", "");
            Intent mainIntent = new Intent(this, ShowMachineListActivity.class);
            mainIntent.putExtras(bud);
            startActivity(mainIntent);
        } else if (btnQr == v) {
            Intent scanint = new Intent();
            try {
                scanint.setClass(this, CaptureActivity.class);
                startActivityForResult(scanint, SCAN_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jx_auto_complete_tv != v && btnCustom == v) {// 保存
            save();
        }

    }

    /**
     * Offers camera or album; the choice comes back through onPictureClick or onAlbumClick.
     */
    private void showSelectPicDialog() {

        SelectPicDialog dialog = new SelectPicDialog(this, this);
        dialog.show();
    }

    /**
     * The photo comes back to onActivityResult under GET_IMAGE_VIA_CAMERA.
     */
    @Override
    public void onPictureClick() {
        Camera(null);
    }

    /**
     * The chosen image comes back to onActivityResult under PHOTO_PICKED_WITH_DATA.
     */
    @Override
    public void onAlbumClick() {
        pickPhoto(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case GET_IMAGE_VIA_CAMERA:
                // A cancelled camera, album or scan leaves the form
                // unchanged.
                if (resultCode == RESULT_OK) {
                    try {
                        // The camera photo is read from the local folder under the temp name,
                        // downscaled, and added with its path.
                        String filepath = UploadFiles.LOCALDIR + localTempImgFileName;
                        Bitmap bm = PictureUtil.getSmallBitmap(filepath);
                        mAdapter.addPic(new PicMode(bm, filepath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PHOTO_PICKED_WITH_DATA:
                if (resultCode == RESULT_OK) {
                    try {
                        // Resolves the album Uri to a file path, then adds the downscaled picture
                        // the same way as a camera shot.
                        Uri originalUri = data.getData(); // 获得图片的uri
                        ContentResolver resolver = getContentResolver();
                        String[] proj = {MediaStore.Audio.Media.DATA};
                        Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = null;
                        try {
                            // From KitKat on, the path comes from uri2filePath, and the cursor
                            // column is used if that throws; older versions read the column
                            // directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                path = CaptureImageActivity.uri2filePath(originalUri, this);
                            } else {
                                path = cursor.getString(column_index);
                            }
                        } catch (Exception e) {
                            path = cursor.getString(column_index);
                        }
                        // The temp name now holds the album file's full path, which callback later
                        // uses when deleting files.
                        localTempImgFileName = path;
                        String filepath = localTempImgFileName;

                        Bitmap bm = PictureUtil.getSmallBitmap(filepath);
                        mAdapter.addPic(new PicMode(bm, filepath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case SCAN_REQUEST:
                if (resultCode == RESULT_OK) {
                    try {
                        // Putting the scan into the serial field fires afterTextChanged, which
                        // starts the check when the text has 20 characters.
                        String num = data.getStringExtra("SCAN_RESULT");
                        KonkaLog.i("qrCode", num);
                        cm_et.setText(num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Tapping the last item (the add tile) opens the picture dialog, and tapping any other item
     * removes that picture. A count below 6 allows adding, so at five pictures the count is 6 and
     * the limit prompt shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == (mAdapter.getCount() - 1)) {
            if (mAdapter.getCount() < 6) {
                showSelectPicDialog();
            } else {
                showTipDialog("最多能上传5张图片");
            }
        } else {
            mAdapter.removePic(position);
        }
    }

    /**
     * Dispatches each background reply by the request code it was sent with; other codes are
     * ignored.
     */
    @Override
    public void onRequestResult(int request, String result) {
        switch (request) {
            case Constans.REQUEST_MACHINE_TYPE:
                handMachineType(result);
                break;
            case Constans.REQUEST_CHECK_CODE:
                handleCode(result);
                break;
        }

    }

    /**
     * A parse failure or a reply without a type list leaves MACHINE_TYPE and the spinner as they
     * were.
     */
    private void handMachineType(String res) {
        try {
            machineTypeEntity = JSONObject.parseObject(res, MachineTypeEntity.class);
        } catch (Exception e) {

        }
        if (machineTypeEntity != null && machineTypeEntity.type != null) {
            // Labels are copied in server order so spinner position i maps to type.get(i) in save.
            MACHINE_TYPE = new String[machineTypeEntity.type.size()];
            for (int i = 0; i < machineTypeEntity.type.size(); i++) {
                MACHINE_TYPE[i] = machineTypeEntity.type.get(i).name;
            }
            handler.sendEmptyMessage(1);
        }
    }

    private void handleCode(String res) {
        try {
            // If parsing throws, the previous check result is cleared and no message is sent. A null
            // result still posts message 2, which the handler ignores.
            mCheckCodeEntity = JSONObject.parseObject(res, CheckCodeEnty.class);
            handler.sendEmptyMessage(2);
        } catch (Exception e) {
            mCheckCodeEntity = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit first drops the old check result, so a serial changed after a successful check
        // must be checked again.
        mCheckCodeEntity = null;
        if (s != null && !StringUtils.isEmpty(s.toString())) {
            // Only a length of exactly 20 starts a check: 19 or 21 characters send nothing, and
            // save will refuse to upload.
            if (s.toString().length() == 20) {
                checkCode();
                Log.e("dev_user", "== 20");
            } else {
                Log.e("dev_user", "!= 20");
            }
        }
    }

    /**
     * Encodes the whole bitmap as PNG into memory and wraps the bytes as a stream for the
     * multipart upload; PNG is lossless, so the quality argument has no effect.
     */
    private InputStream Bitmap2IS(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
        return sbs;
    }

    String strProgress = "";
    /**
     * Receives the upload reply on the upload library's callback and handles both outcomes.
     */
    AjaxCallBack<String> callback = new AjaxCallBack<String>() {
        @Override
        public void onLoading(long count, long current) {
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // The dialog is dismissed but kept, and save creates a new one because it is no longer
            // showing.
            if (dialog != null) {
                dialog.dismiss();
            }
            showTipDialog("上传失败，失败代码！" + errorNo + ",失败原因：" + strMsg);
            t.printStackTrace();
        }

        // A reply that doesn't parse only shows a prompt; the form stays open for another try.
        @Override
        public void onSuccess(String t) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            BaseEntity entity = null;
            try {
                entity = JSONObject.parseObject(t, BaseEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                showTipDialog("上传失败，服务器返回异常");
            }
            if (entity != null) {
                // ret 0 means the server refused the upload and its message is shown; any other
                // value counts as success.
                if (entity.ret == 0) {
                    showTipDialog(entity.msg);
                } else {
                    // 请求成功
                    try {
                        // Deletes the file named by the last temp name and its small_ copy;
                        // failures are ignored so the success path still finishes.
                        File dir = new File(UploadFiles.LOCALDIR + localTempImgFileName);
                        dir.delete();
                        File dir2 = new File(UploadFiles.LOCALDIR + "small_" + localTempImgFileName);
                        dir2.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ShowMachineActivity1.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    };

    @Override
    public void onItemClick(MenDianEntity entity) {
        mSelMenDian=entity;
        Spndshow_md.setText(mSelMenDian.name);
        Spndshow_md.hideList();
    }
}
