// Stand-in of the AIR runtime (host program, not rebuilt): a native function that ActionScript calls.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
