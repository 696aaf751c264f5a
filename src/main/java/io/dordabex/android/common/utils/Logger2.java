/*
 * Wraps a non-null tag string; of rejects null with NullPointerException, and otherwise returns a
 * new instance set up by the private constructor.
 */
package io.dordabex.android.common.utils;

@Deprecated
public final class Logger2 {

    private boolean initialized;
    private String value;

    private Logger2(final String tagString) {
        value = tagString;
        initialized = true;
    }

    public static Logger2 of(final String tagString) {
        if (tagString == null) {
            throw new NullPointerException();
        }
        return new Logger2(tagString);
    }
}
