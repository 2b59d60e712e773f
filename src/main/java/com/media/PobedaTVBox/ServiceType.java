/*
 * With only one constant, ordinal() is always 0.
 */
package com.media.PobedaTVBox;

// The kind of service a source belongs to (ServiceProvider.getSession, MediaSource.getQuality).
public enum ServiceType {
    Service1
}
