/*
 * Reads the device id from the telephony system service in a single call and returns whatever the
 * platform answers.
 */
package com.welritix.func;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {

	/**
	 * The device id from TelephonyManager. Throws SecurityException without READ_PHONE_STATE.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
}
