package com.kwai.network.a;

/** Stand-in for an obfuscated Kwai ads SDK class (type only). */
public class uh {
}
