/*
 * Routes AIR calls to the ThinkingAnalytics SDK by the integer in args[0]. Command 0 creates the
 * shared instance and turns on install, start and end auto-tracking, 1 logs a user in, 2 tracks an
 * event, 3 sets user properties and 4 sets super properties. Commands 1 to 4 use the instance
 * stored by command 0, and failures are printed, never returned.
 */
package com.mirivo.func;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThinkingdataFunc implements FREFunction {

	Context context;
	ThinkingAnalyticsSDK instance;
	
	
	@Override
	public FREObject call(FREContext freContext, FREObject[] args) {
		context = freContext.getActivity().getApplicationContext();
		
		
		try {
			int command = args[0].getAsInt();
			switch (command) {
			case 0:
				String init_appid = args[1].getAsString();
				String init_url = args[2].getAsString();
				// An args[3] value above zero turns on SDK track logging before the instance is
				// created.
				if(args[3].getAsInt()>0){
					ThinkingAnalyticsSDK.enableTrackLog(true);
				}
				
				// Kept in the field so that later calls on this same function object can reach it.
				instance = ThinkingAnalyticsSDK.sharedInstance(context, init_appid, init_url);
				// 自动采集事件的方式
				List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
				//启动的时候触发自动采集事件 
				eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
				// 启动的时候触发自动采集事件 
				eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
				//退出的时候触发自动采集事件 
				eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
				instance.enableAutoTrack(eventTypeList);
				break;
			case 1:
				String login_id = args[1].getAsString();
				instance.login(login_id);
				break;
			case 2:
				String event_name = args[1].getAsString();
				String event_params = args[2].getAsString();
				// The string must be JSON object text; if it is not, the JSONException goes to the
				// catch below and nothing is tracked.
				JSONObject eventProperties = new JSONObject(event_params);
				instance.track(event_name, eventProperties);
				break;
			case 3:
				String usersetting_params = args[1].getAsString();
				JSONObject userProperties = new JSONObject(usersetting_params);
				
				// The SDK's device id is added to the caller's JSON and replaces any
				// current_device_id key it already held.
				userProperties.put("current_device_id", instance.getDeviceId());
				instance.user_set(userProperties);
				break;
			case 4:
				String superadd_params = args[1].getAsString();
				JSONObject superProperties = new JSONObject(superadd_params);
				instance.setSuperProperties(superProperties);
				
				break;
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
