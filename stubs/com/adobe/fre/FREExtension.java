// Stand-in of the AIR runtime (host program, not rebuilt): the entry point AIR loads from a native extension.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
