/*
 * Parses a JSON object into a map of items keyed by item_id plus a channel_ext string, both kept
 * on a lazily created shared instance. Each analyseJson call starts a new map, so items from an
 * earlier call are dropped, while channel_ext keeps its previous value when the new JSON lacks it
 * or holds null.
 */
package com.obdenia.cn.plug.base;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemArray {
	
	private static ItemArray itemArray = null;
	/**
	 * Null until analyseJson first runs.
	 */
	private HashMap<String, ItemId> itemMap = null;
	private String channel_ext = "";
	
	
	public static ItemArray getInstance() {
		if(itemArray == null)
		{
			itemArray = new ItemArray();
		}
		return itemArray;
	}
	public HashMap<String, ItemId> getItemMap() {
		return itemMap;
	}
	
	
	public void analyseJson(String jsonStr)
	{
		itemMap = null;
		itemMap = new HashMap<String, ItemId>();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			
			if(!obj.isNull("channel_ext"))
			{
				 channel_ext = obj.getString("channel_ext");
			}

			if(!obj.isNull("data"))
			{
				String dataStr = obj.getString("data");
				JSONArray dataJson = new JSONArray(dataStr);
				System.out.println("******jsonArray.length()="+dataJson.length());
				
				if(dataJson!=null && dataJson.length()>0)
				{
					// An entry missing any of the five keys throws, which ends the loop; items put
					// before it stay in the map.
					for (int i = 0; i < dataJson.length(); i++) 
					{
						ItemId itemid = new ItemId();
						itemid.setItem_desc(dataJson.getJSONObject(i).getString("item_desc"));
						itemid.setItem_flag(dataJson.getJSONObject(i).getString("item_flag"));
						itemid.setItem_title(dataJson.getJSONObject(i).getString("item_title"));
						itemid.setPrice(dataJson.getJSONObject(i).getString("price"));
						String item_id = dataJson.getJSONObject(i).getString("item_id");
						itemid.setItem_id(item_id);
						
						// A repeated item_id replaces the earlier entry.
						itemMap.put(item_id, itemid);
						
					}
				}
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
	}
	public String getChannel_ext() {
		return channel_ext;
	}
	public void setChannel_ext(String channelExt) {
		channel_ext = channelExt;
	}
	/**
	 * Holds one item's fields as strings, each empty until set.
	 */
	public class ItemId
	{
		private String item_id = "";
		private String item_flag = "";
		private String price = "";
		private String item_desc = "";
		private String item_title = "";
		public String getItem_id() {
			return item_id;
		}
		public void setItem_id(String item_id) {
			this.item_id = item_id;
		}
		public String getItem_flag() {
			return item_flag;
		}
		public void setItem_flag(String item_flag) {
			this.item_flag = item_flag;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getItem_desc() {
			return item_desc;
		}
		public void setItem_desc(String item_desc) {
			this.item_desc = item_desc;
		}
		public String getItem_title() {
			return item_title;
		}
		public void setItem_title(String item_title) {
			this.item_title = item_title;
		}
	}
	

}
