/*
 * Adapter that shows each menu entry as an image, a title and a checkbox, taking the checked state
 * from a map keyed by position string. The map is static, so every instance and the static
 * accessors share whichever map was set last. The constructor replaces it with an all-false map,
 * and setSelectedData or setIsSelected can swap in another. Rows are recycled through a
 * GroupAdapter.ViewHolder stored as the view's tag.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.util.GroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KJFSPersonAdapter  extends BaseAdapter{

	private List<Map<String,Object>> tmpData=new ArrayList<Map<String,Object>>();
	private LayoutInflater inflater = null;
	/**
	 * Static: constructing any new instance replaces it, which also changes what older instances
	 * read.
	 */
	private static HashMap<String, Boolean> isSelected;
	private Context context;
	public KJFSPersonAdapter(List<Map<String,Object>> data,Context c) {
		this.context=c;
		tmpData=data;
		inflater = LayoutInflater.from(c);
		isSelected = new HashMap<String, Boolean>();
		// 初始化数据
		initData();
	}

	/**
	 * Fills the keys "0" to "n-1" with false for n rows; an empty list leaves the map empty.
	 */
	private void initData() {
		for (int i = 0; i < tmpData.size(); i++) {
			getIsSelected().put(i + "", false);
		}

	}
	/**
	 * Keeps the given map itself, so later changes made by the caller are seen here.
	 */
	public void setSelectedData(HashMap<String, Boolean> data){
		isSelected = data;		
	};
	@Override
	public int getCount() {
		return tmpData.size();
	}

	@Override
	public Object getItem(int position) {
		return tmpData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupAdapter.ViewHolder holder = null;
		// Only a fresh row is inflated and gets a new holder. A recycled row reuses the holder
		// from its tag, which is why all three fields are set again on every call below.
		if (convertView == null) {
			holder = new GroupAdapter.ViewHolder();
			convertView = inflater.inflate(R.layout.item_show_kjfs, null);
			holder.mImageView = (ImageView)convertView.findViewById(R.id.img);
			holder.txtcustomer_code = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupAdapter.ViewHolder) convertView.getTag();
		}
		
		// 设置list_item的元素的内容
		holder.mImageView.setBackgroundDrawable(context.getResources().getDrawable((Integer)tmpData.get(position).get("img")));
		holder.txtcustomer_code.setText(tmpData.get(position).get("title").toString());
 
		
		 // A missing key and false both give an unchecked box, so a map holding only checked
		 // positions works the same as a full one.
		 if (getIsSelected().get(position + "") != null) {
			    if(getIsSelected().get(position + "")==true)
			    {
			    	holder.mCheckBox.setChecked(true);		 
			    }
			    else
			    {
			    	holder.mCheckBox.setChecked(false);
			    }
			} else
			{
				holder.mCheckBox.setChecked(false);
			}
		
	
		
		return convertView;
	}

	public static HashMap<String, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<String, Boolean> isSelected) {
		KJFSPersonAdapter.isSelected = isSelected;
	}

}
