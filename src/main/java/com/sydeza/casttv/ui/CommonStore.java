/*
 * Holds the data source given at construction and the channel that ChannelRegistry returns for
 * "common", fetched once per instance.
 */
package com.sydeza.casttv.ui;

public final class CommonStore {
    private final CommonChannel channel = ChannelRegistry.getChannel("common");
    private final DataSource dataSource;

    public CommonStore(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
