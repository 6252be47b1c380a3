/*
 * Registers one ReyunFunc with ActionScript under the name "ReyunFunc"; each call to getFunctions
 * builds a new map and a new function instance, and dispose has nothing to release.
 */
package com.reyun.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.reyun.func.ReyunFunc;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers ReyunFunc to ActionScript under its class name.
 */
public class ReyunContext extends FREContext {

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap <String, FREFunction>();
		functionMap.put("ReyunFunc", new ReyunFunc());
		return functionMap;
	}
}
