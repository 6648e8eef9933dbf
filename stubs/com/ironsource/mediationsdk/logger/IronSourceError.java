package com.ironsource.mediationsdk.logger;

/** Stand-in for the ironSource SDK's error (type only). */
public class IronSourceError {
}
