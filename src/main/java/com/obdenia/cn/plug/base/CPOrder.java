/*
 * Holds the one order currently being placed in a lazily created shared instance. creatNewOrder
 * overwrites every field at once, the four-argument form setting id to an empty string, and the
 * getters for title and info substitute defaults when Util.isStringNull reports them empty.
 */
package com.obdenia.cn.plug.base;

import com.obdenia.cn.sdk.util.Util;

public class CPOrder {
	
	private static CPOrder cpOrder = null;
	
	/**
	 * All fields stay null until creatNewOrder or a setter runs.
	 */
	private String id;
	private String money;
	private String cp_orderId;
	private String order_title;
	private String cp_info;
	
	
	public static CPOrder getInstance() {
		if(cpOrder == null)
		{
			cpOrder = new CPOrder();
		}
		return cpOrder;
	}
	public void creatNewOrder(String _id, String _money, String _cp_orderId, String _order_title, String _cp_info)
	{
		id = _id;
		money = _money;
		cp_orderId = _cp_orderId;
		order_title = _order_title;
		cp_info = _cp_info;

		
	}
	public void creatNewOrder(String _money, String _cp_orderId, String _order_title, String _cp_info)
	{
		id = "";
		money = _money;
		cp_orderId = _cp_orderId;
		order_title = _order_title;
		cp_info = _cp_info;

		
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCp_orderId() {
		return cp_orderId;
	}
	public void setCp_orderId(String cpOrderId) {
		cp_orderId = cpOrderId;
	}
	public String getCp_info() {
		// The default "info" is stored back into cp_info, so later reads return it too.
		if(Util.isStringNull(cp_info))
		{
			cp_info = "info";
		}
		return cp_info;
	}
	public void setCp_info(String cpInfo) {
		cp_info = cpInfo;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getOrder_title() {
		if(Util.isStringNull(order_title))
		{
			order_title = "";
		}
		return order_title;
	}
	public void setOrder_title(String orderTitle) {
		order_title = orderTitle;
	}


}
