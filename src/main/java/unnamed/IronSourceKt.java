/*
 * Offers a static factory that turns an re into an h9 through the companion a_4.
 */
package unnamed;

import com.ironsource.h9;
import com.ironsource.re;

import kotlin.jvm.JvmStatic;

public final class IronSourceKt {

    static {
        h9.c companion = h9.a_4;
    }

    @JvmStatic
    public static h9 createInstance(re source) {
        return h9.a_4.a(source);
    }
}
