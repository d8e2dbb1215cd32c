/*
 * Binds a list of field maps to rows of a caller-supplied layout, where from[i] names the map key
 * whose value goes into the view with id control[i]. getView inflates each position's view once
 * and keeps it in a position-keyed map. Then, on every call, it looks each control up again and
 * writes the value according to the widget type. ImageViews take an Integer as a drawable resource
 * or a Boolean as visibility, and TextViews take the value's string form.
 */
package com.bravivan.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivan.util.KonkaLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseImageListAdapter extends BaseAdapter {
	private Map<Integer, View> map = new HashMap<Integer, View>();
private int[] control;
private List<Map<String, Object>> mapData;
private Context mContext;
private Integer child_layout;
String[] fieldList;
private LayoutInflater inflater;

	public BaseImageListAdapter(Context context, int child,List<Map<String, Object>>[] item_name) {
	
	}

		/**
		 * 按字段名把数据绑定到布局中的对应控件
		 *
		 * @param context 视图容器
		 * @param child_layout 子项布局
		 * @param fromlist 数据
		 * @param from 字段名
		 * @param control 控件id
		 */
		public BaseImageListAdapter(Activity context,Integer child_layout, List<Map<String, Object>> fromlist,String[] from, int[] control) {
		   // from and control are paired by index, so from must have at least as many entries as
		   // control.
		   this.mContext=context;
		   this.child_layout=child_layout;
		   this.fieldList=from;
		   this.control=control;
		   this.mapData=fromlist;
		   this.inflater = LayoutInflater.from(mContext); 
		}
		
		public List<Map<String, Object>> getData() {
			return this.mapData;
		}

		@Override
		public int getCount() {
			return getData() == null ? 0 : getData().size();
		}

		@Override
		public Object getItem(int arg0) {
			// Only the upper bound is checked: a position past the end yields null, while a
			// negative position reaches List.get and throws.
			return getData() != null && getData().size() > arg0 ? getData().get(arg0): null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		  class ViewHolder {
		         View[] v ;
	    }
		  
		  
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			 View view=map.get(position);
			final Activity context=(Activity)mContext;
        	if(view==null){
            LayoutInflater inflater=context.getLayoutInflater();
            view=inflater.inflate(this.child_layout, parent,false);          
            // The holder collects the view for each control id in order, but the binding loop
            // below finds each view by id again rather than reading the holder.
            ViewHolder holder = new ViewHolder();
                    // 创建View数组
            holder.v = new View[this.control.length]; 
             for(int i=0;i<this.control.length;i++){
                // 绑定资源文件中的每个id值
              View v=view.findViewById(this.control[i]);
               holder.v[i] = v;
               KonkaLog.i("View view count="+i);
               }
                        // 缓存下来
        	map.put(position, view); 
        	view.setTag(holder);
        	}
            else
            {
            	// 从缓存中取出View的holder
                   ViewHolder holder = (ViewHolder) view.getTag();
            }            
    		// Each row must be a HashMap, not just any Map, or this cast throws
    		// ClassCastException.
    		HashMap<String,Object> map1=(HashMap<String,Object>)getItem(position);
    	  if(this.control==null)
    			view=null;
    	  else
    	  {
    		 for(int i=0;i<this.control.length;i++){
    			 View views=view.findViewById(this.control[i]);
    			 String valueField=fieldList[i];
    			 KonkaLog.i("fieldList[i]"+fieldList[i]);
    			 KonkaLog.i("map1.get(valueField)"+map1.get(valueField));
    			 // Example: with from {"icon","title"} and a row {icon=Boolean.FALSE, title=5},
    			 // the first control, an ImageView, is set to GONE and the second, a TextView,
    			 // shows "5"; a value of any other type leaves an ImageView unchanged.
    			 if(views instanceof ImageView)
    			 {
    				 if(map1.get(valueField) instanceof Integer)
    				 { ((ImageView)views).setImageResource((Integer)map1.get(valueField));
    				KonkaLog.i("map1.get(valueField)"+map1.get(valueField));
    				 }
    				 if(map1.get(valueField) instanceof Boolean)
    				 { 
    					 if((Boolean)map1.get(valueField))
    						 ((ImageView)views).setVisibility(View.VISIBLE);
    					 else
    						 ((ImageView)views).setVisibility(View.GONE);
    				 }
     			 }
    			 if(views instanceof TextView)
    			 {
    				 
    				 ((TextView)views).setText(map1.get(valueField)+"" );
    			 }
    		 }
    	  }
        	return view;
		}	
	
	}
