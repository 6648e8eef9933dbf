package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

/** Stand-in for the ironSource SDK's obfuscated exception that carries an IronSourceError. */
public class or extends RuntimeException {
    public final IronSourceError error;

    public or(IronSourceError error) {
        this.error = error;
    }
}
