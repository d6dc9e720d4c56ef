/*
 * Wraps lazily loaded annotations but reports them as non-empty without calling the loader, so an
 * emptiness check on this object never runs it.
 */
package deserialized;

import annotations.TypeAnnotation;
import app.concurrent.Memoizer;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class LazyNonEmptyAnnotations extends LazyAnnotations {
    public LazyNonEmptyAnnotations(Memoizer memoizer, Function0<? extends List<? extends TypeAnnotation>> function0) {
        super(memoizer, function0);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
