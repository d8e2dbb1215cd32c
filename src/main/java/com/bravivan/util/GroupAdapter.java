/*
 * Grid adapter over ImageBean items whose folder name serves as the image path. Each cell shows
 * the image and a checkbox whose state is kept per position in mSelectMap, and a tap on the image
 * opens AttachViewActivity with that path. A first item whose path is "+" becomes a camera tile
 * that starts a capture through Camera, writing to a time-named file under UploadFiles.LOCALDIR.
 * getSelectItems reads the checked positions back out of mSelectMap. Images are loaded by a
 * BitmapWorkerTask started on each getView call.
 */
package com.bravivan.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.AttachViewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupAdapter extends BaseAdapter {
	/**
	 * Request code for the camera intent, so the host activity can recognise the capture result in
	 * onActivityResult.
	 */
	private static final int GET_IMAGE_VIA_CAMERA = 0;
	public static class ViewHolder {

		public CheckBox mCheckBox;
		public ImageView mImageView;
		public TextView txtcustomer_code;
		public TextView txtcustomer_name;
	}
	private Point mPoint = new Point(0, 0);
	private LruCache mLruCache;
	private List<ImageBean> list;
	private GridView mGridView;
	private Context mContext;
	private Activity mAct;
	Handler handler = new Handler();

	/**
	 * Keys are adapter positions, not paths, so the map matches the right images only while the
	 * list order stays the same. Every position that has been displayed gets an entry, false if
	 * never checked.
	 */
	public HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	
	private int mVisibleItemCount = 0;
	private int mFirstVisibleItem = 0;
	
	//判断是不是第一次进入
	Boolean isFirstEnter = true;
	protected LayoutInflater mInflater;
	
	/**
	 * Holds the file name of the latest capture so the host activity can find the photo in
	 * UploadFiles.LOCALDIR after the camera returns; it is empty until Camera runs.
	 */
	public String camera_pic_name = "";
	
	/**
	 * The list is kept by reference, so changes the caller makes to it show up here after
	 * notifyDataSetChanged.
	 */
	public GroupAdapter(Context context, Activity act , List<ImageBean> list,GridView mGridView) {
		this.list = initList(list);
		this.mGridView =mGridView;
		mContext = context;
		mAct = act;
		mInflater = LayoutInflater.from(context);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the list unchanged; the constructor stores whatever this returns.
	 */
	public List<ImageBean> initList(List<ImageBean> list) {
		return list;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		ImageBean mImageBean = list.get(position);
		final String path = mImageBean.getFolderName();
		View view;
		// Recycled cells are reused as they are, so every listener and the checked state are reset
		// below for the new position.
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.grid_multi_image, null);
		} else {
			view = convertView;
		}

		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
		checkBox.setVisibility(View.VISIBLE);
		// Because the listener is attached before setChecked, setting the state on a recycled cell
		// fires this new listener and records the state under the current position rather than the
		// cell's previous one.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mSelectMap.put(position, isChecked);

			}
		});
		// Positions missing from the map or mapped to false show unchecked; Boolean.TRUE.equals
		// avoids unboxing a null.
		checkBox.setChecked(Boolean.TRUE.equals(mSelectMap.get(position)));
		final ImageView imageView = (ImageView) view.findViewById(R.id.group_image);
		// The tag is read when the click happens, which gives the path set below, and it is sent
		// as attachment_url.
		imageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Bundle buddle = new Bundle();
				buddle.putString("attachment_url", "" +v.getTag());
				Intent mainIntent = new Intent(mContext, AttachViewActivity.class);
				mainIntent.putExtras(buddle);
				mAct.startActivity(mainIntent);
				
			}
			
		});
		
		// 第一项为"+"时作为拍照入口
		if (path.equals("+") ) {
			// Only here is the viewer click replaced by the camera click.
			if(position==0){
			  // Hiding the checkbox keeps the camera tile out of what the user can select.
			  checkBox.setVisibility(View.GONE);
			  imageView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Camera(null);
				}
				  
			   });
			}
		}
        
		// The path tag has to be set here so that both the click handler and showImage's
		// findViewWithTag can find this cell by its path.
		imageView.setTag(path);
		loadBitmap(path, imageView);
        
		// The plus icon is applied after the load has started, for position 0 only; a "+" at any
		// other position is treated as an ordinary path.
		if (path.equals("+") && position == 0) {
			imageView.setImageResource(R.drawable.icon_addpic_focused);

		}
		KonkaLog.i("run this:" + "path=" + path + " ,position =" + position);
		return view;
	}

   /**
    * Each call starts a fresh task with no cache lookup here, so a cell that scrolls back into
    * view is loaded again.
    */
   public void loadBitmap(String path, ImageView imageView) {
		BitmapWorkerTask task = new BitmapWorkerTask(imageView);
		task.execute(path);		
	}

	
	/**
	 * 根据的加载范围来加载显示的图片
	 * 
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 */
	private void showImage(int firstVisibleItem, int visibleItemCount) {
		// Covers positions firstVisibleItem up to firstVisibleItem+visibleItemCount-1; for
		// example, 4 and 6 load positions 4 through 9. findViewWithTag returns null when no
		// attached cell carries that path.
		for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
			String mImageUrl = list.get(i).getFolderName();
			final ImageView imageView = (ImageView) mGridView.findViewWithTag(mImageUrl);				
			loadBitmap(mImageUrl, imageView);
		}
	}
	
	/**
	 * Does nothing when external storage is not mounted or when no activity handles the capture
	 * intent; the view argument is not used.
	 */
	public void Camera(View v) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent;
			try {
				File mBaseFile = new File(UploadFiles.LOCALDIR);
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date date = new Date();
				// Names follow the yyyyMMddHHmmss pattern plus ".jpg", so two captures within the
				// same second get the same file name.
				String sFileName = sDateFormat.format(date);
				this.camera_pic_name = sFileName + ".jpg";
				File vDirPath = new File(UploadFiles.LOCALDIR);
				if (!vDirPath.exists()) {
					vDirPath.mkdirs();
				}
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File path = new File(vDirPath, camera_pic_name);
				Uri u = Uri.fromFile(path);
				intent.putExtra("orientation", 0);
				// EXTRA_OUTPUT makes the camera app write the full-size image to this file.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				mAct.startActivityForResult(intent,
						GET_IMAGE_VIA_CAMERA);
			} catch (ActivityNotFoundException e) {
			}
		}

	}

	/**
	 * Iteration follows HashMap order, so the returned positions are not guaranteed to be sorted.
	 */
	public List<Integer> getSelectItems() {
		List<Integer> list = new ArrayList<Integer>();
		for (Iterator<Map.Entry<Integer, Boolean>> it = mSelectMap.entrySet()
				.iterator(); it.hasNext();) {
			Map.Entry<Integer, Boolean> entry = it.next();
			if (entry.getValue()) {
				list.add(entry.getKey());
			}
		}

		return list;
	}

}
