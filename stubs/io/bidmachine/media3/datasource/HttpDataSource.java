package io.bidmachine.media3.datasource;

/** Stand-in for BidMachine's copy of media3's HttpDataSource and its factory (bridge method under its shaded name). */
public interface HttpDataSource extends DataSource {

    interface Factory {
        DataSource createDataSource_2();
    }
}
