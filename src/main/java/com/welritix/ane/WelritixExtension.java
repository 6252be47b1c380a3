package com.welritix.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class WelritixExtension implements FREExtension {

	public void initialize() {
	}

	public void dispose() {
	}

	/**
	 * Every context request gets a new WelritixContext; the argument is ignored.
	 */
	public FREContext createContext(String contextType) {
		return new WelritixContext();
	}
}
