/*
 * Enumerates five origins that loaded data can be tagged with, two direct sources and three
 * caches.
 */
package unnamed;

public enum DataSource2 {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
