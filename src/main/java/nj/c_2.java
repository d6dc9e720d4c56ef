/*
 * Static holder for the process-wide b_2 instance in field a.
 */
package nj;

import org.jetbrains.annotations.NotNull;

public final class c_2 {
    public static b_2 a;

    @NotNull
    public static final c_2 b = new c_2();
}
