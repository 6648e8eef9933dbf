package com.applovin.sdk;

/** Stand-in for the configuration AppLovin MAX hands over once started; it carries nothing here. */
public class AppLovinSdkConfiguration {
}
