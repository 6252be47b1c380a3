/*
 * Hands the AIR runtime a new ThinkingdataContext on every context request; lifecycle hooks are
 * empty.
 */
package com.mirivo.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ThinkingdataExtension implements FREExtension {

	public void initialize() {
	}

	public void dispose() {
	}

	public FREContext createContext(String contextType) {
		return new ThinkingdataContext();
	}
}
