package com.ishumei.oaid;

/**
 * A source of the device's OAID (open anonymous device identifier).
 */
public abstract class IdentifierSource {

    /**
     * Each subclass decides how the device's identifier is fetched.
     */
    public abstract String getOaid();
}
