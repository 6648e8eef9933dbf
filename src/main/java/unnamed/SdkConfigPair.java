/*
 * Holds a j5 and an xk.a in public final fields set once by the constructor, and implements
 * b0.a.a_2.
 */
package unnamed;

import com.kwai.network.a.b0;
import com.kwai.network.a.j5;
import com.kwai.network.a.xk;

public final class SdkConfigPair implements b0.a.a_2 {

    public final j5 config;
    public final xk.a options;

    public SdkConfigPair(j5 config, xk.a options) {
        this.config = config;
        this.options = options;
    }
}
