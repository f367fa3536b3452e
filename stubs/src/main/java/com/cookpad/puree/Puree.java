/*
 * Stand-in for com.cookpad.puree.Puree (cookpad/puree-android, log buffering). Nothing in this app
 * initializes Puree, so, as the library does, flush() reports that with NotInitializedException.
 */
package com.cookpad.puree;

public class Puree {
    private static volatile Runnable flusher;

    /** Sends the buffered logs now; throws NotInitializedException when Puree was never initialized. */
    public static void flush() {
        Runnable current = flusher;
        if (current == null) {
            throw new NotInitializedException();
        }
        current.run();
    }

    public static class NotInitializedException extends IllegalStateException {
        public NotInitializedException() {
            super("Please call Puree.initialize(pureeConfiguration).");
        }
    }
}
