/*
 * Stands in for the AIR runtime: the constructor initialises the extension, creates its context
 * and takes its function map once. call turns plain Java values into FREObjects and invokes a
 * function. events and awaitEvent read the status events from the context's queue, running the
 * main looper first so that replies posted there are delivered.
 */
package com.solnonia.jdzd.jp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Does the AIR runtime's part: creates an extension's context, takes its functions once and calls them. */
public final class AneHost {
    /**
     * This is public so tests can cast it to the concrete context and reach its event queue.
     */
    public final FREContext context;
    private final Map<String, FREFunction> functions;

    public AneHost(FREExtension extension) {
        // The extension is initialised before its context is created, and the context type passed
        // is an empty string.
        extension.initialize();
        context = extension.createContext("");
        functions = context.getFunctions();
    }

    /**
     * Returns null for a name the context does not register.
     */
    public FREFunction function(String name) {
        return functions.get(name);
    }

    /** Calls a function as ActionScript would; int, double, boolean and String values become FREObjects. */
    public void call(String name, Object... values) {
        FREObject[] args = new FREObject[values.length];
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            // Only Integer, Double and Boolean are matched; any other value is cast to String, so
            // a Long fails with a ClassCastException.
            args[i] = v instanceof Integer ? FREObject.newObject((Integer) v)
                    : v instanceof Double ? FREObject.newObject((Double) v)
                    : v instanceof Boolean ? FREObject.newObject((Boolean) v)
                    : FREObject.newObject((String) v);
        }
        // An unregistered name gives a null function here, and the call fails.
        functions.get(name).call(context, args);
    }

    /** Runs what waits on the main thread, then takes the status events sent so far. */
    public List<String[]> events() {
        // Replies that callbacks posted to the main thread only reach the queue once the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        List<String[]> events = new ArrayList<>();
        // Draining empties the queue, so each call returns only the events sent since the last
        // drain.
        context.events.drainTo(events);
        return events;
    }

    /** Waits up to five seconds for the next status event, running the main thread meanwhile. */
    public String[] awaitEvent() throws InterruptedException {
        // 50 polls of 100 ms each add up to the five-second limit; the looper runs before each
        // poll in case the worker thread posted to it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String[] event = context.events.poll(100, TimeUnit.MILLISECONDS);
            if (event != null) return event;
        }
        throw new AssertionError("no status event");
    }
}
