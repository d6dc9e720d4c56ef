// Stand-in for the UpdateAppUtils update-dialog library (teprinciple), which no registry serves, with only the members this app calls.
package update;

import listener.OnBtnClickListener;
import model.UpdateInfo;

/** Holds the update the app describes; {@link ui.UpdateAppActivity} shows it. */
public final class UpdateAppUtils {
    public static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    /** Called when the update button is pressed. */
    public static volatile OnBtnClickListener onBtnClickListener;

    private final UpdateInfo updateInfo = new UpdateInfo();

    private UpdateAppUtils() {
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
