/*
 * Turns the JSON arrays held on the shared selfLocation object into Android adapters or lists of
 * maps for spinners, dropdowns and multi-choice lists, and maps a displayed name back to its id or
 * position. Most builders read one array, take one name key from each entry and fill a String
 * array in the same order, so a widget position matches the array index unless a prompt entry is
 * placed first. The name-to-id and name-to-position helpers hand the same arrays, with the
 * matching name and id keys, to JSonParser. A few methods read local SQLite tables through
 * DataBaseHelper instead. The add methods append to the shared arrays, so builders and lookups
 * called afterwards include the new entry.
 */
package com.bravivan.util;

import android.content.Context;
import android.database.Cursor;
import android.widget.ArrayAdapter;

import com.bravivan.konkamobilev2.activity.SalesRegistorActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.util.FilterAdapter;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.view.selfSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static; callers pass the shared selfLocation instance, whose JSONArray fields
 * supply the data, and a Context for building adapters or opening the database.
 */
public class DataComm{

	/**
	 * 配件信息LIST
	 * @return
	 */
	public static ArrayAdapter<String> getAdjunctList(selfLocation myApp,Context context){
		// Reads adjunctArray and shows the storename of each entry; arr is sized from length()
		// before the loop, so every index receives a value.
		JSONArray storeArray=myApp.adjunctArray;
		String[] arr=new String[storeArray.length()];
		if (storeArray != null) { 		 
			for (int i=0;i<storeArray.length();i++){ 
				String aa="";
				try {
					aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
				} catch (JSONException e) {
					// When an entry is not an object or has no storename, the exception is printed
					// and aa stays "", so spinner position i still matches index i of
					// adjunctArray, the array that getAjundctIdPostionByName and
					// getAjundctIdByName search.
					e.printStackTrace();
				}
				arr[i]=aa;
			}
		} 
	       //建立数组适配器  		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
		// simple_spinner_item draws the closed spinner; the dropdown resource sets the row layout
		// used while the list is open.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

		return adapter;
	}

	
	/**
	 * 查询小票状态;
	 * @return
	 */
	public static ArrayAdapter<String> getSalesState(selfLocation myApp,Context context){
		 	// Four fixed labels with no JSON source: position 0 is "全部", and positions 1 to 3
		 	// follow in the order written, so callers read the selection by index 0 to 3.
		 	String[] sale_state = { "全部", "未处理","处理中","已完成"};

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, sale_state);  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		return adapter;
	}
	
	/**
	 * 配件类别信息LIST
	 * @return
	 */
	public static ArrayAdapter<String> getPLList(selfLocation myApp,Context context){
		// Reads plArray, which addplArray can grow at runtime, so building this again after an add
		// shows the new category last.
		JSONArray storeArray=myApp.plArray;
		String[] arr=new String[storeArray.length()];
		if (storeArray != null) { 		 
			for (int i=0;i<storeArray.length();i++){ 
				String aa="";
				try {
					aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				arr[i]=aa;
			}
		} 
		//建立数组适配器  		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		
		return adapter;
	}
	
	/**
	 * 根据品类查询规格
	 * @return
	 */
	public static FilterAdapter<String> show_guige(selfLocation myApp,Context context,String brand_name,String base_memo){
		
		// Looks up base_name in the local base_jpxx_list table for rows where brand_name and
		// base_memo both equal the arguments; the two ? placeholders take selectionArgs in order.
		DataBaseHelper helper = new DataBaseHelper(context,"");
		String[] col={"base_name"} ; 
		String selection="brand_name=? and base_memo=?";
		String[] selectionArgs={brand_name,base_memo};
		List<String>	find_Memo = helper.find_Memo(context, "base_jpxx_list", col, selection, selectionArgs, null, null,  null,null);		
		 // No matching rows gives null rather than an empty adapter, so callers must check for
		 // null before attaching the result to a view.
		 return find_Memo.size()==0?null:new FilterAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, find_Memo);	      
	}
	
	/**
	 * 扣点
	 * @param context
	 * @return
	 */
	public static  List<Map<String, Object>> getDeductionList(Context context) {
		// Reads every row of base_deduction_list into maps keyed base_name, deduction_type and
		// deduction_value, and turns the type code into a display label with a unit on the value.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();	
		DataBaseHelper mDBHelp = new DataBaseHelper(context, "");
		// The four columns are packed into one string, which ends up as the same select list; id
		// is renamed _id, and columns are then read by name.
		Cursor cur = mDBHelp.query(context,
				"base_deduction_list",
				new String[] { "id as _id,base_name,deduction_type,deduction_value" }, null, null, null, null, null);
		if (cur.getCount() > 0) {
			// The loop starts on the first row and moves forward at the bottom; moveToNext on the
			// last row leaves the position equal to getCount(), which ends the loop.
			for (cur.moveToFirst(); cur.getPosition() <= cur.getCount() - 1;) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				String str_base_name = cur.getString(cur.getColumnIndex("base_name"));
				String str_deduction_type = cur.getString(cur.getColumnIndex("deduction_type"));
				String str_deduction_value = cur.getString(cur.getColumnIndex("deduction_value"));
			
				// Type "1" becomes "固定提成" and value "50" becomes "50元"; any other non-empty type,
				// such as "2" with "5", becomes "按比例提成" and "5%". A null or empty type leaves both
				// the type and the value as read.
				if(str_deduction_type!= null &&!"".equals(str_deduction_type)){
					if(str_deduction_type.equals("1")){
						str_deduction_type = "固定提成";
						str_deduction_value=str_deduction_value + "元";
					}else{
						str_deduction_type = "按比例提成";
						str_deduction_value=str_deduction_value+"%";
					}
				}
				map1.put("base_name", str_base_name);
				map1.put("deduction_type",str_deduction_type);
				map1.put("deduction_value", str_deduction_value);
				list.add(map1);
				cur.moveToNext();
			}
			
			 
		}
		// The cursor is closed before the helper; an empty table also reaches this point and
		// returns an empty list.
		cur.close();
		mDBHelp.close();
		return list;

	}
	
	
	/**
	 * 产品信息LIST
	 * @return
	 */
	public static ArrayAdapter<String> getProductionList(selfLocation myApp,Context context){
		// Logs the whole productArray before building the adapter.
		KonkaLog.e(myApp.productArray.toString());

		JSONArray storeArray=myApp.productArray;
		String[] arr=new String[storeArray.length()];
		if (storeArray != null) { 		 
			for (int i=0;i<storeArray.length();i++){ 
				String aa="";
				try {
					aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				arr[i]=aa;
			}
		} 
		//建立数组适配器  		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		// Unlike most of the spinner builders, an empty productArray gives null instead of an
		// empty adapter.
		if(arr.length==0 )
			adapter=null; 
		return adapter;
	}
	/**
	 * 产品信息LIST,品类
	 * @return
	 */
	public static ArrayAdapter<String> getMyProductionList(selfLocation myApp,Context context,boolean isFirst){
		// Builds a fresh array rather than using productArray directly, so prepending the "全部"
		// entry leaves the shared array unchanged.
		JSONArray storeArray=new JSONArray();
		ArrayAdapter<String> adapter=null ;
		try {
			JSONObject json = null;	
			for (int i =0;i<myApp.productArray.length();i++){
				json=myApp.productArray.getJSONObject(i);
				// Both storename and storeid are required; a missing key throws here and falls to
				// the outer catch, which discards the whole result.
				String store_name = json.getString("storename");
				String store_id = json.getString("storeid");
				JSONObject obj=new JSONObject();
				obj.put("storename", store_name);
				obj.put("storeid", store_id);
				storeArray.put(obj);
			}
			// With isFirst, a "全部" entry with storeid "-123456" goes to index 0 by copying into a
			// new array, because JSONArray has no insert. For example, two products become three
			// items, and the first real product moves to position 1.
			if(isFirst)
			{
				JSONObject jsonObjone = new JSONObject();    	
				jsonObjone.put("storename","全部");
				jsonObjone.put("storeid","-123456");
				JSONArray shiftedArray=new JSONArray();
				shiftedArray.put(jsonObjone);
				for (int i=0;i<storeArray.length();i++){
					shiftedArray.put(storeArray.get(i));
				}
				storeArray=shiftedArray;
			}
			 
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
			//建立数组适配器  		
			 adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			// The null case applies only when nothing was produced, which cannot happen with
			// isFirst set. A non-empty result built for a SalesRegistorActivity context also
			// clears myApp.isFirsToSalesRegistor.
			if(arr.length==0 )
				adapter=null;
			else if(context instanceof SalesRegistorActivity)
				myApp.isFirsToSalesRegistor=false;
		} catch (Exception e) {
			// Any exception during copying or adapter creation gives null, even if some entries
			// were already copied.
			adapter=null;
		}
		return adapter;
	}
	
	
	/**产品尺寸LIST
	 */
		public static ArrayAdapter<String> getSizeList(selfLocation myApp,Context context){
			// Reads proSizeArray, which addProductSizeArray can extend; entries use the storename
			// key.
			JSONArray storeArray=myApp.proSizeArray;
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
			//建立数组适配器  		
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			return adapter;
		}
	
	/**
	 * 其他信息LIST PRODUCT SIZES
	 */
		public static ArrayAdapter<String> getOtherPorductionSizesList(selfLocation myApp,Context context){
			
			// Reads type_name instead of storename, the same key that getSizesIdPostionByName and
			// getOtherProductSizesIdByName search; the names are wrapped in a selfSpinnerAdapter.
			JSONArray storeArray=myApp.otherProductSizesArray;
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("type_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
				
			selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);			
			return adapter;
		}
		 
	/**
	 * 其他信息LIST,品类 
	 */
		public static ArrayAdapter<String> getOtherPorductionList(selfLocation myApp,Context context){
			// Reads otherProductArray by storename into a selfSpinnerAdapter; a failed entry
			// becomes "" so positions still match array indexes.
			JSONArray storeArray=myApp.otherProductArray;
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
			
			selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);
			return adapter;
		}	
		
		
		/**
		 * Reads the same otherProductArray as getOtherPorductionList, but returns a FilterAdapter
		 * that uses the single-line dropdown layout.
		 */
		public static FilterAdapter<String> getSalesPorductionList(selfLocation myApp,Context context){
			JSONArray storeArray=myApp.otherProductArray;
			List<String> type =new ArrayList<String>();
		
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					try {
						// An entry that fails is skipped instead of stored as "", so the list can
						// be shorter than the array; after a failure, list positions no longer
						// equal array indexes.
						String aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
						type.add(aa);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} 
			
			FilterAdapter<String> adapter = new FilterAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, type);		
			return adapter;
		}	
		private static Map<String, Object> map_xinhao;
        
		public static Map<String, Object> getxinghao(){
			// Both branches return the field's current value, so the result is null whenever
			// map_xinhao has not been assigned.
			if(map_xinhao!=null)
				return map_xinhao;
			else
				return null;
		}
	/**
	 * 之前墙贴机器名称LIST
	 */
		public static ArrayAdapter<String> getFamusList(selfLocation myApp,Context context){
			// Reads famusArray by storename; getFamusIdPostionByName and getFamusIdByName search
			// the same array with the same keys.
			JSONArray storeArray=myApp.famusArray;
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
			
			selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);
			return adapter;
		}
		
		
	/**
	 * 拒绝热因LIST
	 * @return
	 */
		public static ArrayAdapter<String> getRejectList(selfLocation myApp,Context context){
			
			// Reads rejectArray by storename; getRejectIdByName turns a chosen label back into its
			// storeid.
			JSONArray storeArray=myApp.rejectArray;
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
			//建立数组适配器  		
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

			return adapter;
		}
		
		/**
		 * 留言处理结果LIST
		 * @return
		 */
			public static ArrayAdapter<String> getFeedBackList(selfLocation myApp,Context context){
								
				// Reads feedBackArray by storename; getFeedBackIdPostionByName searches the same
				// array.
				JSONArray storeArray=myApp.feedBackArray;
				String[] arr=new String[storeArray.length()];
				if (storeArray != null) { 		 
					for (int i=0;i<storeArray.length();i++){ 
						String aa="";
						try {
							aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						arr[i]=aa;
					}
				} 
				//建立数组适配器  		
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

				return adapter;
			}	
		
		public static String getR3CodeByR3Name(selfLocation myApp,String r3_name){
			// Turns a displayed customer_name into its customer_code within konkaR3Shop, the array
			// behind the three customer list builders below.
			return JSonParser.getJSONIdByName(myApp.konkaR3Shop, r3_name, "customer_name", "customer_code");
		}
		
		/**
		 * 选择生意通门店LIST
		 * @return
		 */
			public static List<Map<String, Object>> getKonkaR3List_of(selfLocation myApp,Context context){
				
				// Returns one map per konkaR3Shop entry with customer_code and customer_name, for
				// list views that show both values.
				JSONArray KonkaR3List=myApp.konkaR3Shop;
				String[] ss=new String[KonkaR3List.length()];
				List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
				if (KonkaR3List != null) { 		 
					for (int i=0;i<KonkaR3List.length();i++){ 
						Map<String, Object> map1 = new HashMap<String, Object>();
						try {
							map1.put("customer_code", ((JSONObject)KonkaR3List.getJSONObject(i)).getString("customer_code"));
							map1.put("customer_name", ((JSONObject)KonkaR3List.getJSONObject(i)).getString("customer_name"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The map is added even after a failure, holding only customer_code or
						// nothing, so list index i always refers to array index i.
						tmpData.add(map1);
					}
				} 

				return tmpData;
			}	
			
			
		/**
		 * 批量选择门店LIST
		 * @return
		 */
			public static ArrayAdapter<String> getKonkaR3ListofChekbox(selfLocation myApp,Context context){
				
				// The multiple-choice row layout draws a checkbox row for a ListView in
				// multi-select mode; checked positions match konkaR3Shop indexes because failed
				// entries are kept as "".
				JSONArray KonkaR3List=myApp.konkaR3Shop;
				String[] arr=new String[KonkaR3List.length()];
				if (KonkaR3List != null) { 		 
					for (int i=0;i<KonkaR3List.length();i++){ 
						String aa="";
						try {
							aa=((JSONObject)KonkaR3List.getJSONObject(i)).getString("customer_name");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						arr[i]=aa;
					}
				} 
				//建立数组适配器  		
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
						android.R.layout.simple_list_item_multiple_choice, arr);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

				return adapter;
			}	
				
		//生意通门店
			public static ArrayAdapter<String> getKonkaR3List(selfLocation myApp,Context context){
				
				JSONArray KonkaR3List=myApp.konkaR3Shop;
				// One extra slot holds the "请选择" prompt at position 0, so entries shift by one.
				// With three customers, arr has four items and the customer at array index 2 sits
				// at position 3; subtract one from a selected position before indexing
				// konkaR3Shop.
				String[] arr=new String[KonkaR3List.length()+1];
				arr[0]="请选择";
				if (KonkaR3List != null) { 		 
					for (int i=0;i<KonkaR3List.length();i++){ 
						String aa="";
						try {
							aa=((JSONObject)KonkaR3List.getJSONObject(i)).getString("customer_name");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						arr[i+1]=aa;
					}
				} 
				//建立数组适配器  		
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

				return adapter;
			}	
			
			/**
			 * 批量选择门店LIST
			 * @return
			 */
				public static ArrayAdapter<String> getKonkaStoreListofChekbox(selfLocation myApp,Context context){
					
					// Reads storeArray_ywt, whose entries use store_name rather than storename.
					JSONArray storeList=myApp.storeArray_ywt;
					String[] arr=new String[storeList.length()];
					if (storeList != null) { 		 
						for (int i=0;i<storeList.length();i++){ 
							String aa="";
							try {
								aa=((JSONObject)storeList.getJSONObject(i)).getString("store_name");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							arr[i]=aa;
						}
					} 
					//建立数组适配器  		
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
							android.R.layout.simple_list_item_multiple_choice, arr);  
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

					return adapter;
				}	
				
				/**
				 * 门店LIST
				 * @return
				 */
					public static List<Map<String, Object>> getKonkaStoreList_of(selfLocation myApp,Context context){
						
						JSONArray storeList=myApp.storeArray;
						// Logs the whole storeArray before reading it.
						KonkaLog.i("KonkaR3List"+storeList.toString());
						List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
						if (storeList != null) { 		 
							for (int i=0;i<storeList.length();i++){ 
								Map<String, Object> map1 = new HashMap<String, Object>();
								try {
									map1.put("storename", storeList.getJSONObject(i).getString("storename"));
									// Each map carries storename and storeid. On a failure the map
									// may hold only storename or nothing, but it is still added,
									// which keeps indexes aligned.
									map1.put("storeid", storeList.getJSONObject(i).getString("storeid"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								tmpData.add(map1);
							}
						} 

						return tmpData;
					}	
					
		
					/**
					 * 任务人员LIST
					 * @return
					 */
						public static List<Map<String, Object>> getKonkaTaskPerson(selfLocation myApp,Context context){
							
							// Reads taskArray_ps into maps keyed real_name and id; the log text
							// reuses a label from another method.
							JSONArray personList=myApp.taskArray_ps;
							
							KonkaLog.i("KonkaR3List"+personList.toString());
							List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
							if (personList != null) { 		 
								for (int i=0;i<personList.length();i++){ 
									Map<String, Object> map1 = new HashMap<String, Object>();
									try {
										map1.put("real_name", ((JSONObject)personList.getJSONObject(i)).getString("real_name"));
										map1.put("id", ((JSONObject)personList.getJSONObject(i)).getString("id"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									tmpData.add(map1);
								}
							} 

							return tmpData;
						}	
						
						/**
						 * 批量选择任务人员LIST
						 * @return
						 */
							public static ArrayAdapter<String> getKonkaTaskChekbox(selfLocation myApp,Context context){
								
								// Index i here and in the list from getKonkaTaskPerson refer to
								// the same entry, because both keep every index, so a checked
								// position can be used to read the id from that list.
								JSONArray personList=myApp.taskArray_ps;
								
								String[] arr=new String[personList.length()];
								if (personList != null) { 		 
									for (int i=0;i<personList.length();i++){ 
										String aa="";
										try {
											aa=((JSONObject)personList.getJSONObject(i)).getString("real_name");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										arr[i]=aa;
									}
								} 
								//建立数组适配器  		
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
										android.R.layout.simple_list_item_multiple_choice, arr);  
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

								return adapter;
							}	
			
			//生意通门口
		public static ArrayAdapter<String> getywtStoreListforbusiness(selfLocation myApp,Context context){
				JSONArray storeArray=myApp.storeArray_ywt;
				// Reserves position 0 for "请选择", as getKonkaR3List does; storeArray_ywt index i
				// appears at spinner position i+1.
				String[] arr=new String[storeArray.length()+1];
				arr[0]="请选择";
				if (storeArray != null) { 		 
					for (int i=0;i<storeArray.length();i++){ 
						String aa="";
						try {
							aa=((JSONObject)storeArray.getJSONObject(i)).getString("store_name");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						arr[i+1]=aa;
					}
				} 
				selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);
				// Of the selfSpinnerAdapter builders here, only this one sets a dropdown resource
				// explicitly.
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				return adapter;
			}	
		//我的
		public static ArrayAdapter<String> getStoreListforbusiness(selfLocation myApp,Context context){
			JSONArray storeArray=myApp.storeArray;
			// Same layout as above but over storeArray with the storename key; position 0 is the
			// prompt, and store i sits at position i+1.
			String[] arr=new String[storeArray.length()+1];
			arr[0]="请选择";
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i+1]=aa;
				}
			} 
			
			selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);
			return adapter;
		}	
		
		public static ArrayAdapter<String> getywtStoreList(selfLocation myApp,Context context){
			// No prompt entry, so spinner positions equal storeArray_ywt indexes directly.
			JSONArray storeArray=myApp.storeArray_ywt;
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("store_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
			
			selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);
			return adapter;
		}			
	
		
	public static ArrayAdapter<String> getywtStoreListCheckBox(selfLocation myApp,Context context){
			// Builds the same selfSpinnerAdapter as getywtStoreList from the same array and key.
			JSONArray storeArray=myApp.storeArray_ywt;
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("store_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
			
			selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);
			return adapter;
		}
		
	public static ArrayAdapter<String> getCxStoreList(selfLocation myApp,Context context){
			// Reads storeArray_cx with the store_name key, without a prompt entry.
			JSONArray storeArray=myApp.storeArray_cx;
			String[] arr=new String[storeArray.length()];
			if (storeArray != null) { 		 
				for (int i=0;i<storeArray.length();i++){ 
					String aa="";
					try {
						aa=((JSONObject)storeArray.getJSONObject(i)).getString("store_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i]=aa;
				}
			} 
			
			selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);
			return adapter;
		}
	/**
	 * 门店信息LIST
	 * @return
	 */
		public static ArrayAdapter<String> getStoreList(selfLocation myApp,Context context){
				// Reads storeArray by storename without a prompt, unlike getStoreListforbusiness,
				// which puts "请选择" first.
				JSONArray storeArray=myApp.storeArray;
				String[] arr=new String[storeArray.length()];
				if (storeArray != null) { 		 
					for (int i=0;i<storeArray.length();i++){ 
						String aa="";
						try {
							aa=((JSONObject)storeArray.getJSONObject(i)).getString("storename");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						arr[i]=aa;
					}
				} 
				
				selfSpinnerAdapter adapter=new selfSpinnerAdapter(context, arr);
				return adapter;
			}				
	
	public static int  getPLIdPostionByName(selfLocation myApp,String storeName){
			JSONArray storeArray=myApp.plArray;
			// Passes plArray with its name and id keys; entries appended by addplArray use the
			// same storename/storeid keys, so they are found too.
			return JSonParser.getJSONIdPostionByName(storeArray, storeName,"storename", "storeid");
	}
	
	
	public static int  getAjundctIdPostionByName(selfLocation myApp,String storeName){
		// Searches adjunctArray, the source of getAdjunctList, using the same keys.
		JSONArray storeArray=myApp.adjunctArray;
		return JSonParser.getJSONIdPostionByName(storeArray, storeName,"storename", "storeid");
	}
	
	public static int  getFeedBackIdPostionByName(selfLocation myApp,String storeName){
		// Searches feedBackArray, the source of getFeedBackList.
		JSONArray storeArray=myApp.feedBackArray;
		return JSonParser.getJSONIdPostionByName(storeArray, storeName,"storename", "storeid");
	}
	
	
	public static int  getProdSizeIdPostionByName(selfLocation myApp,String storeName){
		// Searches proSizeArray, the source of getSizeList, including entries from
		// addProductSizeArray.
		JSONArray storeArray=myApp.proSizeArray;
		return JSonParser.getJSONIdPostionByName(storeArray, storeName,"storename", "storeid");
	}
	/**
	 * 动态添加类别
	 * @return
	 */
	public static int addplArray(selfLocation myApp,String storeName,String sotreId){
			// Appends to the existing plArray object and assigns the same reference back, then
			// returns the new length, so the new entry sits at length-1. For example, four
			// categories become five and the new one is at position 4. Names are not checked for
			// duplicates, and 0 is returned only when a put throws JSONException.
			JSONArray storeArray=myApp.plArray;
            JSONObject jsonObjone;
			try {
				jsonObjone = new JSONObject();    	
				jsonObjone.put("storename",storeName);
				jsonObjone.put("storeid",sotreId);
				storeArray.put(jsonObjone);
				myApp.plArray=storeArray;
				return storeArray.length();
			} catch (JSONException e) {
				e.printStackTrace();
			}              
			return 0;
	}
	
	/**
	 * 动态添加新型号
	 * @return
	 */
	public static int addProductSizeArray(selfLocation myApp,String storeName,String sotreId){
			// Works like addplArray on proSizeArray and also logs the updated array.
			JSONArray storeArray=myApp.proSizeArray;
			JSONObject jsonObjone= new JSONObject();
			try {
				
				jsonObjone.put("storename",storeName);
				jsonObjone.put("storeid",sotreId);
				storeArray.put(jsonObjone);
				myApp.proSizeArray=storeArray;
				KonkaLog.i("",storeArray.toString());
				return storeArray.length();
			} catch (JSONException e) {
				e.printStackTrace();
			}                   
			return 0;
	}
	
	
	/**
	 * 动态添加产品
	 * @return
	 */
	public static int addProductArray(selfLocation myApp,String storeName,String sotreId){
			// Appends to productArray, so getProductionList and getMyProductionList include the
			// new product from their next call onward.
			JSONArray storeArray=myApp.productArray;
            JSONObject jsonObjone=new JSONObject();
			try {
			
				jsonObjone.put("storename",storeName);
				jsonObjone.put("storeid",sotreId);
				storeArray.put(jsonObjone);
				myApp.productArray=storeArray;
				return storeArray.length();
			} catch (JSONException e) {
				e.printStackTrace();
			}                  
			return 0;
	}

	/**
	 * 产品类别LIST
	 * @return
	 */
	public static ArrayAdapter<String> getTypeName(List<Map<String, Object>> goodsSort,Context context){
		
		// Builds labels from a caller-supplied list of maps instead of selfLocation; each
		// type_name value is cast to String, so a value of another type throws ClassCastException.
		String[] arr=new String[goodsSort.size()]; 
		// Prints the whole list to standard output before building the adapter.
		System.out.println(goodsSort.toString());

		for(int i=0;i<arr.length;i++){
			arr[i]=(String) goodsSort.get(i).get("type_name");	 
		};
		if(goodsSort.size()<=0){
			 
		}
		//建立数组适配器  		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		return adapter;
	}
	
	
	public static int  getPoroductIdPostionByName(selfLocation myApp,String storeName){
		// Searches productArray, which addProductArray can grow; the "全部" entry from
		// getMyProductionList is not in this array.
		JSONArray storeArray=myApp.productArray;
		return JSonParser.getJSONIdPostionByName(storeArray, storeName,"storename", "storeid");
	}
	
	
	/**
	 * 根据尺寸名称找到下拉位置
	 * @param myApp
	 * @param storeName
	 * @return
	 */
	public static int  getSizesIdPostionByName(selfLocation myApp,String storeName){
			JSONArray storeArray=myApp.otherProductSizesArray;
			// Uses type_name and type_id, the keys used by otherProductSizesArray entries.
			return JSonParser.getJSONIdPostionByName(storeArray, storeName,"type_name", "type_id");
	}
	
	public static int  getFamusIdPostionByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.famusArray;
		return JSonParser.getJSONIdPostionByName(storeArray, storeName,"storename", "storeid");
	}
	
	
	public static int getCustomerPostionByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.konkaR3Shop;
		// Searches konkaR3Shop, which has no prompt entry, while the spinner from getKonkaR3List
		// has one at position 0.
		return JSonParser.getJSONIdPostionByName(storeArray, storeName,"customer_name", "customer_code");
	}
	
	public static int  getywtStoreIdPostionByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.storeArray_ywt;
		// Searches storeArray_ywt by store_name and store_id; the getywtStoreListforbusiness
		// spinner has an extra prompt at position 0 that this array lacks.
		return JSonParser.getJSONIdPostionByName(storeArray, storeName,"store_name", "store_id");
	}
	
	
	public static int getStoreIdPostionByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.storeArray;
		// Searches storeArray by storename and storeid; getStoreListforbusiness puts a prompt
		// ahead of these entries.
		return JSonParser.getJSONIdPostionByName(storeArray, storeName,"storename", "storeid");
	}
	
	
	public static String getAjundctIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.adjunctArray;
		return JSonParser.getJSONIdByName(storeArray, storeName,"storename", "storeid");
	}
		
	public static String getProSizeIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.proSizeArray;
		return JSonParser.getJSONIdByName(storeArray, storeName,"storename", "storeid");
	}
	
	public static String getPoroductIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.productArray;
		return JSonParser.getJSONIdByName(storeArray, storeName,"storename", "storeid");
	}
	
	public static String getPoroductIdByNameFromDB(Context context,String storeName){
		
		 
		// Reads the local base_pd_list table instead of productArray, so products added only
		// through addProductArray are not found here.
		DataBaseHelper dbHelp=new DataBaseHelper(context, "",3);
		Cursor cur = dbHelp.query(context, "base_pd_list", new String[]{"id" ,"base_name"}, "base_name=?", new String[]{storeName}, null, null, null);
		String strResult="";
		// With several rows of the same base_name, the id comes from whichever row the cursor
		// returns first; no match leaves the result as "".
		if(cur.getCount()>0){
			cur.moveToFirst();
			strResult=cur.getString(cur.getColumnIndex("id"));
		}
		cur.close();
		dbHelp.close();
		return strResult;
	}
	
	public static String getPLIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.plArray;
		return JSonParser.getJSONIdByName(storeArray, storeName,"storename", "storeid");
	}
	
	public static String getOtherProductSizesIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.otherProductSizesArray;
		
		// Uses the type_name/type_id keys, like getSizesIdPostionByName.
		return JSonParser.getJSONIdByName(storeArray, storeName,"type_name", "type_id");
	}
	public static String getOtherProductIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.otherProductArray;
		// Searches otherProductArray, the source of both getOtherPorductionList and
		// getSalesPorductionList.
		return JSonParser.getJSONIdByName(storeArray, storeName,"storename", "storeid");
	}
	public static String getFamusIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.famusArray;
		return JSonParser.getJSONIdByName(storeArray, storeName,"storename", "storeid");
	}
	
	public static String getRejectIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.rejectArray;
		return JSonParser.getJSONIdByName(storeArray, storeName,"storename", "storeid");
	}
	
	
	public static String getStoreIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.storeArray;
		return JSonParser.getJSONIdByName(storeArray, storeName,"storename", "storeid");
	}
	
	public static String getywyStoreIdByName(selfLocation myApp,String storeName){
		JSONArray storeArray=myApp.storeArray_ywt;
		// Uses the store_name/store_id keys, like getywtStoreIdPostionByName, against
		// storeArray_ywt.
		return JSonParser.getJSONIdByName(storeArray, storeName,"store_name", "store_id");
	}
}
