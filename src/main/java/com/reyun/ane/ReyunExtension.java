/*
 * AIR extension entry point; every context type gets a new ReyunContext, and the start and end
 * hooks do nothing.
 */
package com.reyun.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ReyunExtension implements FREExtension {
    @Override
    public void initialize() {

    }

    @Override
    public FREContext createContext(String contextType) {
        return new ReyunContext();
    }

    @Override
    public void dispose() {

    }

}
