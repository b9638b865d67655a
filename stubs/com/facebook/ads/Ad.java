package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad: the type every FAN ad has.
 */
public interface Ad {
}
