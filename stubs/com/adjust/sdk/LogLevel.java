package com.adjust.sdk;

/** Stand-in for the Adjust SDK's log levels (its own spelling). */
public enum LogLevel {
    VERBOSE, SUPRESS
}
