/*
 * Reports a channel name or the device IMEI to the game server as a single GET query and returns
 * whether it answered HTTP 200; any exception gives false.
 */
package com.dallelia.findjc.webservice;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dallelia.findjc.util.LogTag;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WebServiceRequest {
	/**
	 * 上报渠道信息，服务器确认后返回true
	 */
	public boolean sendCannelWebServiceRequset(String channel, Context context) {
		return report("channel", channel);
	}

	/**
	 * 上报设备IMEI，服务器确认后返回true
	 */
	public boolean sendIMEIWebServiceRequset(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return report("imei", tm.getDeviceId());
	}

	private boolean report(String name, String value) {
		try {
			// The host comes from the findjc.server system property when set, so tests can point
			// it at a local server; the value is URL-encoded, e.g. a space becomes +.
			URL url = new URL("http://"
					+ System.getProperty("findjc.server", "203.0.113.10")
					+ "/RTSys/report.action?" + name + "="
					+ URLEncoder.encode(value, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			// Reading the response code sends the request, and only 200 counts as success.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			LogTag.e("WebServiceRequest", "上报失败：" + e);
			return false;
		}
	}
}
