/*
 * Keeps the current Activity and the player's role and zone details as static fields, so any code
 * reads and writes them without an instance; numbers start at 0 and strings empty until set.
 */
package com.obdenia.cn.plug.base;

import android.app.Activity;

public class RoleData {
	/**
	 * Holds the Activity reference until setsActivity replaces it.
	 */
	private static Activity sActivity = null;
	private static int balance = 0;
	private static String roleId = "";
	private static int roleVip = 0;
	private static String roleName = "";
	private static int roleLevel = 0;
	private static int zoneId = 0;
	private static String zoneName = "";

	public static Activity getsActivity() {
		return sActivity;
	}

	public static void setsActivity(Activity sActivity) {
		RoleData.sActivity = sActivity;
	}
	
	public static int getBalance() {
		return balance;
	}

	public static void setBalance(int balance) {
		RoleData.balance = balance;
	}

	public static String getRoleId() {
		return roleId;
	}

	public static void setRoleId(String roleId) {
		RoleData.roleId = roleId;
	}

	public static int getRoleVip() {
		return roleVip;
	}

	public static void setRoleVip(int roleVip) {
		RoleData.roleVip = roleVip;
	}

	public static String getRoleName() {
		return roleName;
	}

	public static void setRoleName(String roleName) {
		RoleData.roleName = roleName;
	}

	public static int getRoleLevel() {
		return roleLevel;
	}

	public static void setRoleLevel(int roleLevel) {
		RoleData.roleLevel = roleLevel;
	}

	public static int getZoneId() {
		return zoneId;
	}

	public static void setZoneId(int zoneId) {
		RoleData.zoneId = zoneId;
	}

	public static String getZoneName() {
		return zoneName;
	}

	public static void setZoneName(String zoneName) {
		RoleData.zoneName = zoneName;
	}


}
