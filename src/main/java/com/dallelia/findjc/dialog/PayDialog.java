/*
 * Shows a purchase confirmation for one goods index, filling its picture, name and description
 * from two parallel arrays, while the caller wires the two buttons after construction.
 */
package com.dallelia.findjc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelia.findjc.R;

/**
 * 购买确认对话框，显示计费点对应的商品
 */
public class PayDialog extends Dialog {
	/**
	 * Parallel to GOODS_NAMES: index i of each array describes the same goods, so both must keep
	 * the same length and order.
	 */
	private static final int[] GOODS_PICS = { R.drawable.gold_5k,
			R.drawable.gold_12k, R.drawable.gold_100k, R.drawable.steps_5k,
			R.drawable.free_move };
	private static final String[] GOODS_NAMES = { "5000金币", "12000金币",
			"100000金币", "5000步", "免费移动" };

	public PayDialog(Context context, int payIndex) {
		super(context, R.style.dialog);
		// The views looked up below exist only once this layout is set.
		setContentView(R.layout.pay_dialog_view);
		// 索引超出范围时显示第一个商品
		int goods = payIndex >= 0 && payIndex < GOODS_NAMES.length ? payIndex : 0;
		((ImageView) findViewById(R.id.googspic)).setImageResource(GOODS_PICS[goods]);
		((TextView) findViewById(R.id.googsname)).setText(GOODS_NAMES[goods]);
		((TextView) findViewById(R.id.googsinfo)).setText("购买后立即获得" + GOODS_NAMES[goods]);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setButton(R.id.positive_button, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setButton(R.id.negative_button, text, listener);
	}

	private void setButton(int id, String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		// A null or empty text keeps the layout's own label, e.g. setPositiveButton(null, l) only
		// attaches l.
		if (text != null && text.length() > 0) {
			button.setText(text);
		}
		button.setOnClickListener(listener);
	}
}
