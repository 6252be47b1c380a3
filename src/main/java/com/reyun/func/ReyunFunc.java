/*
 * Passes analytics calls from ActionScript to the SolarEngine SDK, using positional arguments
 * after the action code. Action 0 sets the channel and initializes the SDK with the app id, key
 * and options. Actions 1 to 5 report login, two kinds of payment, registration and a custom event.
 */
package com.reyun.func;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;

import org.json.JSONObject;

/**
 * Forwards analytics calls from ActionScript to SolarEngineManager. args[0] picks action 0 to 5,
 * and any other value does nothing.
 */
public class ReyunFunc implements FREFunction {
    Context context;

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        // The application context is taken again on each call, and initialization in action 0 uses
        // it.
        context = freContext.getActivity().getApplicationContext();
        try {
            int action = args[0].getAsInt();
            if (action == 0) {
                String channel = args[1].getAsString();
                String appId = args[2].getAsString();
                String appKey = args[3].getAsString();

                // The channel is set before initialize runs.
                SolarEngineManager.getInstance().setChannel(channel);
                SolarEngineConfig.Builder builder = new SolarEngineConfig.Builder();
                // args[4] turns on logging and args[5] turns on debug mode; with neither, the
                // builder's defaults are used.
                boolean isLog = args[4].getAsBool();
                if(isLog){
                    builder = builder.logEnabled();
                }
                boolean isDebug = args[5].getAsBool();
                if(isDebug){
                    builder = builder.isDebugModel(true);
                }
                SolarEngineConfig config = builder.build();
                SolarEngineManager.getInstance().initialize(context, appId, appKey,config);
            } else if (action == 1) {
                // 登录成功
                String acc = args[1].getAsString();
                String name = args[2].getAsString();
                // The account is attached first, and the login event then carries args[2] as its
                // name.
                SolarEngineManager.getInstance().login(acc);
                SolarEngineManager.getInstance().trackAppLogin(name,null,null);
            }else if (action == 2) {
                // 付费成功
                String orderId = args[1].getAsString();
                double revenue = args[2].getAsDouble();
                String currency = args[3].getAsString();
                String id = args[4].getAsString();

                // Action 2 sends order id, revenue, currency and item id only.
                SolarEngineManager.getInstance().track(orderId,revenue,currency,id,null,null);
            }else if (action == 3) {
                // 付费成功
                String orderId = args[1].getAsString();
                double revenue = args[2].getAsDouble();
                String currency = args[3].getAsString();
                String id = args[4].getAsString();
                String name = args[5].getAsString();
                String type = args[6].getAsString();
                // Action 3 adds a name and type, and always passes 1 and 1 for the next two
                // arguments.
                SolarEngineManager.getInstance().track(orderId,revenue,currency,id,name,type,1,1,null,null);
            }else if (action == 4) {
                // 注册成功
                String acc = args[1].getAsString();
                SolarEngineManager.getInstance().trackAppRegister(acc,null,null);
            }else if (action == 5) {
                // 关卡
                String mission = args[1].getAsString();
                String msg = args[2].getAsString();
                // args[2] must be JSON object text; anything else throws here and nothing is
                // tracked.
                JSONObject json = new JSONObject(msg);
                SolarEngineManager.getInstance().track(mission,json);
            }

        } catch (Exception e) {
            // Every failure is swallowed; the call always returns null.
            e.printStackTrace();
        }
        return null;
    }


}
