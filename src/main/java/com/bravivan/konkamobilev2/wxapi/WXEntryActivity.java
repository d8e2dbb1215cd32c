/*
 * Acts both as a WeChat share sender and as the activity that receives WeChat's callback intents.
 * onCreate copies share fields from the extras, registers the app id, and may send a webpage or a
 * text message. It then always passes its intent to the SDK through handleIntent, which delivers
 * any WeChat request or response to onReq or onResp. Webpage sends run on a new thread that may
 * download a thumbnail, while text sends run on the calling thread. Every send and every response
 * ends with finish().
 */
package com.bravivan.konkamobilev2.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.util.KonkaLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	public static final String APP_ID = "WX_ENTRY_APP_ID_PLACEHOLDER";
	private static final int WXSceneSession = 0;
	private static final int WXSceneTimeline = 1;
	
	private IWXAPI api;
	String share_url = "";
	String share_img_url = "";
	String share_title = "";
	String share_content = "";
	String type = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
		
		Bundle buddle = getIntent().getExtras();//得到传过来的bundle
		// An extra is copied unless it equals "", so a missing key copies null. With no extras at
		// all every field stays "", so the url branch below runs and sends a webpage with an empty
		// url.
		if(buddle!=null&& !"".equals(buddle.getString("share_url"))){
			share_url = buddle.getString("share_url");
		}
		if(buddle!=null&& !"".equals(buddle.getString("share_title"))){
			share_title = buddle.getString("share_title");
		}
		if(buddle!=null&& !"".equals(buddle.getString("share_img_url"))){
			share_img_url = buddle.getString("share_img_url");
		}
		if(buddle!=null&& !"".equals(buddle.getString("type"))){
			type = buddle.getString("type");
		}
		if(buddle!=null&& !"".equals(buddle.getString("share_content"))){
			share_content = buddle.getString("share_content");
		}

		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
		// Both branches send and then finish. share_url is null only when the bundle exists
		// without that key. A bundle with neither share_url nor share_title, such as WeChat's
		// reply, sends nothing and is only handled below.
		if(share_url != null){
			// Only a type of exactly "0" targets chat; empty, null or any other value targets
			// moments.
			if(type != "" && "0".equals(type)){//会话
				sendWxUrl(WXSceneSession);
			}else{//朋友圈
				sendWxUrl(WXSceneTimeline);
			}	
		}else if(share_title != null){
			if(type != "" && "0".equals(type)){//会话
		   		snedWxTxt(WXSceneSession);
			}else{//默认朋友圈
				snedWxTxt(WXSceneTimeline);
			}	
		}	

        // Still reached after a send, because finish() only schedules the close and the webpage
        // send returns as soon as its thread starts.
        api.handleIntent(getIntent(), this);
	  }
	
	/**
	 * Handler for two share buttons, chosen by view id; each starts a webpage send, and any other
	 * id is ignored.
	 */
	public void Share(View v){
		switch (v.getId()) {
		case R.id.btn_share_wx:
			sendWxUrl(WXSceneSession);
			break;
		case R.id.btn_share_pyq:
			sendWxUrl(WXSceneTimeline);
			break;
			default:
				break;
		}
	}
	
	  public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
	        // PNG ignores the quality argument. The bitmap is recycled right after compressing, so
	        // a caller passing true must not use it again. A close failure is printed and the
	        // bytes are still returned.
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
	        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
	        if (needRecycle) {
	            bmp.recycle();
	        }
	        
	        byte[] result = output.toByteArray();
	        try {
	            output.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        
	        return result;
	    }
	  /**
	   * 发送文字
	   * @param scene
	   */
	  public void snedWxTxt(int scene){
		  // The title serves as both text and description; share_content is not sent on this path.
		  WXTextObject textObj = new WXTextObject();
		  textObj.text = share_title;

	      WXMediaMessage msg = new WXMediaMessage();
	      msg.mediaObject = textObj;
	      msg.description = share_title;

	      SendMessageToWX.Req req = new SendMessageToWX.Req();
	      req.transaction = buildTransaction("text");
	      req.message = msg;
	      if(scene == WXSceneSession){
	    	  req.scene = WXSceneSession;
	      }else{
	    	  req.scene = WXSceneTimeline;
	      }
	      api.sendReq(req);
	      finish();
	  }
	  
	  /**
	   * 发送网页
	   * @param scene
	   */
	   public void sendWxUrl(final int scene) {
	        // The thumbnail is read over the network, so the message is built and sent off the
	        // main thread.
	        new Thread(new Runnable() {
	        	@Override
	        	public void run() {
	        WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = share_url;
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = share_title;
	        msg.description = share_content;
	        Bitmap thumb = null;
	        // A non-null value is fetched over the network. A malformed value, such as the empty
	        // default, a failed read or content that is not an image falls back to the launcher icon.
	        if(share_img_url!=null){
	        	try {
					thumb = BitmapFactory.decodeStream(new URL(share_img_url).openStream());
				}catch (MalformedURLException e) {
					e.printStackTrace();
					thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				}catch (IOException e) {
					e.printStackTrace();
					thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				}
	        	
	        }else{
	        	thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	        }
	        if(thumb==null){//没有缩略图时用默认图标
	        	thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	        }
	        // The thumbnail is recycled once its PNG bytes are stored in the message.
	        msg.thumbData = bmpToByteArray(thumb, true);

	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("webpage");
	        req.message = msg;
	        if(scene == WXSceneSession){
	    	  req.scene = WXSceneSession;
	      }else{
	    	  req.scene = WXSceneTimeline;
	      }
	        // sendReq and finish() run on the worker thread after the download, so the activity
	        // stays open until the thumbnail has been fetched or has failed.
	        api.sendReq(req);
	        KonkaLog.i("scene:"+scene);
	        finish();
	        	}
	        }).start();
	    }
	   
	   private String buildTransaction(final String type) {
	    	// Yields the type followed by the current time in milliseconds; two calls with the
	    	// same type in the same millisecond get the same id.
	    	return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	    }

	@Override
   public boolean onCreateOptionsMenu(Menu menu) {
       return true;
   }
	@Override
	public void onReq(BaseReq req) {
		// Logs a fixed message; the request itself is not inspected.
		KonkaLog.i("req.errCode:");
	}
	  @Override
	    public void onResp(BaseResp resp) {
	        // Success, cancel and auth-denied each get their own message; every other code shows
	        // the unknown message, and the activity then finishes.
	        int result = 0;
	        KonkaLog.i("resp.errCode:"+resp.errCode);
	        switch (resp.errCode) {
	            case BaseResp.ErrCode.ERR_OK:
	                result = R.string.errcode_success;
	                break;
	            case BaseResp.ErrCode.ERR_USER_CANCEL:
	                result = R.string.errcode_cancel;
	                break;
	            case BaseResp.ErrCode.ERR_AUTH_DENIED:
	                result = R.string.errcode_deny;
	                break;
	            default:
	                result = R.string.errcode_unknown;
	                break;
	        }

	        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	        finish();
	    }
}
