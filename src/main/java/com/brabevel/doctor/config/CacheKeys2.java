/*
 * Cache lifetimes in seconds: a day is 86400 and a week is seven days, 604800.
 */
package com.brabevel.doctor.config;

/**
 * Keys and lifetimes of cached server data.
 */
public class CacheKeys2 {
    public static class CacheExpiry {
        public static final int dayExpirySeconds = 24 * 60 * 60;
        public static final int weekExpirySeconds = 7 * dayExpirySeconds;
    }
}
