/*
 * Holds 36 string constants, each produced by one StringFog.decrypt call on a pair of byte arrays
 * while the class initializes, together with a single shared instance and a key list. Every field
 * is static and final, so every value is fixed once the class has loaded, and each decrypt call
 * runs exactly once per class loader. getKeys is the only method, and it returns the stored list.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AdStrings {

    /**
     * Private, so outside code cannot create instances; the static instance field is the only one
     * this class makes.
     */
    private AdStrings() {
        // no-op
    }

    /**
     * Created during static initialization before the string fields below are computed, because
     * static initializers run in textual order.
     */
    public final static AdStrings instance = new AdStrings();

    /**
     * Each constant is set by its own decrypt call, and these calls are evaluated in declaration
     * order at class load. If any call throws, class initialization fails, and later uses of
     * AdStrings raise an error instead of seeing a partial set of values.
     */
    public final static String fogString01 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString02 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString03 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString04 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString05 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString06 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString07 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString08 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString09 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString10 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString11 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString12 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString13 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString14 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString15 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString16 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString17 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString18 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString19 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString20 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString21 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString22 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString23 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString24 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString25 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString26 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString27 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString28 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString29 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString30 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString31 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString32 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString33 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString34 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString35 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    public final static String fogString36 = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Built from an empty array literal through Kotlin's listOf, so the list holds no entries.
     */
    private final static List<String> keys = CollectionsKt.listOf(new String[]{});

    /**
     * Returns the same list object on every call rather than a copy, so all callers share one
     * list. It is an instance method even though the list is static, so callers reach it through
     * AdStrings.instance.
     */
    public final List<String> getKeys() {
        return keys;
    }
}
