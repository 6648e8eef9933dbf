package com.kwai.network.a;

/** Stand-in for an obfuscated Kwai ads SDK class: only its nested types are named. */
public class xk {
    public static class a {
    }

    public static class d {
    }
}
