/*
 * Listener for setup screens: opening an item's detail, refreshing, and per-search-type results
 * and on/off toggles.
 */
package app.callback;

import app.model.ScanItem;

public interface SetupListener {
    void onDetail(ScanItem.ChildScanItem info);

    void onRefresh();

    void onResult(ScanAdapter.SearchType type);

    void onStateChanged(ScanAdapter.SearchType type, boolean on);
}
