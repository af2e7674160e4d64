/*
 * Stand-in for the billing SDK's listener (no registry serves the SDK): the callbacks that the
 * stand-in Purchase calls.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap info);
}
