/*
 * Static helper whose one method asks the given HttpDataSource.Factory for a new DataSource
 * through createDataSource_2 and hands it back unchanged.
 */
package unnamed;

import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.datasource.DataSource;
import io.bidmachine.media3.datasource.HttpDataSource;

public final class DataSourceFactories
{
    @UnstableApi
    public static DataSource createDataSource(HttpDataSource.Factory factory)
    {
        return factory.createDataSource_2();
    }
}
