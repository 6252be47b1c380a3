/*
 * Extension entry point; every createContext call returns a new GoogleContext, whatever context
 * type is asked for.
 */
package com.google.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GoogleExtension implements FREExtension {

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		return new GoogleContext();
	}

	@Override
	public void dispose() {
	}

}
