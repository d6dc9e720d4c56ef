/*
 * Creates typed flags tied to one Uri by boxing the default value and building a LongFlag or
 * BooleanFlag that holds this factory, the flag name and that default.
 */
package app.measurement;

import android.net.Uri;

import com.google.android.gms.internal.measurement.b1_2;

public final class FlagFactory {
    public final Uri uri;

    public FlagFactory(Uri uri) {
        this.uri = uri;
    }

    public final b1_2<Long> longFlag(String name, long value) {
        Long defVal = value;
        return new LongFlag(this, name, defVal);
    }

    public final b1_2<Boolean> booleanFlag(String name, boolean value) {
        Boolean defVal = value;
        return new BooleanFlag(this, name, defVal);
    }
}
