/*
 * Sends the four pay-state broadcasts by bare action name and reads the app's version name.
 */
package com.dallelia.findjc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class CommonUtils {
	// 广播名称与JumpPayActivity的PayResultReceiver一致
	public static void sendBroadcastToPayOK(Context context) {
		// Receivers match on this exact action string, spelling included.
		context.sendBroadcast(new Intent("pay_sucess"));
	}

	public static void sendBroadcastToPayFail(Context context) {
		context.sendBroadcast(new Intent("pay_fail"));
	}

	public static void sendBroadcastToINITOK(Context context) {
		context.sendBroadcast(new Intent("init_payok"));
	}

	public static void sendBroadcastToINITError(Context context) {
		context.sendBroadcast(new Intent("init_payerror"));
	}

	/**
	 * 获取应用的版本名称
	 */
	public static String getApplicationTrueVerson(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogTag.e("CommonUtils", "获取版本号失败");
			// On failure callers get an empty string, never null.
			return "";
		}
	}
}
