/*
 * Receives the purchase SDK's callbacks and passes them on. Init and billing outcomes go out as
 * broadcasts through CommonUtils, and the init result text is also posted to the IAPHandler, which
 * shows it as a toast. The apply and download hooks do nothing, and the unsubscribe result is only
 * printed to standard output.
 */
package com.dallelia.findjc;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.dallelia.findjc.util.CommonUtils;
import com.dallelia.findjc.util.LogTag;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private Context context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.iapHandler = iapHandler;
		this.context = context;
	}

	public void onAfterApply() {

	}

	public void onAfterDownload() {

	}

	public void onBeforeApply() {

	}

	public void onBeforeDownload() {

	}

	public void onBillingFinish(int code, HashMap info) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：";
		// Only codes 102 and 104 count as a successful order. Any other code, including 0 or a
		// negative value, sends the payment-failure broadcast instead.
		if (code != 102&&code != 104) {
			result = "订购失败";
			 CommonUtils.sendBroadcastToPayFail(context);
		} else {
			result += "订购成功";
			CommonUtils.sendBroadcastToPayOK(context);
		}
		LogTag.e("onBillingFinish", result);
		
		if(BuildConfig.DEBUG ){// debug模式下显示
			LogTag.i("onBillingFinish", result);
		}
	}

	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Only code 100 counts as a successful init. The handler message below is sent in both
		// cases and carries the SDK's reason text for the code.
		if (code == 100) {
			LogTag.e("onInitFinish", "发送广播通知初始化成功");
			CommonUtils.sendBroadcastToINITOK(context);
		}else{
			LogTag.e("onInitFinish", "发送广播通知初始化失败");
			CommonUtils.sendBroadcastToINITError(context);
		}
		// obtainMessage binds the message to iapHandler, so sendToTarget delivers it on that
		// handler's thread rather than on the SDK callback thread.
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);
		Message m = iapHandler.obtainMessage(IAPHandler.QUERY_FINISH);
		String result = "查询成功,该商品已购买";
		if (code != 101) {
			result = "查询结果：" + Purchase.getReason(code);
		} else {
			// Only on code 101 is the info map read. Each of LeftDay, OrderId and Paycode is cast
			// to String and appended only when it is non-null and not blank.
			String leftDayString = (String) info.get("LeftDay");
			if (leftDayString != null && leftDayString.trim().length() != 0)
				result += "," + "剩余时间 ： " + leftDayString;
			String ordersString = (String) info.get("OrderId");
			if (ordersString != null && ordersString.trim().length() != 0)
				result += ",OrderID ： " + ordersString;
			String productId = (String) info.get("Paycode");
			if (productId != null && productId.trim().length() != 0)
				result += ",Paycode:" + productId;
		}
	}

	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}
}
