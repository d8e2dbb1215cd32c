/*
 * Binds a list of MyOrderWuliuDetailInfo records to rows that show read-only order fields plus two
 * editable fields, the qianshou time and the qianshou mark, and writes edits straight back into
 * the shared list. Each row's holder stores the row position as the tag of its time field, and
 * every watcher and click listener reads that tag to find its record. The binding flag mutes the
 * watchers while getView fills the fields. Submit passes the position to OnUpdateInfoListener, and
 * the remark watcher records index so the next redraw puts focus back on that row's remark field.
 */
package com.bravivan.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.MyOrderWuliuDetailInfo;
import com.bravivan.util.KonkaLog;

import java.util.List;

public class MyOrderWuliuInfoDetailAdaptet extends BaseAdapter {
	/**
	 * Shared with the caller: edits replace fields on these objects in place, so the caller sees
	 * them without any copy step.
	 */
	private List<MyOrderWuliuDetailInfo> tmpData;
	private Context mContext;
	private Activity mact;
	public MyOrderWuliuInfoDetailAdaptet(List<MyOrderWuliuDetailInfo> tmpData,Context mContext,Activity mact){
		this.tmpData = tmpData;
		this.mContext = mContext;
		this.mact = mact;
	}
	/**
	 * Optional; when unset, a submit click only logs and does nothing else.
	 */
	private OnUpdateInfoListener infoListener;
	public void setInfoListener(OnUpdateInfoListener infoListener){
		this. infoListener = infoListener;
	}
	public interface OnUpdateInfoListener{
		public void update(int position);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return tmpData==null||tmpData.size()==0?0:tmpData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Position of the row whose remark was last edited, or -1 for none; getView uses it to restore
	 * focus after a redraw.
	 */
	private int index = -1;
	/** True while getView fills the edit fields, so their watchers ignore those changes. */
	private boolean binding = false;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyViewHolder viewHolder ;
		System.out.println("getView");
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_orderinfo, null);
			viewHolder = new MyViewHolder();
			viewHolder.txt_order_time = (TextView) convertView.findViewById(R.id.txt_order_time);
			viewHolder.txt_chuku_number =  (TextView) convertView.findViewById(R.id.txt_chuku_number);
			viewHolder.txt_customer_name = (TextView) convertView.findViewById(R.id.txt_customer_name);
			viewHolder.txt_machine_type = (TextView) convertView.findViewById(R.id.txt_machine_type);
			viewHolder.txt_order_number = (TextView) convertView.findViewById(R.id.txt_order_number);
			viewHolder.txt_chuku_cangwei = (TextView) convertView.findViewById(R.id.txt_chuku_cangwei);
			viewHolder.txt_chuku_time = (TextView) convertView.findViewById(R.id.txt_chuku_time);
			viewHolder.txt_qianshou_time = (EditText) convertView.findViewById(R.id.txt_qianshou_time);
			viewHolder.txt_qianshou_mark = (EditText) convertView.findViewById(R.id.txt_qiansho_mark);
			viewHolder.btn_submit = (Button) convertView.findViewById(R.id.bt_submit);
			
			// This tag is the row identity for all four listeners below, including the remark
			// watcher, which has no tag of its own.
			viewHolder.txt_qianshou_time.setTag(position);
			
