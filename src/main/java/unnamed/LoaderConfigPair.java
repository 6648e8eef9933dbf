/*
 * Holds a j5 and an xk.d in final fields as one pair that can be passed wherever b0.a.d is
 * expected.
 */
package unnamed;

import com.kwai.network.a.b0;
import com.kwai.network.a.j5;
import com.kwai.network.a.xk;

public final class LoaderConfigPair implements b0.a.d {

    public final j5 loader;
    public final xk.d config;

    public LoaderConfigPair(final j5 loader, final xk.d config) {
        this.loader = loader;
        this.config = config;
    }

}
