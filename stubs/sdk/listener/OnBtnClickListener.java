// Stand-in for the UpdateAppUtils update-dialog library (teprinciple), which no registry serves, with only the members this app calls.
package listener;

/** A button of the update screen. Returning true consumes the click, so the screen does nothing more. */
public interface OnBtnClickListener {
    boolean onClick();
}
