/*
 * Stand-in for the billing SDK (no registry serves it). It takes no money: every order answers
 * unpaid, unless a test's own call to setPaying(true) makes it answer paid.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	private static final int INIT_OK = 100;
	private static final int INIT_NO_APP_INFO = 110;
	private static final int ORDER_OK = 102;
	private static final int ORDER_UNPAID = 401;

	private static final Purchase instance = new Purchase();
	private String appId;
	private String appKey;
	private boolean paying;
	private int orders;

	public static Purchase getInstance() {
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_NO_APP_INFO:
			return "初始化失败：未设置应用信息";
		case ORDER_OK:
			return "订购成功";
		case ORDER_UNPAID:
			return "订购失败：未付款";
		default:
			return "未知结果：" + code;
		}
	}

	/** Only a test calls this. */
	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId != null && appKey != null ? INIT_OK : INIT_NO_APP_INFO);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.i("Purchase", "order paycode=" + paycode);
		if (!paying) {
			listener.onBillingFinish(ORDER_UNPAID, null);
			return;
		}
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		info.put("OrderId", appId + "-" + (++orders));
		listener.onBillingFinish(ORDER_OK, info);
	}
}
