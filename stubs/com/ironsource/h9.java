package com.ironsource;

/** Stand-in for an obfuscated ironSource SDK class made by its companion from a source object. */
public class h9 {
    public static final c a_4 = new c();

    public static final class c {
        public h9 a(re source) {
            return new h9();
        }
    }
}
