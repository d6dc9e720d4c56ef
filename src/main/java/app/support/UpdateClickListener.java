/*
 * Update-button listener that runs the optional callback from checkForUpdate, skipping it when
 * null as in forced updates, and always returns false.
 */
package app.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import listener.OnBtnClickListener;

public final class UpdateClickListener implements OnBtnClickListener {
    public final Function0<Unit> callback;

    public UpdateClickListener(Function0<Unit> function0) {
        this.callback = function0;
    }

    @Override
    public boolean onClick() {
        Function0<Unit> function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
        return false;
    }
}
