/*
 * Contract for logging a message at plain, error or warning level.
 */
package com.alvolor.boilerplate.utils;

public interface FbbLogger {
    void log(String s);

    void logError(String s);

    void logWarning(String s);
}
