/*
 * No-op AssetHandler: both listing methods return new empty lists, and the attach, detach and
 * update callbacks do nothing. It is usable wherever a handler is required but no work should
 * happen.
 */
package app.asset.sync;

import model.AssetItem;

import task.AssetContext;
import task.AssetTask;
import task.AssetTaskRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DefaultAssetHandler implements AssetHandler {
    /**
     * The given handler list is ignored and not stored.
     */
    public DefaultAssetHandler(List<? extends AssetHandler> list) {
    }

    @Override
    public List<AssetItem> listDevices(AssetContext assetContext) {
        // Each call returns a new mutable empty list, so callers may add to it without affecting
        // other callers.
        return new ArrayList<>();
    }

    @Override
    public List<AssetItem> listContracts(AssetContext assetContext) {
        return new ArrayList<>();
    }

    @Override
    public void onAttach(AssetContext assetContext, AssetItem assetItem, Collection<AssetTask> collection) {
    }

    @Override
    public void onDetach(AssetContext assetContext, AssetItem assetItem, Collection<AssetTask> collection) {
    }

    @Override
    public void onUpdate(AssetContext assetContext, List<AssetTaskRecord> list) {
    }
}
