// Stand-in for the UpdateAppUtils update-dialog library (teprinciple), which no registry serves, with only the members this app calls.
package model;

/** What the update screen shows and where the APK comes from. */
public final class UpdateInfo {
    public CharSequence updateTitle;
    public CharSequence updateContent;
    public String apkUrl = "";
    public UpdateConfig config = new UpdateConfig();
    public UiConfig uiConfig = new UiConfig();
}
