/*
 * Bundles an update prompt's title, content text and APK URL with its UpdateConfig and UiConfig.
 * The masked constructor swaps each argument whose bit is set for a default: resource strings for
 * the title and content, a fixed URL, and freshly built default configs. The no-arg form passes
 * 31, which sets all five bits.
 */
package app.update;

import app.util.ClassLoaderUtils;

import life.roehl.home.R;

import sd.Intrinsics;

public final class UpdateInfo {

    public CharSequence updateTitle;

    public CharSequence updateContent;

    public String apkUrl;

    public UpdateConfig config;

    public UiConfig uiConfig;

    public UpdateInfo(CharSequence updateTitle, CharSequence updateContent, String apkUrl, UpdateConfig config, UiConfig uiConfig, int mask) {
        // A set mask bit selects the default value; a clear bit keeps the passed argument.
        CharSequence title = (mask & 1) != 0 ? ClassLoaderUtils.getString(R.string.update_title) : updateTitle;
        CharSequence content = (mask & 2) != 0 ? ClassLoaderUtils.getString(R.string.update_content) : updateContent;
        // Bit 0x8 builds a new UpdateConfig with the same arguments and mask 32767 as
        // UpdateConfig(), so each default instance owns its own config instead of sharing one. Bit
        // 0x10 does the same for UiConfig with mask 1048575.
        UpdateConfig defaultConfig = (mask & 8) != 0
                ? new UpdateConfig(false, false, false, false, false, null, null, 0, false, false, 0, false, false, null, 0, 32767)
                : config;
        UiConfig defaultUiConfig = (mask & 0x10) != 0
                ? new UiConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048575)
                : uiConfig;
        // Bits run 0x1 title, 0x2 content, 0x4 URL, 0x8 config and 0x10 UI config. For example,
        // mask 0x4 keeps every passed argument except the URL.
        String url = (mask & 4) != 0 ? "" : apkUrl;
        this.updateTitle = title;
        this.updateContent = content;
        this.apkUrl = url;
        this.config = defaultConfig;
        this.uiConfig = defaultUiConfig;
    }

    public UpdateInfo() {
        this(null, null, null, null, null, 31);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) obj;
        // The nested configs take part through their own field-by-field equals, so two separately
        // built infos with equal texts and equal config fields compare equal.
        return Intrinsics.areEqual(this.updateTitle, updateInfo.updateTitle) && Intrinsics.areEqual(this.updateContent, updateInfo.updateContent) && Intrinsics.areEqual(this.apkUrl, updateInfo.apkUrl) && Intrinsics.areEqual(this.config, updateInfo.config) && Intrinsics.areEqual(this.uiConfig, updateInfo.uiConfig);
    }

    @Override // java.lang.Object
    public int hashCode() {
        int result = (this.updateTitle != null ? this.updateTitle.hashCode() : 0) * 31;
        result = (result + (this.updateContent != null ? this.updateContent.hashCode() : 0)) * 31;
        result = (result + (this.apkUrl != null ? this.apkUrl.hashCode() : 0)) * 31;
        result = (result + (this.config != null ? this.config.hashCode() : 0)) * 31;
        return result + (this.uiConfig != null ? this.uiConfig.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "UpdateInfo(updateTitle=" + ((Object) this.updateTitle) + ", updateContent=" + ((Object) this.updateContent) + ", apkUrl=" + this.apkUrl + ", config=" + this.config + ", uiConfig=" + this.uiConfig + ')';
    }
}
