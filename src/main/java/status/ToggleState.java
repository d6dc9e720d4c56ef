/*
 * A three-valued toggle status, where NOT_FOUND is kept apart from the enabled and disabled
 * states.
 */
package status;

public enum ToggleState {
    ENABLED,
    DISABLED,
    NOT_FOUND
}
