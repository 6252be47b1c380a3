/*
 * Registers one AdTrackingAppCpa with ActionScript under the name "AdTrackingAppCpa"; each call to
 * getFunctions builds a new map and a new instance, and dispose has nothing to release.
 */
package com.welritix.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.welritix.func.AdTrackingAppCpa;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers AdTrackingAppCpa to ActionScript under its class name.
 */
public class WelritixContext extends FREContext {

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap <String, FREFunction>();
		functionMap.put("AdTrackingAppCpa", new AdTrackingAppCpa());
		return functionMap;
	}
}
