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
	
	
	/**
	 * Command 0 must run first, because commands 1 to 4 use instance and only command 0 sets it on
	 * this object. Any exception, such as a null instance or bad JSON, is printed and the call
	 * returns null.
	 */
	@Override
	public FREObject call(FREContext arg0, FREObject[] arg1) {
		context = arg0.getActivity().getApplicationContext();
		
		
		try {
			int command = arg1[0].getAsInt();
			switch (command) {
			case 0:
				String init_appid = arg1[1].getAsString();
				String init_url = arg1[2].getAsString();
				// An arg1[3] value above zero turns on SDK track logging before the instance is
				// created.
				if(arg1[3].getAsInt()>0){
					ThinkingAnalyticsSDK.enableTrackLog(true);
				}
				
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
				String login_id = arg1[1].getAsString();
				instance.login(login_id);
				break;
			case 2:
				String event_name = arg1[1].getAsString();
				String event_params = arg1[2].getAsString();
				JSONObject pp = new JSONObject(event_params);
				instance.track(event_name, pp);
				break;
			case 3:
				String usersetting_params = arg1[1].getAsString();
				JSONObject up = new JSONObject(usersetting_params);
				
				// Overwrites any current_device_id key passed in the parameters.
				up.put("current_device_id", instance.getDeviceId());
				instance.user_set(up);
				break;
			case 4:
				String superadd_params = arg1[1].getAsString();
				JSONObject ap = new JSONObject(superadd_params);
				instance.setSuperProperties(ap);
				
				break;
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
