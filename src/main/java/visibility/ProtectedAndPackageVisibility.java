/*
 * Singleton c1_2 subtype named protected_and_package, passing true to the base constructor; unlike
 * PackageVisibility, its a method can return null.
 */
package visibility;

import ge.b1_2;
import ge.c1_2;

import sd.h_2;

public final class ProtectedAndPackageVisibility extends c1_2 {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    @Override
    public String b() {
        return "protected/*protected and package*/";
    }

    @Override
    public c1_2 c() {
        return b1_2.g_2.c;
    }

    public ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }

    @Override
    public Integer a(c1_2 visibility) {
        // The identity test goes through h_2.a rather than a reference check, and a match gives 0.
        boolean same = h_2.a(this, visibility);
        if (same) {
            return Integer.valueOf(0);
        } else if (visibility == b1_2.b_2.c) {
            // Callers must check for null before unboxing, or b1_2.b_2.c causes a
            // NullPointerException.
            return null;
        } else {
            b1_2 visibilities = b1_2.a;
            // Other inputs rank the same way as in PackageVisibility: 1 for b1_2.e_2.c or
            // b1_2.f_2.c, else -1.
            return visibility == b1_2.e_2.c || visibility == b1_2.f_2.c ? Integer.valueOf(1) : Integer.valueOf(-1);
        }
    }
}
