/*
 * Holds one Fetcher and eleven lookups so that callers can reach them all through one object. Each
 * lookup is keyed by a model type, and all but one yield a list of DevicePolicy. The constructor
 * copies each reference into a final field, and the class has no other methods.
 */
package app.lobby.state;

import lookup.Fetcher;
import lookup.Lookups;

import java.util.List;

import model.Category;
import model.DeviceKind;
import model.DevicePolicy;
import model.DevicePolicy2;
import model.Group;
import model.Level;
import model.SectionKind;
import model.Slot;
import model.TabKind;
import model.Variant;

public class LobbyFlows {

    public final Fetcher fetcher;

    public final Lookups.Lookup<DeviceKind, List<DevicePolicy>> deviceKinds;

    public final Lookups.Lookup<DevicePolicy2, List<DevicePolicy>> policy2s;

    public final Lookups.Lookup<SectionKind, List<DevicePolicy>> sections;

    /**
     * categories, categoryDetails and categoryStatus share the same key and value types. Swapping
     * two of them among the constructor arguments still compiles, so the order of the arguments is
     * the only guard.
     */
    public final Lookups.Lookup<Category, List<DevicePolicy>> categories;

    public final Lookups.Lookup<Category, List<DevicePolicy>> categoryDetails;

    public final Lookups.Lookup<Category, List<DevicePolicy>> categoryStatus;

    public final Lookups.Lookup<TabKind, List<DevicePolicy>> tabs;

    /**
     * This is the only lookup that yields a single DevicePolicy.Status.Value per Category instead
     * of a list.
     */
    public final Lookups.Lookup<Category, DevicePolicy.Status.Value> statusValues;

    public final Lookups.Lookup<Variant, List<DevicePolicy>> variants;

    public final Lookups.Lookup<Slot, List<DevicePolicy>> slots;

    public final Lookups.Lookup<Group, List<DevicePolicy>> groups;

    // levelCounts is accepted but not stored
    public LobbyFlows(
            Fetcher fetcher,
            Lookups.Lookup<Level, Integer> levelCounts,
            Lookups.Lookup<DeviceKind, List<DevicePolicy>> deviceKinds,
            Lookups.Lookup<DevicePolicy2, List<DevicePolicy>> policy2s,
            Lookups.Lookup<SectionKind, List<DevicePolicy>> sections,
            Lookups.Lookup<Category, List<DevicePolicy>> categories,
            Lookups.Lookup<Category, List<DevicePolicy>> categoryDetails,
            Lookups.Lookup<Category, List<DevicePolicy>> categoryStatus,
            Lookups.Lookup<TabKind, List<DevicePolicy>> tabs,
            Lookups.Lookup<Category, DevicePolicy.Status.Value> statusValues,
            Lookups.Lookup<Variant, List<DevicePolicy>> variants,
            Lookups.Lookup<Slot, List<DevicePolicy>> slots,
            Lookups.Lookup<Group, List<DevicePolicy>> groups
    ) {
        // Each reference is stored as given, with no null check.
        this.fetcher = fetcher;
        this.deviceKinds = deviceKinds;
        this.policy2s = policy2s;
        this.sections = sections;
        this.categories = categories;
        this.categoryDetails = categoryDetails;
        this.categoryStatus = categoryStatus;
        this.tabs = tabs;
        this.statusValues = statusValues;
        this.variants = variants;
        this.slots = slots;
        this.groups = groups;
    }
}
