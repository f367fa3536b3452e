/*
 * Base for server replies that carry a status and a message string, and Companion is a static
 * holder with no state.
 */
package com.ellenia.direto.model.wrapper;

public abstract class GenericResponse {

    public static final Companion Companion = new Companion((byte) 0);

    public abstract String getStatus();

    public abstract String getMessage();

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
