package automation2;

import runtime.Logger;

public final class TimeOption extends AutomationOption {
    public final String title;
    public final String from;
    public final String to;

    public TimeOption(String str, String str2, String str3) {
        super();
        this.title = str;
        this.from = str2;
        this.to = str3;
    }

    /**
     * Each set bit keeps a field from timeOption: 1 keeps title, 2 keeps from and 4 keeps to. A
     * clear bit takes the argument instead. With bit 1 clear the title is taken from str.
     * For example, mask 5 keeps title and to and replaces from.
     */
    public static TimeOption copy$default(TimeOption timeOption, String str, String str2, String str3, int i) {
        str = (i & 1) != 0 ? timeOption.title : str;
        if ((i & 2) != 0) {
            str2 = timeOption.from;
        }
        if ((i & 4) != 0) {
            str3 = timeOption.to;
        }
        return new TimeOption(str, str2, str3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeOption)) {
            return false;
        }
        TimeOption timeOption = (TimeOption) obj;
        if (!Logger.areEqual(this.title, timeOption.title) || !Logger.areEqual(this.from, timeOption.from) || !Logger.areEqual(this.to, timeOption.to)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // title must be non-null here. A null from or to counts as 0.
        int iHashCode = this.title.hashCode() * 31;
        String str = this.from;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.to;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sbCreate = new StringBuilder("TimeOption(from=");
        sbCreate.append(this.title);
        sbCreate.append(", start=");
        sbCreate.append((Object) this.from);
        sbCreate.append(", end=");
        return sbCreate.append(this.to).append(')').toString();
    }
}
