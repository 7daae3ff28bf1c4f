package com.altetro.wheel.utils.logger;

/**
 * Only two settings: FULL emits all logging output and NONE emits nothing.
 */
public enum LogLevel {

    /**
     * Full logging output
     */
    FULL,
    /**
     * No logging output
     */
    NONE
}
