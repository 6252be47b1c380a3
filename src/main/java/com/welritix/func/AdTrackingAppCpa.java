/*
 * Serves AIR calls that either log a string or gather device ids. Command 5 reads the Google
 * advertising id, IMEI and Android id on a background thread. It joins them as KEY:value pairs
 * split by semicolons and sends them as a PhoneInfo status event. expandNotification tries to open
 * the notification panel by reflection.
 */
package com.welritix.func;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdTrackingAppCpa implements FREFunction {

	Context context;
	/**
	 * args[0] selects the command. Unknown codes do nothing, and the call always returns null.
	 */
	public FREObject call(FREContext freContext, FREObject[] args) {
		context = freContext.getActivity().getApplicationContext();
		
		
		try {
			int command = args[0].getAsInt();
			switch (command) {
			case 999:
				String str = args[1].getAsString();
				Log.e("trace", str);
				break;
			case 5:
				// A new single-thread executor per call runs the lookups off the caller's thread,
				// and shutdown then lets that one task finish.
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				executorService.execute(new Runnable() {
					@Override
					public void run() {

						// Each lookup has its own try: a failed advertising id stays empty, a
						// failed IMEI or Android id drops its pair, and the event is still sent.
						String aID = "";
						try {
							aID = AdvertisingIdClient
									.getGoogleAdId(context);
							Log.e("MainActivity", "adid:  "+aID);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						String phoneInfo = "ADVERTISINGID:"+aID;
						try {
							
							String imei = PhoneInfoUtils.getIMEI(context);
							phoneInfo += ";IMEI:"+imei;
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						try {
							String androidId = Settings.System.getString(
									context.getContentResolver(),
									Settings.Secure.ANDROID_ID);
							phoneInfo += ";ANDROIDID:"+androidId;
						} catch (Exception e) {
							e.printStackTrace();
						}

						Log.e("MainActivity", "PhoneInfo:  "+phoneInfo);
						freContext.dispatchStatusEventAsync("PhoneInfo", phoneInfo);
					}
				});
				executorService.shutdown();
			break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void expandNotification() {
		// Returns quietly if the status bar service is unavailable, and reflection errors are
		// swallowed as well.
		Object service = context.getSystemService("statusbar");
		if (service == null)
			return;
		try {
			Class<?> statusbarManager = Class
					.forName("android.app.StatusBarManager");
			Method expand = statusbarManager
					.getMethod("expandNotificationsPanel");
			expand.setAccessible(true);
			expand.invoke(service);
		} catch (Exception ex) {
		}
	}

}
