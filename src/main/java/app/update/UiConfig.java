/*
 * Holds the look and texts of an update prompt: a UI type, an optional custom layout and logo,
 * title and content sizes and colors, background, color, size and text for the update and cancel
 * buttons, and three download messages. Each field is set through a bit-masked constructor whose
 * set bits swap an argument for a default, and the no-arg constructor sets all twenty bits.
 * equals, hashCode and toString each cover all twenty fields in declaration order, so a new field
 * has to be added to all three and given a mask bit to stay in step.
 */
package app.update;

import app.util.ClassLoaderUtils;

import life.roehl.home.R;

import sd.Intrinsics;

/**
 * Fields are public and non-final; changing one after an instance sits in a hash-based collection
 * changes its hashCode.
 */
public final class UiConfig {

    /**
     * Becomes "SIMPLE" when mask bit 0x1 is set; otherwise it keeps what the caller passed, null
     * included.
     */
    public String uiType;
    public Integer customLayoutId;
    public Integer updateLogoImgRes;

    public Float titleTextSize;
    public Integer titleTextColor;

    public Float contentTextSize;
    public Integer contentTextColor;

    public Integer updateBtnBgColor;
    public Integer updateBtnBgRes;
    public Integer updateBtnTextColor;
    public Float updateBtnTextSize;

    public CharSequence updateBtnText;

    public Integer cancelBtnBgColor;
    public Integer cancelBtnBgRes;
    public Integer cancelBtnTextColor;
    public Float cancelBtnTextSize;

    public CharSequence cancelBtnText;

    public CharSequence downloadingToastText;

    public CharSequence downloadingBtnText;

    public CharSequence downloadFailText;

    /**
     * Mask bits: 0x1 sets uiType to SIMPLE, and 0x800, 0x10000, 0x20000, 0x40000 and 0x80000 load
     * the five texts. A set bit of a style, color, size or resource field makes it null; a clear
     * bit keeps the passed argument.
     */
    public UiConfig(String uiType, Integer customLayoutId, Integer updateLogoImgRes, Float titleTextSize, Integer titleTextColor,
                    Float contentTextSize, Integer contentTextColor, Integer updateBtnBgColor, Integer updateBtnBgRes,
                    Integer updateBtnTextColor, Float updateBtnTextSize, CharSequence updateBtnText,
                    Integer cancelBtnBgColor, Integer cancelBtnBgRes, Integer cancelBtnTextColor,
                    Float cancelBtnTextSize, CharSequence cancelBtnText, CharSequence downloadingToastText,
                    CharSequence downloadingBtnText, CharSequence downloadFailText, int mask) {
        // A set mask bit selects the default value; a clear bit keeps the passed argument.
        CharSequence updateBtnTextTmp = (mask & 0x800) != 0 ? ClassLoaderUtils.getString(R.string.update_now) : updateBtnText;
        // The default texts are fetched through ClassLoaderUtils only when their bit is set, so
        // building with all five text bits clear makes no resource lookup.
        CharSequence cancelBtnTextTmp = (0x10000 & mask) != 0 ? ClassLoaderUtils.getString(R.string.update_cancel) : cancelBtnText;
        CharSequence downloadingToastTextTmp = (0x20000 & mask) != 0 ? ClassLoaderUtils.getString(R.string.toast_download_apk) : downloadingToastText;
        CharSequence downloadingBtnTextTmp = (0x40000 & mask) != 0 ? ClassLoaderUtils.getString(R.string.downloading) : downloadingBtnText;
        CharSequence downloadFailTextTmp = (mask & 0x80000) != 0 ? ClassLoaderUtils.getString(R.string.download_fail) : downloadFailText;
        // Of the twenty fields, uiType is the only one that is neither a text loaded from
        // resources nor nulled when its bit is set; bit 0x1 instead supplies a fixed non-null
        // value.
        String uiTypeTmp = (mask & 1) != 0 ? "SIMPLE" : uiType;
        this.uiType = uiTypeTmp;
        // Bits 0x2 through 0x400 and 0x1000 through 0x8000 cover the fourteen style, color, size
        // and resource fields, and bit 0x800 sits between them for the update button text. For
        // example, mask 0x802 nulls customLayoutId, loads the update_now text and keeps every
        // other argument.
        this.customLayoutId = (mask & 0x2) != 0 ? null : customLayoutId;
        this.updateLogoImgRes = (mask & 0x4) != 0 ? null : updateLogoImgRes;
        this.titleTextSize = (mask & 0x8) != 0 ? null : titleTextSize;
        this.titleTextColor = (mask & 0x10) != 0 ? null : titleTextColor;
        this.contentTextSize = (mask & 0x20) != 0 ? null : contentTextSize;
        this.contentTextColor = (mask & 0x40) != 0 ? null : contentTextColor;
        this.updateBtnBgColor = (mask & 0x80) != 0 ? null : updateBtnBgColor;
        this.updateBtnBgRes = (mask & 0x100) != 0 ? null : updateBtnBgRes;
        this.updateBtnTextColor = (mask & 0x200) != 0 ? null : updateBtnTextColor;
        this.updateBtnTextSize = (mask & 0x400) != 0 ? null : updateBtnTextSize;
        this.updateBtnText = updateBtnTextTmp;
        this.cancelBtnBgColor = (mask & 0x1000) != 0 ? null : cancelBtnBgColor;
        this.cancelBtnBgRes = (mask & 0x2000) != 0 ? null : cancelBtnBgRes;
        this.cancelBtnTextColor = (mask & 0x4000) != 0 ? null : cancelBtnTextColor;
        this.cancelBtnTextSize = (mask & 0x8000) != 0 ? null : cancelBtnTextSize;
        this.cancelBtnText = cancelBtnTextTmp;
        this.downloadingToastText = downloadingToastTextTmp;
        this.downloadingBtnText = downloadingBtnTextTmp;
        this.downloadFailText = downloadFailTextTmp;
    }

