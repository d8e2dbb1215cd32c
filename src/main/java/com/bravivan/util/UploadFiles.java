/*
 * Shrinks a photo to a JPEG and uploads it as the "profile_picture" part of a multipart POST, with
 * form fields for an attachment linked to a record, a bill, or a store terminal. The constructor
 * resolves the image path into __dirs. Each uploadImageZip* method then decodes a smaller bitmap,
 * writes it to LOCALDIR/small_konkamobilev2.jpg, points __dirs at that file and hands off to the
 * matching upload method. The "2" methods send through KonakaHttpClient with an
 * AsyncHttpResponseHandler; the others use FinalHttp with an AjaxCallBack, posting to the
 * url_context resource plus an endpoint path. Every upload method returns true after starting the
 * request, so the outcome reaches only the callback.
 */
package com.bravivan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.BillInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UploadFiles {
	 public static final int COMPRSSPERCENT =75 ;// 压缩比例--- 0~ 100
	 ImageView __imgView;
	 TextView __textView;
	 String __upload_url = "/webservice/MobileAttachment.do";
	 String __upload_url_shop = "webservice/KonkaR3Store.do";
	 String __files= "";
	 String __dirs= "";
	 private Context mContext;
	 private Activity mAct;
	 public int uploadStatus=0;
	 /**
	  * Ends in a slash, so "small_" file names are appended to it directly.
	  */
	 public static final String LOCALDIR =  Environment.getExternalStorageDirectory()+ "/konkamobilev2/myImage/";
	
	 String __upload_url_bill = "/MobileSubmit.do";
	 
	 /**
	  * A files value containing any "/" is taken as a full path, while a bare name such as "a.jpg"
	  * becomes LOCALDIR+"/a.jpg". __files keeps the raw value so that the compress methods can
	  * rebuild this same path if writing the small copy fails.
	  */
	 public UploadFiles(Context mCxt,Activity act,TextView txt,String files,ImageView imageView){	
		 KonkaLog.printDate("dirs ="+files);
		if(files!=null && files.indexOf("/")>=0){
			__dirs =files;
		}else{
			__dirs =LOCALDIR+"/"+files;
		}
		 KonkaLog.printDate("dirs ="+__dirs);
		 __files =files; 
		 __textView =txt;
		 __imgView =imageView;
		 mContext =mCxt;	
		 mAct =act;
	 }
	 
	 /**
	  * Writes a shrunken JPEG copy into LOCALDIR under "small_" plus the source's base name and
	  * returns its path, so "/sdcard/DCIM/a.jpg" gives LOCALDIR+"small_a.jpg". If the output file
	  * can't be opened, it returns LOCALDIR plus the bare name, not the input path, and the image
	  * view is left unchanged.
	  */
	 public static  String ZipImages(String files,ImageView imageView){		 
		File f= new File(files);		
		String _smallFiles=files;		
		Bitmap bm = PictureUtil.getSmallBitmap(files);
		try {
			FileOutputStream fos = new FileOutputStream(new File(LOCALDIR,"small_"+f.getName()));				
			bm.compress(Bitmap.CompressFormat.JPEG,COMPRSSPERCENT, fos);
			ProperitesComm.close(fos);
			if(imageView!=null) imageView.setImageBitmap(bm);
			_smallFiles =LOCALDIR+"small_"+f.getName();
		} catch (FileNotFoundException e1) {
			_smallFiles = LOCALDIR+f.getName();
			
		}
		
		return _smallFiles;
		
	 } 
	 
	/**
	 * Compresses the image at __dirs with getSmallBitmap2 and uploads it with bill fields. Every
	 * call writes the same small_konkamobilev2.jpg, so a later call replaces an earlier file.
	 * Because __dirs is repointed to that file, calling again on the same instance compresses the
	 * already shrunk copy.
	 */
	public boolean uploadImageZip2File(String isQxtj,String link_tab, String link_id, String memo,BillInfo billinfo,AsyncHttpResponseHandler callback){
		File f= new File(__dirs);
		Bitmap bm = PictureUtil.getSmallBitmap2(__dirs);
		try {
			FileOutputStream fos = new FileOutputStream(new File(LOCALDIR,"small_"+"konkamobilev2.jpg"));			
			bm.compress(Bitmap.CompressFormat.JPEG,COMPRSSPERCENT, fos);
			ProperitesComm.close(fos);
			if(__imgView!=null) __imgView.setImageBitmap(bm);
			__dirs =LOCALDIR+"small_konkamobilev2.jpg";
		} catch (FileNotFoundException e1) {
			// When the output file can't be opened, __dirs is rebuilt from __files by the
			// constructor's rule, so the upload sends the original image uncompressed.
			if(__files.indexOf("/")>=0){
				__dirs =__files;
			}else{
				__dirs =LOCALDIR+"/"+__files;
			}
		}		
		 return uploadFile2(isQxtj,link_tab,link_id,memo,billinfo,callback);
	 } 
	
	
	/**
	 * Same compress step as the bill overload, then uploads without any bill fields.
	 */
	public boolean uploadImageZip2File(String isQxtj,String link_tab, String link_id, String memo,AsyncHttpResponseHandler callback){
					
		File f= new File(__dirs);
			
		Bitmap bm = PictureUtil.getSmallBitmap2(__dirs);
		try {
			FileOutputStream fos = new FileOutputStream(new File(LOCALDIR,"small_konkamobilev2.jpg"));
			if(fos!=null){
				bm.compress(Bitmap.CompressFormat.JPEG,COMPRSSPERCENT, fos);
				ProperitesComm.close(fos);
				if(__imgView!=null) __imgView.setImageBitmap(bm);	
			}
			__dirs =LOCALDIR+"small_konkamobilev2.jpg";
		} catch (FileNotFoundException e1) {
			if(__files.indexOf("/")>=0){
				__dirs =__files;
			}else{
				__dirs =LOCALDIR+"/"+__files;
			}
		}
		 return uploadFile2(isQxtj,link_tab,link_id,memo,callback);
	 } 
	
	/**
	 * Same compress step, then sends the result as a store terminal photo.
	 */
	public boolean uploadImageZip2Fileshop(String TERMINAL_ID,String TERMINAL_TYPE,String photoTypes,AsyncHttpResponseHandler callback){
			 			
		File f= new File(__dirs);
		Bitmap bm = PictureUtil.getSmallBitmap2(__dirs);
		try {
			FileOutputStream fos = new FileOutputStream(new File(LOCALDIR,"small_konkamobilev2.jpg"));
			if(fos!=null){
				bm.compress(Bitmap.CompressFormat.JPEG,COMPRSSPERCENT, fos);
				ProperitesComm.close(fos);
				if(__imgView!=null) __imgView.setImageBitmap(bm);	
			}
			__dirs =LOCALDIR+"small_konkamobilev2.jpg";
		} catch (FileNotFoundException e1) {
			if(__files.indexOf("/")>=0){
				__dirs =__files;
			}else{
				__dirs =LOCALDIR+"/"+__files;
			}
		}
		 return uploadFile2shop(TERMINAL_ID,TERMINAL_TYPE,photoTypes,callback);
	 } 
	 
	 /**
	  * Mirrors uploadImageZip2File but decodes with getSmallBitmap and uploads through FinalHttp,
	  * whose AjaxCallBack receives the response body as a String.
	  */
	 public boolean uploadImageZipFile(String isQxtj,String link_tab,String link_id,String memo,BillInfo billinfo, AjaxCallBack<String> callback){
		
		File f= new File(__dirs);
		Bitmap bm = PictureUtil.getSmallBitmap(__dirs);
		try {
			FileOutputStream fos = new FileOutputStream(new File(LOCALDIR,"small_"+"konkamobilev2.jpg"));			
			bm.compress(Bitmap.CompressFormat.JPEG,COMPRSSPERCENT, fos);
			ProperitesComm.close(fos);
			if(__imgView!=null) __imgView.setImageBitmap(bm);
			__dirs =LOCALDIR+"small_konkamobilev2.jpg";
		} catch (FileNotFoundException e1) {
			if(__files.indexOf("/")>=0){
				__dirs =__files;
			}else{
				__dirs =LOCALDIR+"/"+__files;
			}
			
		}		
		 return uploadFile(isQxtj,link_tab,link_id,memo,billinfo,callback);
	 }
	 public boolean uploadImageZipFile(String isQxtj,String link_tab,String link_id,String memo, AjaxCallBack<String> callback){
			
			File f= new File(__dirs);			
			Bitmap bm = PictureUtil.getSmallBitmap(__dirs);
			try {
				FileOutputStream fos = new FileOutputStream(new File(LOCALDIR,"small_"+"konkamobilev2.jpg"));			
				bm.compress(Bitmap.CompressFormat.JPEG,COMPRSSPERCENT, fos);
				ProperitesComm.close(fos);
				if(__imgView!=null) __imgView.setImageBitmap(bm);
				__dirs =LOCALDIR+"small_konkamobilev2.jpg";
			} catch (FileNotFoundException e1) {
				if(__files.indexOf("/")>=0){
					__dirs =__files;
				}else{
					__dirs =LOCALDIR+"/"+__files;
				}			
			}		
			 return uploadFile(isQxtj,link_tab,link_id,memo,callback);
		 }
	
	 /**
	  * Same compress step, then posts the terminal photo through FinalHttp instead of
	  * KonakaHttpClient.
	  */
	 public boolean uploadImageZipFileshop(String TERMINAL_ID,String TERMINAL_TYPE,String photoTypes, AjaxCallBack<String> callback){
			
		File f= new File(__dirs);
		Bitmap bm = PictureUtil.getSmallBitmap(__dirs);
		try {
			FileOutputStream fos = new FileOutputStream(new File(LOCALDIR,"small_"+"konkamobilev2.jpg"));			
			bm.compress(Bitmap.CompressFormat.JPEG,COMPRSSPERCENT, fos);
			ProperitesComm.close(fos);
			if(__imgView!=null) __imgView.setImageBitmap(bm);
			__dirs =LOCALDIR+"small_konkamobilev2.jpg";
		} catch (FileNotFoundException e1) {
			if(__files.indexOf("/")>=0){
				__dirs =__files;
			}else{
				__dirs =LOCALDIR+"/"+__files;
			}
			
		}		
		 return uploadFileshop(TERMINAL_ID,TERMINAL_TYPE,photoTypes,callback);
	 }	 
		
	 /**
	  * Builds the bill attachment form from the link fields, the session credentials held in
	  * selfLocation and method SaveAttachmentForBillForMobile. Bill fields, including isQxtj, are
	  * added only when billinfo is non-null.
	  */
	 public boolean uploadFile2(String isQxtj,String link_tab, String link_id, String memo,BillInfo billinfo,AsyncHttpResponseHandler callback) {
	        File myFile = new File(__dirs);
	        RequestParams params = new RequestParams();
	        params.put("link_tab", link_tab);
	        params.put("link_id", link_id);
	        params.put("file_desc", memo);
	        params.put("lid", link_id);
	       
	        params.put("username", selfLocation.user);
			params.put("userpass", selfLocation.pwd);
	        params.put("method", "SaveAttachmentForBillForMobile");
	        if(billinfo!=null){
	        	params.put("isQxtj", isQxtj);
	        	params.put("dec_money", billinfo.getBill_dec_money());
	        	params.put("bill_no", billinfo.getBill_no());
	        	params.put("bill_id", billinfo.getBill_id());
	        	params.put("bill_mem", billinfo.getBill_memo());
	        	// is_valid_for_pay is "0" when getIsAllow() is true and "1" otherwise.
	        	if(billinfo.getIsAllow()){
	        		params.put("is_valid_for_pay", "0");
	        	}else{
	        		params.put("is_valid_for_pay", "1");
	        	}
	        	params.put("data_source", "0");
	        }		
	        // If __dirs names no file, the exception is dropped and the form is still posted
	        // without profile_picture.
	        try {
				params.put("profile_picture", myFile);
			} catch (FileNotFoundException e) {
			}		
			FinalHttp fh = new FinalHttp();		 	 
			// the params hold the password, so only the link id is logged
			KonkaLog.i("--+--发票信息---+--"+link_id);	
			KonakaHttpClient.posturl_bill("",params, callback);
			
	        return true;
    }
	 
	 /**
	  * Plain attachment upload with only link_tab, link_id, file_desc and the picture, posted
	  * through KonakaHttpClient.posturl; isQxtj is accepted but not sent.
	  */
	 public boolean uploadFile2(String isQxtj,String link_tab, String link_id, String memo,AsyncHttpResponseHandler callback) {
	        File myFile = new File(__dirs);
	        RequestParams params = new RequestParams();
	        params.put("link_tab", link_tab);
	        params.put("link_id", link_id);
	        params.put("file_desc", memo);		        
	        try {
				params.put("profile_picture", myFile);
			} catch (FileNotFoundException e) {
				
			}		 	 
	        
			FinalHttp fh = new FinalHttp();		 	 
			KonkaLog.i(params.toString());	
			KonakaHttpClient.posturl("",params, callback);				
	        return true;
    }
	 /**
	  * Terminal photo form keyed by terminal_id, terminal_photo_type and terminal_type, with
	  * user_id and password from selfLocation and method SaveAttachment.
	  */
	 public boolean uploadFile2shop(String TERMINAL_ID,String TERMINAL_TYPE,String photoTypes,AsyncHttpResponseHandler callback) {
	        File myFile = new File(__dirs);
	        RequestParams params = new RequestParams();
	        params.put("terminal_id", TERMINAL_ID);
	        params.put("terminal_photo_type", photoTypes);
	        params.put("terminal_type", TERMINAL_TYPE);	
	        params.put("user_id", selfLocation.user_id);
			params.put("userpass", selfLocation.pwd);
	        params.put("method", "SaveAttachment");	        	     
	        try {
				params.put("profile_picture", myFile);
			} catch (FileNotFoundException e) {
				
			}		 	 
	        
			FinalHttp fh = new FinalHttp();		 	 
			// the params hold the password, so only the terminal id is logged
			KonkaLog.i("terminal_id="+TERMINAL_ID);	
			KonakaHttpClient.posturl("",params, callback);				
	        return true;
    }
	 
    /**
     * FinalHttp counterpart of the plain uploadFile2, posting to url_context plus __upload_url.
     * mContext must be non-null, because the base URL is read from its resources.
     */
    public boolean uploadFile(String isQxtj,String link_tab,String link_id,String memo, AjaxCallBack<String> callback) {
    	
		AjaxParams params = new AjaxParams();
		params.put("link_tab", link_tab);
		params.put("link_id",link_id);		
		params.put("file_desc", memo);
		try {
			params.put("profile_picture", new File(__dirs));
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		KonkaLog.i(params.toString());		 
		FinalHttp fh = new FinalHttp();		 
		fh.post(mContext.getResources().getString(R.string.url_context)+__upload_url, params, callback);
		
		return true;
	}
    
    /**
     * FinalHttp counterpart of the bill uploadFile2, posting to url_context plus
     * __upload_url_bill. Unlike that overload, it also sends status and names the memo field
     * bill_memo.
     */
    public boolean uploadFile(String isQxtj,String link_tab, String link_id, String memo,BillInfo billinfo,AjaxCallBack<String> callback) {
		
		AjaxParams params = new AjaxParams();
		params.put("link_tab", link_tab);
		params.put("link_id",link_id);
		params.put("lid", link_id);					
		params.put("file_desc", memo);
		
		params.put("username", selfLocation.user);
		params.put("userpass", selfLocation.pwd);
        params.put("method", "SaveAttachmentForBillForMobile");
        
        if(billinfo!=null){ 
        	params.put("isQxtj", isQxtj);
        	params.put("dec_money", billinfo.getBill_dec_money());
        	params.put("bill_no", billinfo.getBill_no());
        	params.put("bill_id", billinfo.getBill_id());
        	params.put("bill_memo", billinfo.getBill_memo());  
        	params.put("status", billinfo.getStatus());
        	if(billinfo.getIsAllow()){
        		params.put("is_valid_for_pay", "0");
        	}else{
        		params.put("is_valid_for_pay", "1");
        	}
        	params.put("data_source", "0");
        }		
		
		// A missing file only prints a stack trace, and the post still goes out without the
		// picture.
		try {
			params.put("profile_picture", new File(__dirs));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// the params hold the password, so only the link id is logged
		KonkaLog.i("link_id="+link_id);		 
		FinalHttp fh = new FinalHttp();		 
		fh.post(mContext.getResources().getString(R.string.url_context)+__upload_url_bill, params, callback);			 
		
		return true;
	}
    /**
     * Posts the terminal form to url_context plus __upload_url_shop. The callback is typed with a
     * wildcard, so an AjaxCallBack of any result type fits.
     */
    public boolean uploadFileshop(String TERMINAL_ID, String TERMINAL_TYPE, String photoTypes, AjaxCallBack<? extends Object> callback) {
		
		AjaxParams params = new AjaxParams();
		params.put("terminal_id", TERMINAL_ID);
		params.put("terminal_type",TERMINAL_TYPE);
		params.put("terminal_photo_type",photoTypes);		
		params.put("user_id", selfLocation.user_id);
		params.put("userpass", selfLocation.pwd);
        params.put("method", "SaveAttachment");         		 			
		
		try {
			params.put("profile_picture", new File(__dirs));
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		// the params hold the password, so only the terminal id is logged
		KonkaLog.i("terminal_id="+TERMINAL_ID);		 
		FinalHttp fh = new FinalHttp();		 
		fh.post(mContext.getResources().getString(R.string.url_context)+__upload_url_shop, params, callback);
		
		return true;
	}
    
}
