/*
 * Holds public static String constants. Twenty-three come from StringFog.decrypt on a pair of byte
 * arrays and one from StringTable.getString33. These calls run once, during class initialisation,
 * and an exception from any of them surfaces as an ExceptionInInitializerError on first use of the
 * class. The four KEY_ literals are compile-time constants.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

/**
 * 保存一些字符串常量
 */
public final class StringConstants {

    /**
     * Because this value comes from a method call, it is not a compile-time constant. Readers
     * fetch it from this class at run time instead of having it copied into their own code, and
     * the first such read triggers initialisation of the whole class.
     */
    public static final String stringConstant01 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant02 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant03 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant04 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant05 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant06 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant07 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant08 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant09 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant10 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant11 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant12 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant13 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant14 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant15 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant16 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant17 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant18 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant19 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant20 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant21 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant22 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String stringConstant23 = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Follows the same initialisation rules as the decrypt fields, but its text comes from
     * StringTable.
     */
    public static final String stringConstant24 = StringTable.getString33();

    /**
     * These literals are compile-time constants, so Java copies them into each class that reads
     * them. After changing one, every user must be recompiled to see the new value.
     */
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_BUILD_NUMBER = "build_number";
    public static final String KEY_REGION = "region";

}
