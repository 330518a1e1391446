/*
 * Keeps one order id string in a lazily created shared instance; the id is null until setDwOrderId
 * is called.
 */
package com.obdenia.cn.plug.base;

public class DWOrder {
	
	private static DWOrder dwOrder= null;
	
	private String dwOrderId;

	
	
	public static DWOrder getInstance() {
		if(dwOrder == null)
		{
			dwOrder = new DWOrder();
		}
		return dwOrder;
	}
	public String getDwOrderId() {
		return dwOrderId;
	}

	public void setDwOrderId(String dwOrderId) {
		this.dwOrderId = dwOrderId;
	}



}
