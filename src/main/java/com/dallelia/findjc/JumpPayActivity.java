/*
 * Short-lived activity that runs one purchase for the game. It reads the payIndex extra, maps it
 * to a paycode, and sets up the shared Purchase instance with an IAPListener. About one second
 * later it shows a PayDialog, and confirming that dialog calls order. The outcome comes back as
 * broadcasts to PayResultReceiver, which tells native code about a success and closes the
 * activity. The static fields purchase, mPaycode and thisActivity back the static order and
 * stopJumpActivity methods, so they always hold the values from whichever instance ran onCreate
 * last.
 */
package com.dallelia.findjc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallelia.findjc.dialog.PayDialog;
import com.dallelia.findjc.util.LogTag;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class JumpPayActivity extends Activity implements View.OnClickListener {
	private Context context;
	private Button payButton;
	private Button cancelButton;
	private IAPListener mListener;
	// 应用id
	private final static String APPID = "YOUR_APP_ID";
	private final static String LEASE_PAYCODE = "30000283637401";
	// 当前计费代码，由payIndex决定
	private static String mPaycode;
	// 支付类
	public static Purchase purchase;
	private String goodInfo;
	private TextView goodinfoTextView;
	private static final String APPKEY = "YOUR_APP_KEY";
	private static final String PAYCODE = "Paycode";
	private PayResultReceiver refreshReceiver;
	/**
	 * Becomes true when the init_payok broadcast arrives and is never set back to false.
	 */
	private boolean isInitPaypOk;
	/**
	 * The static handle that stopJumpActivity finishes. It is overwritten on every onCreate.
	 */
	private static Activity thisActivity;

	// 游戏传入的计费点索引
	public int payIndex;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		thisActivity = this;
		LogTag.e("jumppayactivity", "开始进入购买流程-------");
		this.setTitle(this.getResources().getString(R.string.app_name));
		context = this;
		payIndex = -1;
		try {
			// When the extra is missing, payIndex stays -1, and getPayCode then falls back to the
			// first paycode.
			payIndex = this.getIntent().getIntExtra("payIndex", -1);
		} catch (Exception e1) {
		}

		IAPHandler iapHandler = new IAPHandler(this);
		// The receiver is registered before purchase.init so that result broadcasts sent during or
		// right after init can reach this activity.
		registReceiver();
		// mPaycode must be set here, before the dialog can call the static order method, which
		// reads it.
		mPaycode = getPayCode(payIndex);
		initView();
		// 计费监听类
		mListener = new IAPListener(this, iapHandler);
		// 计费请求器
		purchase = Purchase.getInstance();
		// A failure in setAppInfo or init is only printed. onCreate still goes on, and the pay
		// dialog still appears.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 初始化计费请求器
		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// PostThread waits off the main thread and then messages freshListHandler, so the dialog
		// itself is built on the main thread.
		new Thread(new PostThread()).start();
	}

	private void initView() {
	}

	/**
	 * Indexes 0 to 4 each select a paycode. Any other index, for example -1 from a missing extra,
	 * keeps the value assigned first.
	 */
	private String getPayCode(int payIndex) {
		String paString = "30000283637401";
		switch (payIndex) {
		case 0:
			paString = "30000283637401";
			break;
		case 1:
			paString = "30000283637402";
			break;
		case 2:
			paString = "30000283637403";
			break;
		case 3:
			paString = "30000283637404";
			break;
		case 4:
			paString = "30000283637404";
			break;
		}
		LogTag.e("getPayCode", "index=" + payIndex + " paycode=" + paString);
		return paString;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {
		super.onResume();
	}

	private void registReceiver() {
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("init_payok");
		refreshFilter.addAction("init_payerror");
		refreshFilter.addAction("pay_sucess");
		refreshFilter.addAction("pay_fail");
		// pay_finish is handled like pay_fail: the receiver only closes the activity.
		refreshFilter.addAction("pay_finish");
		refreshReceiver = new PayResultReceiver();
		registerReceiver(refreshReceiver, refreshFilter);
	}

	private void unregistReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Catching it here keeps onDestroy from crashing.
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {

		}
	}

	protected void onRestart() {
		super.onRestart();
		LogTag.e("jumppayactivity", "onRestart----------");
	}

	public void onClick(View v) {
		int id = v.getId();
	}

	/**
	 * 调用计费,包括连接计费代码，并从连接计费代码设置计费对象。执行该方法实现计费操作
	 * 
	 * @param context
	 * @param listener
	 */
	public static void order(Context context, OnPurchaseListener listener) {
		LogTag.e("payForGoods", "LEASE_PAYCODE=" + LEASE_PAYCODE);
		try {
			// This uses the static purchase and mPaycode from the last onCreate. If no instance
			// has run yet, purchase is null, and the NullPointerException is caught and printed.
			purchase.order(context, mPaycode,listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopJumpActivity(){
		// thisActivity is only assigned in onCreate, so calling this before any instance exists
		// throws NullPointerException.
		thisActivity.finish();
	}
	

	/**
	 * 显示计费或者查询等支付请求请求结果
	 * 
	 * @param title
	 *            标题
	 * @param msg
	 *            内容字符串
	 */
	public void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder
				.setIcon(context.getResources().getDrawable(R.drawable.icon));
		// A null message is replaced so that the dialog never shows an empty body.
		msg = msg == null ? "Undefined error" : msg;
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public void showErrorDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// The dialog cannot be cancelled, so the only way out is OK, which both dismisses it and
		// finishes the activity.
		builder.setCancelable(false);
		builder
				.setIcon(context.getResources().getDrawable(R.drawable.icon));
		msg = msg == null ? "Undefined error" : msg;
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}

	private void showPayDialog(int payIndex) {
		final PayDialog dialog = new PayDialog(context, payIndex);

		dialog.setPositiveButton("", new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Billing starts with mListener, and the dialog closes at once. The result arrives
				// later through the listener's broadcasts, not through this click.
				order(context, mListener);
				dialog.dismiss();
			}
		});

		dialog.setNegativeButton("", new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Cancelling closes the whole activity, which unregisters the receiver in
				// onDestroy.
				JumpPayActivity.this.finish();
			}
		});

		dialog.show();
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there. Any message, whatever its what value, opens the pay dialog.
	 */
	private Handler freshListHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showPayDialog(payIndex);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event is still passed to super afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键直接结束页面
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();

		try {
			unregistReceiver();
		} catch (Exception e) {

		}
	}

	private class PayResultReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			LogTag.e("RefreshJumpReceiver", "action="
					+ intent.getAction().toString());
			if (intent.getAction().equals("pay_sucess")) {
				// Native code is told about the success, along with payIndex, before the activity
				// finishes.
				nativeCloudSetPayResult(true, payIndex);
				LogTag.e("PayResultReceiver", "购买成功------payIndex="+payIndex);
				JumpPayActivity.this.finish();
			} else if (intent.getAction().equals("init_payok")) {
				// A successful init only records the flag. An init error is only logged, and in
				// both cases the pay dialog stays open.
				isInitPaypOk = true;
				LogTag.e("PayResultReceiver", "初始化成功-----------");
			} else if (intent.getAction().equals("init_payerror")) {
				LogTag.e("PayResultReceiver", "初始化支付失败-----------");
			} else if (intent.getAction().equals("pay_fail")) {
				LogTag.e("PayResultReceiver", "购买失败-----------");
				JumpPayActivity.this.finish();
			} else if (intent.getAction().equals("pay_finish")) {
				JumpPayActivity.this.finish();
			}
		}
	}

	private static native boolean nativeCloudSetPayResult(boolean isSuc,
			int payindex);

	class PostThread implements Runnable {
		public PostThread() {
		}

		@Override
		public void run() {
			try {
				// An interruption is only printed, and the message is still sent afterward.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			freshListHandler.sendEmptyMessage(1);
		}
	}

}
