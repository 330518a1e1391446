/*
 * Holds three process-wide static flags with getters and setters. All start as false and every
 * caller shares them; MainActivity, for example, sets the debug flag to true in onCreate.
 */
package com.obdenia.cn.sdk.util;

public class ComParameter {
	
	private static boolean isTest = false;
	private static boolean isDebug = false;
	private static boolean isRequestItem = false;
	
	public static boolean isDebug() {
		return isDebug;
	}
	public static void setDebug(boolean isDebug) {
		ComParameter.isDebug = isDebug;
	}
	public static boolean isRequestItem() {
		return isRequestItem;
	}
	public static void setRequestItem(boolean isRequestItem) {
		ComParameter.isRequestItem = isRequestItem;
	}
	public static boolean isTest() {
		return isTest;
	}
	public static void setTest(boolean isTest) {
		ComParameter.isTest = isTest;
	}
	

}
