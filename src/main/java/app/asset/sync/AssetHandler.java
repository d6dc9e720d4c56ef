/*
 * Contract for asset handlers: one pair of calls fires as an item is attached or detached with its
 * tasks, one pair lists devices and contracts for a context, and one call receives task record
 * updates. Defaults supplies a shared handler that does nothing.
 */
package app.asset.sync;

import model.AssetItem;

import task.AssetContext;
import task.AssetTask;
import task.AssetTaskRecord;

import collections.EmptyLists;

import java.util.Collection;
import java.util.List;

public interface AssetHandler {
    /**
     * Holds the single Defaults instance so the nested constants are reachable through the
     * interface.
     */
    final Defaults DEFAULTS = Defaults.EMPTY;

    void onAttach(AssetContext assetContext, AssetItem assetItem, Collection<AssetTask> collection);

    List<AssetItem> listDevices(AssetContext assetContext);

    List<AssetItem> listContracts(AssetContext assetContext);

    void onDetach(AssetContext assetContext, AssetItem assetItem, Collection<AssetTask> collection);

    void onUpdate(AssetContext assetContext, List<AssetTaskRecord> list);

    public final class Defaults {
        public static final Defaults EMPTY = new Defaults();
        /**
         * Built with an empty handler list, so it has nothing to delegate to.
         */
        public static final DefaultAssetHandler DEFAULT_HANDLER = new DefaultAssetHandler(EmptyLists.EMPTY);
    }
}
