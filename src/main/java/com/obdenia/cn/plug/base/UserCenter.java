/*
 * Holds app, channel and logged-in user details in a lazily created shared instance, and converts
 * channel data between a parameter map and a URL-safe Base64 token. getChannelDataToToken(map)
 * encodes and remembers the token; decodeChannelDataToParam restores padding and swapped
 * characters before decoding.
 */
package com.obdenia.cn.plug.base;

import android.util.Log;

import com.obdenia.cn.sdk.util.Util;

import java.util.HashMap;

public class UserCenter {
	
	private static UserCenter userCenter = null;
	
	private String app_id = "";
	private String channel_id="";
	private String cp_id = "";
	/**
	 * platform starts as "1" while the other strings start empty.
	 */
	private String platform = "1";
	private String user_Id = "";
	private String account = "";
	private String userToken = "";
	private String key = "";
	private String cpKey ="";
	private String channelDataToToken = "";
	private String time = "";
	
	private String loginChannnel_ext = "";
	private String orderChannnel_ext = "";
	
	
	public static UserCenter getInstance() {
		if(userCenter == null)
		{
			userCenter = new UserCenter();
		}
		return userCenter;
	}
	/**
	 * Only the user's id, account and token are reset; app, channel and key settings stay.
	 */
	public void clearUserCenter()
	{
		  user_Id = "";
		  account = "";
		  userToken = "";
	}
	public String getCpKey() {
		return cpKey;
	}

	public String getKey() {
		return key;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String appId) {
		app_id = appId;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channelId) {
		channel_id = channelId;
	}
	public String getCp_id() {
		return cp_id;
	}
	public void setCp_id(String cpId) {
		cp_id = cpId;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platForm) {
		platform = platForm;
	}
	public String getUser_Id() {
		return user_Id;
	}
	public void setUser_Id(String userId) {
		user_Id = userId;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	public String getChannelDataToToken() {
		return channelDataToToken;
	}
	public void setChannelDataToToken(String channelData) {
		channelDataToToken = channelData;
	}
		
	public String getLoginChannnel_ext() {
		return loginChannnel_ext;
	}
	public void setLoginChannnel_ext(String loginChannnelExt) {
		loginChannnel_ext = loginChannnelExt;
	}
	public String getOrderChannnel_ext() {
		return orderChannnel_ext;
	}
	public void setOrderChannnel_ext(String orderChannnelExt) {
		orderChannnel_ext = orderChannnelExt;
	}
	
	/**
	 * Serialises the map with Util.mapToHttpPara, Base64-encodes it, then swaps + for -, / for _
	 * and drops =, so "a+b/cw==" becomes "a-b_cw"; the result also replaces the field read by the
	 * no-argument getter.
	 */
	public String getChannelDataToToken(HashMap<String, String> data)
	{
		String dataStr = Util.mapToHttpPara(data);
		//base64
		channelDataToToken = Util.stringToBase64(dataStr);
		channelDataToToken = Util.stringReplace(channelDataToToken, "+", "-");
		channelDataToToken = Util.stringReplace(channelDataToToken, "/", "_");
		channelDataToToken = Util.stringReplace(channelDataToToken, "=", "");
		
		return channelDataToToken;
	}
	
	
	public HashMap<String, String>  decodeChannelDataToParam(String base64Str)
	{
		// Stays null when decoding or parsing throws.
		HashMap<String, String> params = null;
		
		//修复base64编码位数问题
		String paramBase64Str = base64Str;
		// Restores padding dropped when encoding: a 10-character token has 10 % 4 = 2, so two =
		// are appended, while 12 characters get none. A null token throws here, outside the try.
		int paramLen = paramBase64Str.length();
		int len = paramLen%4;
		if(len!=0)
		{
			for(int i=0; i<4-len; i++)
			{
				paramBase64Str+="=";
			}
		}
		paramBase64Str = Util.stringReplace(paramBase64Str, "_", "/");
		paramBase64Str = Util.stringReplace(paramBase64Str, "-", "+");
		
		//解析base64

		try
		{
			String paramStr = Util.stringDecodeBase64(paramBase64Str);
			params = Util.httpToMapPara(paramStr);
		}catch (Exception e) {
			Log.v("", "***********decodeChannelDataToParam 解析base64 失败");
			e.printStackTrace();
		}
		
		return params;
		
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
	
	
}
