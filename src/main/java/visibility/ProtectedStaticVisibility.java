/*
 * Singleton c1_2 subtype named protected_static, passing true to the base constructor; b and c are
 * overridden but a is not, so its result comes from c1_2.
 */
package visibility;

import ge.b1_2;
import ge.c1_2;

public final class ProtectedStaticVisibility extends c1_2 {
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    @Override
    public String b() {
        return "protected/*protected static*/";
    }

    @Override
    public c1_2 c() {
        return b1_2.g_2.c;
    }

    public ProtectedStaticVisibility() {
        super("protected_static", true);
    }
}
