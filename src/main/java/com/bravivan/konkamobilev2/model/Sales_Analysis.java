/*
 * Holds a titled chart dataset: a time array and four value arrays, all strings, plus title_sort
 * and subText. The getters and setters hand over the array objects themselves, not copies. A
 * caller that changes an array after setting it therefore also changes what this object holds.
 * Nothing checks that the arrays have the same length, so code that reads index i across them
 * relies on the producer keeping them aligned.
 */
package com.bravivan.konkamobilev2.model;

import java.util.Arrays;

public class Sales_Analysis {

	 private String title;
	 /**
	  * Stored and returned as the same array reference, with no check on its length against time.
	  */
	 private String[] title_sort;
	 private String  subText;
	 private String[]  time;// 时间
	 private String[]  currentSales;// 批发销售1
	 private String[]  currentSettlement;// 批发结算2
	 private String[]  retailSales;// 零售销售3
	 private String[]  retaiSettlement;// 零售结算4
	
	



	
	
	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getSubText() {
		return subText;
	}


	public void setSubText(String subText) {
		this.subText = subText;
	}


	public String[] getTitle_sort() {
		return title_sort;
	}


	public void setTitle_sort(String[] title_sort) {
		this.title_sort = title_sort;
	}


	public String[] getTime() {
		return time;
	}


	public void setTime(String[] time) {
		this.time = time;
	}


	public String[] getCurrentSales() {
		return currentSales;
	}


	public void setCurrentSales(String[] currentSales) {
		this.currentSales = currentSales;
	}


	public String[] getCurrentSettlement() {
		return currentSettlement;
	}


	public void setCurrentSettlement(String[] currentSettlement) {
		this.currentSettlement = currentSettlement;
	}


	public String[] getRetailSales() {
		return retailSales;
	}


	public void setRetailSales(String[] retailSales) {
		this.retailSales = retailSales;
	}


	public String[] getRetaiSettlement() {
		return retaiSettlement;
	}


	public void setRetaiSettlement(String[] retaiSettlement) {
		this.retaiSettlement = retaiSettlement;
	}


	@Override
	public String toString() {
		return "Sales_Analysis [title=" + title + ", title_sort="
				+ Arrays.toString(title_sort) + ", time="
				+ Arrays.toString(time) + ", currentSales="
				+ Arrays.toString(currentSales) + ", currentSettlement="
				+ Arrays.toString(currentSettlement) + ", retailSales="
				+ Arrays.toString(retailSales) + ", retaiSettlement="
				+ Arrays.toString(retaiSettlement) + ", subText=" + subText
				+ "]";
	}
}
