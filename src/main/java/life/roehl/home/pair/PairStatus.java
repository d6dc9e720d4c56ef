/*
 * Four device pairing outcomes; reordering the constants would change their ordinals.
 */
package life.roehl.home.pair;

public enum PairStatus {
    DEVICE_NOT_FOUND,   // 0
    DEVICE_DISCONNECT,  // 1
    DEVICE_REGISTERED,  // 2
    UNKNOWN             // 3
}
