package com.kwai.network.a;

/** Stand-in for an obfuscated Kwai ads SDK class: only its nested type is named. */
public class mi {
    public static class c {
    }
}
