/*
 * Registers one ThinkingdataFunc with ActionScript under the name "ThinkingdataFunc"; the runtime
 * calls getFunctions once per context, and each call builds a new map and a new function object.
 */
package com.mirivo.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.mirivo.func.ThinkingdataFunc;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers ThinkingdataFunc to ActionScript under its class name.
 */
public class ThinkingdataContext extends FREContext {

	/**
	 * The context holds no resources, so dispose has nothing to release.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap <String, FREFunction>();
		functionMap.put("ThinkingdataFunc", new ThinkingdataFunc());
		return functionMap;
	}
}
