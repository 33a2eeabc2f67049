package com.google.android.gms.internal.stats;

import app.core.NullnessHint;

/**
 * Unchecked exception whose no-argument form leaves the message null.
 */
public final class zzi extends RuntimeException {
    public zzi() {
    }

    public zzi(@NullnessHint String message) {
        super(message);
    }
}
