/*
 * Holds package-private status codes and one mutable static int, welapureReg, shared across the
 * package.
 */
package com.jalvatix.competetoday;

public class WelapureConstants {
	static final String gcmServerId = "YOUR_GCM_SENDER_ID";
	static int welapureReg = 0;
	static final int transactionFailure = 500;
	static final int transactionSuccess = 200;
	static final int transactionSuccess2 = 204;
}