			// Calls notifyDataSetChanged, which runs getView again; without the binding check, the
			// setText calls there would fire this watcher again and refresh without end.
			viewHolder.txt_qianshou_time.addTextChangedListener(new MyTextWatcher(viewHolder){

				@Override
				public void afterTextChanged(Editable s, MyViewHolder holder) {
					if(binding) return;
					int position = (Integer) holder.txt_qianshou_time.getTag();
					MyOrderWuliuDetailInfo infos = tmpData.get(position);
					infos.setQianshou_time(s.toString());
					tmpData.set(position, infos);
					MyOrderWuliuInfoDetailAdaptet .this.notifyDataSetChanged();
				}
				
			});
			viewHolder.txt_qianshou_mark.addTextChangedListener(new MyTextWatcher(viewHolder){

				@Override
				public void afterTextChanged(Editable s, MyViewHolder holder) {
					if(binding) return;
					int position = (Integer) holder.txt_qianshou_time.getTag();
					MyOrderWuliuDetailInfo infos = tmpData.get(position);
					infos.setQianshou_beizhu(s.toString());
					tmpData.set(position, infos);
					// No refresh here, so typing in the remark field does not rebuild rows; index
					// only matters at the next redraw caused by something else.
					index = position;
				}
				
			});
			viewHolder.btn_submit.setOnClickListener(new MyOnClickListener(viewHolder) {
				
				@Override
				public void onClick(View v, MyViewHolder holder) {
					KonkaLog.e("update");
					// The tag holds the row this view shows now, because getView resets it
					// whenever a view is reused.
					int position = (Integer) holder.txt_qianshou_time.getTag();
					if(infoListener!=null){
						infoListener.update(position);
					}
				}
			});
			viewHolder.txt_qianshou_time.setOnClickListener(new MyOnClickListener(viewHolder) {
				
				@Override
				public void onClick(View v, MyViewHolder holder) {
					// Only the dialog id reaches the activity; the row position is not passed
					// along.
					mact.showDialog(0);
				}
			});
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (MyViewHolder) convertView.getTag();
			// The tag is reset before the setText calls below, so later edits write
			// into this row, not the row the recycled view showed before.
			viewHolder.txt_qianshou_time.setTag(position);
		}
		// position comes from the list view and stays below getCount, so the get cannot go out of
		// range while the list is unchanged.
		final MyOrderWuliuDetailInfo orderWuliuInfo = tmpData.get(position);
		//初次给控件赋值
		viewHolder.txt_order_time.setText(orderWuliuInfo.getOrdertime());
		viewHolder.txt_chuku_number.setText(orderWuliuInfo.getChuku_number());
		viewHolder.txt_customer_name.setText(orderWuliuInfo.getCustomerName());
		viewHolder.txt_machine_type.setText(orderWuliuInfo.getMachineType());
		viewHolder.txt_order_number.setText(orderWuliuInfo.getOrderNum());
		viewHolder.txt_chuku_cangwei.setText(orderWuliuInfo.getChuku_canwei());
		viewHolder.txt_chuku_time.setText(orderWuliuInfo.getChuku_time());
		// Both edit fields are set inside this window, so the watchers skip writes that only
		// repeat the stored values.
		binding = true;
		viewHolder.txt_qianshou_time.setText(orderWuliuInfo.getQianshou_time());
		viewHolder.txt_qianshou_mark.setText(orderWuliuInfo.getQianshou_beizhu());
		binding = false;
		// Example: after the remark in row 3 is edited, index is 3; on the next refresh only row
		// 3's remark regains focus, with the cursor at the end, e.g. at 3 for the text "abc".
		viewHolder.txt_qianshou_mark.clearFocus();
		if(index!=-1&&index == position){
			viewHolder.txt_qianshou_mark.requestFocus();
			viewHolder.txt_qianshou_mark.setSelection(viewHolder.txt_qianshou_mark.getText().length());
		}
		return convertView;
	}
	
	/**
	 * Keeps the holder it was created with, so subclasses read the holder's current tag instead of
	 * a position captured when the view was made.
	 */
	private abstract class MyTextWatcher implements TextWatcher{
		private MyViewHolder mHolder;
		public MyTextWatcher(MyViewHolder holder){
			mHolder=holder;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			afterTextChanged(s,mHolder);
		}
		public abstract void afterTextChanged(Editable s,MyViewHolder holder); 
	}
	/**
	 * Same holder-passing pattern as MyTextWatcher, for clicks.
	 */
	private abstract class MyOnClickListener implements View.OnClickListener{
		private MyViewHolder mHolder;
		public MyOnClickListener(MyViewHolder holder){
			mHolder=holder;
		}
		
		@Override
		public void onClick(View v) {
			onClick(v,mHolder);
		}
		public abstract void onClick(View v,MyViewHolder holder);
		
	}
	private class MyViewHolder{
		TextView txt_order_time;//订单时间
		TextView txt_chuku_number;//出库单号
		TextView txt_customer_name;//客户名称
		TextView txt_machine_type;//机型
		TextView txt_order_number;//数量
		TextView txt_chuku_cangwei;//出库仓位
		TextView txt_chuku_time;//出货时间
		EditText txt_qianshou_time;//签收时间
		EditText txt_qianshou_mark;//签收备注
		Button btn_submit;
	}
}
