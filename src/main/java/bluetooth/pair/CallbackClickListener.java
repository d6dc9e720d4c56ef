/*
 * Click listener that runs a stored no-argument Kotlin callback when its view is clicked.
 */
package bluetooth.pair;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    /** Variant 0 tolerates a missing callback; any other variant invokes it directly. */
    public final int variant;
    public final Function0 callback;

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                Function0 function0 = callback;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                // A listener built with a variant other than 0 therefore needs a non-null
                // callback, or the click throws a NullPointerException.
                callback.invoke();
                return;
        }
    }

    public CallbackClickListener(Function0 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }
}
