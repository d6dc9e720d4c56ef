/*
 * Comparable element that reports its number, an e2_2 descriptor and whether it is packed.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.e2_2;

public interface Orderable<T extends Orderable<T>> extends Comparable<T> {
    int getNumber();

    e2_2 getFieldDescriptor();

    boolean isPacked();
}
