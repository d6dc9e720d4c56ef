// Stand-in for swipe-reveal-layout (chthai64), which no registry serves, with only the members this app calls.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open or closed state of each row by id, so recycled layouts show the state of the row
 * they are bound to. Use from the main thread.
 */
public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    /** When true, opening one row closes every other bound row. */
    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        // A recycled layout leaves the id it was bound to before.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.abortDrag();
        layout.stateListener = opened -> {
            openStates.put(id, opened);
            if (opened && openOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                    if (entry.getValue() != layout) {
                        entry.getValue().close(true);
                    }
                }
            }
        };
        if (Boolean.TRUE.equals(openStates.get(id))) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
