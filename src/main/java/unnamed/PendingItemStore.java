/*
 * Holds queued BannerListener2 items in memory in three lanes backed by TaskStore: category 3
 * urgent, category 2 retry, and any other category pending. add writes the row first and then
 * places the item in a lane. remove takes an item out of its lane, calls existsById with its id
 * and then runs loadItems, which reloads from the database only when autoLoad is set and all lanes
 * are empty. The Vectors lock per call, but searches and removals that span several calls hold no
 * lock between steps. getInstance creates one shared store, and its first call fixes the context
 * and autoLoad.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class PendingItemStore {
    private static PendingItemStore instance;
    /**
     * Fixed at construction; when false, loadItems never reads the database.
     */
    private boolean autoLoad;
    private TaskStore database;
    /**
     * Receives every category other than 2 and 3 when loading or adding, but remove takes items
     * out of it only for category 0.
     */
    private Vector<BannerListener2> pendingItems;
    private Vector<BannerListener2> retryItems;
    private Vector<BannerListener2> urgentItems;

    private PendingItemStore(Context context, boolean autoLoad) {
        this.pendingItems = new Vector<>();
        this.urgentItems = new Vector<>();
        this.retryItems = new Vector<>();
        this.database = TaskStore.getInstance(context);
        this.autoLoad = autoLoad;
        loadItems();
    }

    private void loadItems() {
        List<BannerListener2> items;
        // Reloads only when all three lanes are empty, so items already in memory are never loaded
        // twice. At most 1000 rows are read per reload.
        if (this.autoLoad && count() <= 0) {
            if (this.autoLoad) {
                items = this.database.queryLimited(1000);
            } else {
                items = null;
            }
            if (items != null) {
                Iterator<BannerListener2> it = items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BannerListener2 next = it.next();
                    // A null row ends the scan, so any rows after it are not placed in a lane.
                    if (next == null) {
                        break;
                    } else if (next.getCategory() == 3) {
                        this.urgentItems.add(next);
                    } else if (next.getCategory() == 2) {
                        this.retryItems.add(next);
                    } else {
                        this.pendingItems.add(next);
                    }
                }
            }
        }
    }

    private boolean retryItem(BannerListener2 item) {
        if (item != null) {
            // The count is raised in memory before it is saved. The item stays in its lane whether
            // or not the update succeeds.
            item.setRetryCount(item.getRetryCount() + 1);
            return this.database.updateStatus(item.getId(), item.getRetryCount());
        }
        return false;
    }

    public static PendingItemStore getInstance(Context context, boolean autoLoad) {
        // Later calls return the existing store and ignore their context and autoLoad arguments.
        if (instance == null) {
            synchronized (PendingItemStore.class) {
                if (instance == null) {
                    instance = new PendingItemStore(context, autoLoad);
                }
            }
        }
        return instance;
    }

    public void remove(BannerListener2 item) {
        if (item != null) {
            // Chooses the lane by category. An item of any other category stays in its lane, but
            // the id lookup and reload still run.
            if (item.getCategory() == 0) {
                this.pendingItems.remove(item);
            } else if (item.getCategory() == 3) {
                this.urgentItems.remove(item);
            } else if (item.getCategory() == 2) {
                this.retryItems.remove(item);
            }
            this.database.existsById(item.getId());
            // If this removal emptied every lane, loadItems refills the lanes from the database.
            loadItems();
        }
    }

    public void retryAll(List<BannerListener2> list) {
        for (BannerListener2 item : list) {
            // Results are ignored and null items are skipped inside retryItem. The list itself
            // must not be null.
            retryItem(item);
        }
    }

    public void removeByIds(long[] ids) {
        if (ids != null && ids.length != 0) {
            // Each id removes one item per pass, so ids {7, 7} with two items of id 7 remove both.
            // Because remove can reload the lanes, a later id may match a freshly loaded item.
            for (long id : ids) {
                // Only the first item with this id is removed, searching pending, urgent, then retry items.
                search:
                {
                    for (BannerListener2 item : this.pendingItems) {
                        if (item != null && id == item.getId()) {
                            // Leaving the loop at once matters, because continuing a for-each over
                            // a vector that was just changed would throw
                            // ConcurrentModificationException.
                            remove(item);
                            break search;
                        }
                    }
                    for (BannerListener2 item : this.urgentItems) {
                        if (item != null && id == item.getId()) {
                            remove(item);
                            break search;
                        }
                    }
                    for (BannerListener2 item : this.retryItems) {
                        if (item != null && id == item.getId()) {
                            remove(item);
                            break search;
                        }
                    }
                }
            }
        }
    }

    public int countByStatus(int status) {
        // Only statuses 0, 2 and 3 map to lanes; other values count 0, even though items of other
        // categories sit in the pending lane.
        if (2 == status) {
            return this.retryItems.size();
        }
        if (3 == status) {
            return this.urgentItems.size();
        }
        if (status == 0) {
            return this.pendingItems.size();
        }
        return 0;
    }

    public void removeById(long id) {
        // Searches pending, then urgent, then retry, removes only the first match and returns at
        // once, for the same iteration reason as removeByIds.
        for (BannerListener2 item : this.pendingItems) {
            if (item != null && id == item.getId()) {
                remove(item);
                return;
            }
        }
        for (BannerListener2 item : this.urgentItems) {
            if (item != null && id == item.getId()) {
                remove(item);
                return;
            }
        }
        for (BannerListener2 item : this.retryItems) {
            if (item != null && id == item.getId()) {
                remove(item);
                break;
            }
        }
    }

    public void removeAll(List<BannerListener2> list) {
        // Each element goes through remove, so a reload can happen partway through the list once
        // the lanes are empty.
        if (list != null && list.size() != 0) {
            for (BannerListener2 item : list) {
                remove(item);
            }
        }
    }

    public Vector<BannerListener2> getItems(int status, int limit) {
        Vector<BannerListener2> vector = new Vector<>();
        // A negative limit gives an empty vector. A limit of 0 also gives an empty vector when the
        // lane has items, because subList(0, 0) is empty.
        if (limit < 0) {
            return vector;
        }
        if (2 == status) {
            if (this.retryItems.size() > limit) {
                // Copies the first limit items into a new vector; for example, 5 items with limit
                // 3 gives items 0 to 2. Callers can therefore remove from the store while
                // iterating the result.
                vector.addAll(this.retryItems.subList(0, limit));
            } else if (this.retryItems.size() > 0) {
                vector.addAll(this.retryItems);
            }
        } else if (3 == status) {
            if (this.urgentItems.size() > limit) {
                vector.addAll(this.urgentItems.subList(0, limit));
            } else if (this.urgentItems.size() > 0) {
                vector.addAll(this.urgentItems);
            }
        } else if (status == 0) {
            if (this.pendingItems.size() > limit) {
                vector.addAll(this.pendingItems.subList(0, limit));
            } else if (this.pendingItems.size() > 0) {
                vector.addAll(this.pendingItems);
            }
        }
        return vector;
    }

    public BannerListener2 add(int status, JSONObject json) {
        if (json == null) {
            return null;
        }
        BannerListener2 item = new BannerListener2(status, json);
        // The database write happens first, but the item is added to a lane even when the insert
        // fails.
        long insert = this.database.insert(item);
        if (2 == status) {
            this.retryItems.add(item);
        } else if (3 == status) {
            this.urgentItems.add(item);
        } else {
            this.pendingItems.add(item);
        }
        // insert signals failure with a negative value (-1 or -2). The caller then gets null,
        // while the in-memory item keeps its unset id.
        if (insert < 0) {
            return null;
        }
        item.setId(insert);
        return item;
    }

    /** Drops the events queued before the given time. */
    public void setTimestamp(long time) {
        // Walks a copy of each lane from getItems, sized by count() so nothing is cut off, because
        // remove changes the live vectors.
        for (int lane : new int[]{0, 2, 3}) {
            for (BannerListener2 item : getItems(lane, count())) {
                // The comparison is strict, so an item created exactly at time is kept.
                if (item.getCreatedTime() < time) {
                    remove(item);
                }
            }
        }
    }

    public int count() {
        // loadItems uses this total to decide whether a reload is due.
        return retryItems.size() + urgentItems.size() + pendingItems.size();
    }
}