    /**
     * 1048575 is 0xFFFFF, all twenty bits from 0x1 to 0x80000, so every argument here is
     * overridden. uiType becomes "SIMPLE", the five texts come from resources and the other
     * fourteen fields are null.
     */
    public UiConfig() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, 1048575);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiConfig)) {
            return false;
        }
        UiConfig uiConfig = (UiConfig) obj;
        // Compares all twenty fields pairwise through Intrinsics.areEqual and stops at the first
        // mismatch. The five text fields are CharSequence, so their equality follows the equals of
        // whatever CharSequence type each one holds.
        return Intrinsics.areEqual(this.uiType, uiConfig.uiType) && Intrinsics.areEqual(this.customLayoutId, uiConfig.customLayoutId) && Intrinsics.areEqual(this.updateLogoImgRes, uiConfig.updateLogoImgRes) && Intrinsics.areEqual(this.titleTextSize, uiConfig.titleTextSize) && Intrinsics.areEqual(this.titleTextColor, uiConfig.titleTextColor) && Intrinsics.areEqual(this.contentTextSize, uiConfig.contentTextSize) && Intrinsics.areEqual(this.contentTextColor, uiConfig.contentTextColor) && Intrinsics.areEqual(this.updateBtnBgColor, uiConfig.updateBtnBgColor) && Intrinsics.areEqual(this.updateBtnBgRes, uiConfig.updateBtnBgRes) && Intrinsics.areEqual(this.updateBtnTextColor, uiConfig.updateBtnTextColor) && Intrinsics.areEqual(this.updateBtnTextSize, uiConfig.updateBtnTextSize) && Intrinsics.areEqual(this.updateBtnText, uiConfig.updateBtnText) && Intrinsics.areEqual(this.cancelBtnBgColor, uiConfig.cancelBtnBgColor) && Intrinsics.areEqual(this.cancelBtnBgRes, uiConfig.cancelBtnBgRes) && Intrinsics.areEqual(this.cancelBtnTextColor, uiConfig.cancelBtnTextColor) && Intrinsics.areEqual(this.cancelBtnTextSize, uiConfig.cancelBtnTextSize) && Intrinsics.areEqual(this.cancelBtnText, uiConfig.cancelBtnText) && Intrinsics.areEqual(this.downloadingToastText, uiConfig.downloadingToastText) && Intrinsics.areEqual(this.downloadingBtnText, uiConfig.downloadingBtnText) && Intrinsics.areEqual(this.downloadFailText, uiConfig.downloadFailText);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds each field as result = (result + hash) * 31, counting null as 0, and adds the last
        // field without a final multiply; int overflow wraps. With only uiType set, hash h, the
        // result is h * 31^19.
        int result = (uiType != null ? uiType.hashCode() : 0) * 31;
        result = (result + (customLayoutId != null ? customLayoutId.hashCode() : 0)) * 31;
        result = (result + (updateLogoImgRes != null ? updateLogoImgRes.hashCode() : 0)) * 31;
        result = (result + (titleTextSize != null ? titleTextSize.hashCode() : 0)) * 31;
        result = (result + (titleTextColor != null ? titleTextColor.hashCode() : 0)) * 31;
        result = (result + (contentTextSize != null ? contentTextSize.hashCode() : 0)) * 31;
        result = (result + (contentTextColor != null ? contentTextColor.hashCode() : 0)) * 31;
        result = (result + (updateBtnBgColor != null ? updateBtnBgColor.hashCode() : 0)) * 31;
        result = (result + (updateBtnBgRes != null ? updateBtnBgRes.hashCode() : 0)) * 31;
        result = (result + (updateBtnTextColor != null ? updateBtnTextColor.hashCode() : 0)) * 31;
        result = (result + (updateBtnTextSize != null ? updateBtnTextSize.hashCode() : 0)) * 31;
        result = (result + (updateBtnText != null ? updateBtnText.hashCode() : 0)) * 31;
        result = (result + (cancelBtnBgColor != null ? cancelBtnBgColor.hashCode() : 0)) * 31;
        result = (result + (cancelBtnBgRes != null ? cancelBtnBgRes.hashCode() : 0)) * 31;
        result = (result + (cancelBtnTextColor != null ? cancelBtnTextColor.hashCode() : 0)) * 31;
        result = (result + (cancelBtnTextSize != null ? cancelBtnTextSize.hashCode() : 0)) * 31;
        result = (result + (cancelBtnText != null ? cancelBtnText.hashCode() : 0)) * 31;
        result = (result + (downloadingToastText != null ? downloadingToastText.hashCode() : 0)) * 31;
        result = (result + (downloadingBtnText != null ? downloadingBtnText.hashCode() : 0)) * 31;
        return result + (downloadFailText != null ? downloadFailText.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // Text fields are cast to Object so concatenation calls their toString; any null field
        // prints as "null".
        return "UiConfig(uiType=" + this.uiType + ", customLayoutId=" + this.customLayoutId + ", updateLogoImgRes=" + this.updateLogoImgRes + ", titleTextSize=" + this.titleTextSize + ", titleTextColor=" + this.titleTextColor + ", contentTextSize=" + this.contentTextSize + ", contentTextColor=" + this.contentTextColor + ", updateBtnBgColor=" + this.updateBtnBgColor + ", updateBtnBgRes=" + this.updateBtnBgRes + ", updateBtnTextColor=" + this.updateBtnTextColor + ", updateBtnTextSize=" + this.updateBtnTextSize + ", updateBtnText=" + ((Object) this.updateBtnText) + ", cancelBtnBgColor=" + this.cancelBtnBgColor + ", cancelBtnBgRes=" + this.cancelBtnBgRes + ", cancelBtnTextColor=" + this.cancelBtnTextColor + ", cancelBtnTextSize=" + this.cancelBtnTextSize + ", cancelBtnText=" + ((Object) this.cancelBtnText) + ", downloadingToastText=" + ((Object) this.downloadingToastText) + ", downloadingBtnText=" + ((Object) this.downloadingBtnText) + ", downloadFailText=" + ((Object) this.downloadFailText) + ')';
    }
}
