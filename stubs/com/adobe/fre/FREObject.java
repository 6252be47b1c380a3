// Stand-in of the AIR runtime (host program, not rebuilt): an ActionScript value handed to a native function.
package com.adobe.fre;

public class FREObject {
    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(int value) {
        return new FREObject(value);
    }

    public static FREObject newObject(double value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    /** A value of another type throws ClassCastException. */
    public int getAsInt() {
        // AIR's FREObject reports a wrong type with FRETypeMismatchException instead.
        return (Integer) value;
    }

    public double getAsDouble() {
        return ((Number) value).doubleValue();
    }

    public boolean getAsBool() {
        return (Boolean) value;
    }

    public String getAsString() {
        return (String) value;
    }
}
