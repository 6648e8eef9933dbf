package com.kwai.network.a;

/** Stand-in for an obfuscated Kwai ads SDK class: only its nested callback types are named. */
public class b0 {
    public static class a {
        public interface d {
        }

        public interface a_2 {
        }
    }
}
