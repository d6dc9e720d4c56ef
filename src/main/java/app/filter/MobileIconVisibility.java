/*
 * Text-change handler for the mobile input: hides its clear icon when the text is empty and shows
 * it otherwise, then has the sheet re-evaluate the submit button.
 */
package app.filter;

import android.view.View;
import android.widget.ImageView;

import databinding.FragmentReplaceFilterBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class MobileIconVisibility extends Lambda implements Function1 {
    public final FragmentReplaceFilterBinding holder;
    public final ReplaceFilterDialogFragment fragment;

    @Override
    public Object invoke(Object text) {
        String it = (String) text;
        boolean isEmpty = it.length() == 0;

        ImageView iconView = (ImageView) holder.mobileClearIcon;
        iconView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // Runs on every change, so the submit state follows each keystroke.
        ReplaceFilterDialogFragment.updateSubmitButton(fragment);
        return Unit.INSTANCE;
    }

    public MobileIconVisibility(FragmentReplaceFilterBinding Kotlin_holder,
                                ReplaceFilterDialogFragment Kotlin_fragment) {
        // Arity 1 tells the Lambda base that this function takes one argument.
        super(1);
        holder = Kotlin_holder;
        fragment = Kotlin_fragment;
    }
}
