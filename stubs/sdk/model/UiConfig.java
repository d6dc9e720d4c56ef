// Stand-in for the UpdateAppUtils update-dialog library (teprinciple), which no registry serves, with only the members this app calls.
package model;

/** Button texts of the update screen; null keeps the platform's OK and Cancel. */
public final class UiConfig {
    public CharSequence updateBtnText;
    public CharSequence cancelBtnText;
}
