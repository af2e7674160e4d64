/*
 * Turns billing callbacks into short toasts on the thread whose looper created it. Of its four
 * message codes, only INIT_FINISH is shown, using the String in msg.obj; every other code falls to
 * the default branch and is ignored.
 */
package com.dallelia.findjc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
public class IAPHandler extends Handler {

	private Context context;
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;

	public IAPHandler(Context c) {
		this.context = c;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH:
			initShow((String) msg.obj);
			break;
		default:
			break;
		}
	}

	private void initShow(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
