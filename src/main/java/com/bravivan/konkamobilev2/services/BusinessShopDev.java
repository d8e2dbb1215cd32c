/*
 * Sends one commercial-shop development record to the web service and reports whether the server
 * accepted it. add builds the endpoint from the url_context string resource plus methodURL and
 * gets the form fields from getAddParam. It posts them through HttpComm and stores the outcome in
 * the inherited errorCode and errorDesc fields. getAddParam first fills the shared selfLocation
 * instance's user fields from cached config when no user is set, then adds the credentials, app
 * version, user id, each non-empty record field and method=save.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.KonkaRShopDev;
import com.bravivan.konkamobilev2.model.UserInfo;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Title: ShopDev
 * Description: 商业体开发
 */
public class BusinessShopDev extends BaseServices {

    /**
     * Instance shared with other code; getAddParam may write user, user_id and pwd into it, so
     * those values outlive this object.
     */
    private selfLocation app = selfLocation.getInstance();
    private Context mContext;
    private Activity mAct;
    /**
     * Appended to the url_context resource to form the full post address.
     */
    private String methodURL = "/webservice/KonkaR3ShopDev.do";


    public BusinessShopDev(Context mCxt, Activity act) {
        mContext = mCxt;
        mAct = act;
    }

    /**
     * Returns true only when the reply contains "success"; callers read errorCode and errorDesc
     * for details. The HTTP post runs on the calling thread, because the call waits for the reply
     * string.
     */
    public boolean add(KonkaRShopDev shopdev) {
        boolean result = false;

        //取得访问web服务platform的URL
        String url = mContext.getResources().getString(R.string.url_context) + methodURL;
        KonkaLog.i("url",url);
        //传递方法参数
        ArrayList<NameValuePair> postParam = getAddParam(shopdev);
        String strResult = null;
        try {
            strResult = HttpComm.postUrlData(url, postParam);

            KonkaLog.i("strResult",strResult);
            // Success is a plain substring test: a reply such as {"msg":"success"} passes, while a
            // null reply or one without that word sets code 300 and keeps the raw reply as the
            // description.
            if (strResult == null || strResult.indexOf("success") < 0) {
                errorCode = 300;
                errorDesc = strResult;
            } else {
                if (strResult != null && strResult.indexOf("success") >= 0) {
                    errorCode = 0;
                    errorDesc = strResult;
                    result = true;
                } else {
                    errorDesc = strResult;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the post, such as a network failure, gives code 10005 and a
            // connection-error message, and the method returns false.
            errorCode = 10005;
            errorDesc = "服务器连接错误，请检查下网络是否连接正常！";
        }

        return result;
    }

    private ArrayList<NameValuePair> getAddParam(KonkaRShopDev shopdev) {

        // The cached user info is loaded only when the user is null or empty. Copying it into the
        // shared instance means later calls skip this step.
        if (app.user == null || "".equals(app.user)) {
            ConfigComm mConfigComm = new ConfigComm(mContext);
            //取得缓存的用户信息
            UserInfo userInfo = mConfigComm.getUserInfo();
            app.user = userInfo.getUser();
            app.user_id = userInfo.getUser_id();
            app.pwd = userInfo.getPwd();
        }
        ArrayList<NameValuePair> aParam = new ArrayList<NameValuePair>();
        // The credentials come from the secret_ fields of the shared instance, not from the user
        // and pwd values loaded just above.
        aParam.add(new BasicNameValuePair("username", app.secret_username));
        aParam.add(new BasicNameValuePair("userpass", app.secret_pwd));
        aParam.add(new BasicNameValuePair("android_version", "" + app.version.getVersion()));//安卓APP版本号,
        // A null or empty field is left out of the post entirely rather than sent blank, so the
        // server does not receive that parameter.
        if (shopdev != null && shopdev.getBegin_date() != null && !"".equals(shopdev.getBegin_date())) {
            aParam.add(new BasicNameValuePair("begin_date",shopdev.getBegin_date()));
        }
        if (shopdev != null && shopdev.getEnd_date() != null && !"".equals(shopdev.getEnd_date())) {
            aParam.add(new BasicNameValuePair("end_date",shopdev.getEnd_date()));
        }
        aParam.add(new BasicNameValuePair("user_id", app.user_id));
        if (shopdev.getCust_name() != null && !"".equals(shopdev.getCust_name())) {
            aParam.add(new BasicNameValuePair("cust_name", shopdev.getCust_name()));
        }

        if (shopdev.getLink_man_addr() != null && !"".equals(shopdev.getLink_man_addr())) {
            aParam.add(new BasicNameValuePair("link_man_addr", shopdev.getLink_man_addr()));
        }
        if (shopdev.getLink_man_name() != null && !"".equals(shopdev.getLink_man_name())) {
            aParam.add(new BasicNameValuePair("link_man_name", shopdev.getLink_man_name()));
        }
        if (shopdev.getLink_man_mobile() != null && !"".equals(shopdev.getLink_man_mobile())) {
            // The contact's mobile number is sent under the key link_man_tel.
            aParam.add(new BasicNameValuePair("link_man_tel", shopdev.getLink_man_mobile()));
        }
        if(shopdev.getTotal_area() != null && !"".equals(shopdev.getTotal_area())){
            aParam.add(new BasicNameValuePair("total_area",shopdev.getTotal_area()));
        }
        if(shopdev.getTotal_sale() != null && !"".equals(shopdev.getTotal_sale())){
            aParam.add(new BasicNameValuePair("total_sale",shopdev.getTotal_sale()));
        }
        if(shopdev.getDev_state() != null && !"".equals(shopdev.getDev_state())){
            aParam.add(new BasicNameValuePair("dev_state",shopdev.getDev_state()));
        }
        if(shopdev.getState() != null && !"".equals(shopdev.getState())){
            aParam.add(new BasicNameValuePair("state",shopdev.getState()));
        }
        if(shopdev.getCust_id() != null && !"".equals(shopdev.getCust_id())){
            aParam.add(new BasicNameValuePair("cust_id",shopdev.getCust_id()));
        }
        // Always added last; the value save selects which action the server endpoint performs.
        aParam.add(new BasicNameValuePair("method", "save"));
        return aParam;
    }
}
