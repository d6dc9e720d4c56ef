package login.support;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.binding.FragmentGlobalLoginBinding;
import kotlin.jvm.internal.Lambda;

/**
 * ErrorVisibilityUpdater.
 *
 * <p>Shows the password error view while the error message is not empty.</p>
 */
public final class ErrorVisibilityUpdater
        extends Lambda<Unit>
        implements Function1<String, Unit> {

    public final FragmentGlobalLoginBinding binding;

    public ErrorVisibilityUpdater(FragmentGlobalLoginBinding binding) {
        super(1);
        this.binding = binding;
    }

    /**
     * errorMessage must not be null, because length() is called on it directly.
     */
    @Override
    public Unit invoke(String errorMessage) {
        // if errorMessage.length > 0 -> visible, else gone
        binding.passwordErrorView.setVisibility(
                errorMessage.length() > 0
                        ? View.VISIBLE
                        : View.GONE
        );
        // Unit is returned because this class implements Kotlin's Function1.
        return Unit.INSTANCE;
    }
}
