// Stand-in for the ads SDK's argument checks (not served by any registry).
package com.google.android.gms.common.internal;

public final class j {
    public static <T> T g(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
