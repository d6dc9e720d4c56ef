/*
 * Function called with the current input text that refreshes the activity's length counter, its
 * colour, and the clear button's visibility.
 */
package lanrinex;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.R;
import life.roehl.home.organization.config.LanriNexActivity;

import kotlin.jvm.internal.Lambda;

import androidx.core.content.ContextCompat;

public final class CharCounterUpdater extends Lambda<Unit> implements Function1<String, Unit> {
  public final LanriNexActivity activity;

  @Override
  public Unit invoke(String str) {
    TextView textView = this.activity.textLengthView;
    // Shows the length against a fixed limit of 20, e.g. "7/20".
    textView.setText(str.length() + "/20");
    // The colour changes only above the limit: 20 characters keep colorKeppel, 21 give
    // colorBurntSienna.
    textView.setTextColor(ContextCompat.getColor(textView.getContext(), str.length() > 20 ? R.color.colorBurntSienna : R.color.colorKeppel));
    // The clear button is hidden while the input is empty.
    this.activity.findViewById(R.id.image_cancel).setVisibility(str.length() == 0 ? View.GONE : View.VISIBLE);
    return Unit.INSTANCE;
  }

  public CharCounterUpdater(LanriNexActivity lanriNexActivity) {
    // Arity 1 for the Kotlin Lambda base.
    super(1);
    this.activity = lanriNexActivity;
  }
}
