/*
 * Extends SimpleAdapter so that each row, after the base class has bound the map values, gets a
 * medal background for ranks 1 to 3 and a progress bar driven by the item's "fgs_ratio" value. The
 * rank test reads the text that the base binding has just written into txtOrder, so it must run
 * after super.getView. Any exception thrown during this decoration is caught, and the row is
 * returned as the base class bound it.
 */
package com.bravivan.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SimpleColorAdapter extends SimpleAdapter {
    private int[] colors = new int[]{R.color.pie_color01, R.color.pie_color02};
    int listSize = 0;
	@SuppressWarnings("unchecked")
	public SimpleColorAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
                              int[] to) {
        super(context, data, resource, from, to);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        @SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) getItem(position);
       try {
           ProgressBar txtProgress = (ProgressBar) view.findViewById(R.id.progressBar1);
           TextView txtOrder = (TextView) view.findViewById(R.id.txtOrder);
           // Ranks 1 to 3 replace the digit with an image and clear the text. Any other rank keeps
           // its text and has its background reset, because a recycled convertView may still carry
           // a medal from an earlier row.
           if (txtOrder.getText().toString().equals("1")) {
               txtOrder.setBackgroundResource(R.drawable.top1);
               txtOrder.setText("");
           } else if (txtOrder.getText().toString().equals("2")) {
               txtOrder.setBackgroundResource(R.drawable.top2);
               txtOrder.setText("");
           } else if (txtOrder.getText().toString().equals("3")) {
               txtOrder.setBackgroundResource(R.drawable.top3);
               txtOrder.setText("");
           }else {
               txtOrder.setBackgroundResource(0);
           }


           // The value must be a numeric String. For example, "72.5" parses and intValue truncates
           // it, giving progress 72. A null or non-numeric value throws here, so the progress bar
           // is left unchanged.
           java.math.BigDecimal progressvalue=new java.math.BigDecimal((String) item.get("fgs_ratio"));


           if (txtProgress != null) {
               txtProgress.setProgress(progressvalue.intValue());
           }



       }catch (Exception ex){

       }

        return view;
    }
}
