package visibility;

import ge.b1_2;
import ge.c1_2;

public final class PackageVisibility extends c1_2 {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    @Override
    public String b() {
        return "public/*package*/";
    }

    public PackageVisibility() {
        super("package", false);
    }

    @Override
    public Integer a(c1_2 visibility) {
        if (this == visibility) {
            return Integer.valueOf(0);
        }
        b1_2 visibilities = b1_2.a;
        // Returns 0 for itself, 1 for either b1_2.e_2.c or b1_2.f_2.c, and -1 otherwise, so it
        // never returns null.
        return visibility == b1_2.e_2.c || visibility == b1_2.f_2.c ? Integer.valueOf(1) : Integer.valueOf(-1);
    }

    @Override
    public c1_2 c() {
        return b1_2.g_2.c;
    }
}
