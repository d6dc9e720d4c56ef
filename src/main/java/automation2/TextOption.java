/*
 * Value type for a list option with a title and a detail line, equal to another only when both
 * fields match. OptionsAdapter draws it as a plain row whose check mark follows the selection's
 * title.
 */
package automation2;

import runtime.Logger;

public final class TextOption extends AutomationOption {
    public final String title;
    public final String detail;

    public TextOption(String str, String str2) {
        super();
        this.title = str;
        this.detail = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextOption)) {
            return false;
        }
        TextOption textOption = (TextOption) obj;
        if (!Logger.areEqual(this.title, textOption.title) || !Logger.areEqual(this.detail, textOption.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the title hash plus the detail hash, consistent with equals; both
        // fields must be non-null here.
        return this.detail.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbCreate = new StringBuilder("TextOption(title=");
        sbCreate.append(this.title);
        sbCreate.append(", detail=");
        return sbCreate.append(this.detail).append(')').toString();
    }
}
