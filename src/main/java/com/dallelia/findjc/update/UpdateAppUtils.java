/*
 * Checks a server for a newer app version and offers it to the user. checkUpdate reads one JSON
 * line from the given URL and reduces it to a status code and download link in a map.
 * showUpdateDialog takes that link and the force flag, opens the link in a viewer, and finishes
 * the activity when forced.
 */
package com.dallelia.findjc.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dallelia.findjc.util.LogTag;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppUtils {
	/**
	 * 向服务器查询最新版本，并与本应用的版本号比较
	 * 
	 * @param timeout
	 *            超时时间（秒）
	 * @return isLastVersion：2 有新版本，5 有新版本且强制升级，1 已是最新版本，0 检查失败；apkURL：新版本下载地址
	 */
	public static Map<String, Object> checkUpdate(Context context, String url,
			int timeout) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Preset to 0 so any failure below, from connecting to a missing JSON key, returns the
		// failure status; apkURL is present only if its key was read.
		map.put("isLastVersion", 0);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			// timeout is in seconds, e.g. 5 gives 5000 ms for both connecting and reading.
			conn.setConnectTimeout(timeout * 1000);
			conn.setReadTimeout(timeout * 1000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			// Only the first response line is parsed, so the JSON must fit on one line.
			JSONObject latest = new JSONObject(reader.readLine());
			reader.close();
			int versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			map.put("apkURL", latest.getString("apkURL"));
			// An equal or older server version counts as current: local 3 against server 3 gives
			// 1, server 4 gives 2, or 5 when force is true.
			if (latest.getInt("versionCode") <= versionCode) {
				map.put("isLastVersion", 1);
			} else {
				map.put("isLastVersion", latest.getBoolean("force") ? 5 : 2);
			}
		} catch (Exception e) {
			LogTag.e("UpdateAppUtils", "检查更新失败：" + e);
		}
		return map;
	}

	/**
	 * 提示有新版本；强制升级时不可取消，点击更新后退出游戏
	 */
	public static void showUpdateDialog(final boolean force,
			final String apkURL, final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("版本更新");
		builder.setMessage(force ? "发现新版本，更新后才能继续游戏" : "发现新版本，是否更新？");
		// A forced dialog can't be dismissed and gets no negative button, leaving update as the
		// only way out.
		builder.setCancelable(!force);
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(apkURL)));
				if (force) {
					activity.finish();
				}
			}
		});
		if (!force) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.create().show();
	}
}
