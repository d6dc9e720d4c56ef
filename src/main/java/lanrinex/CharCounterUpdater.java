package lanrinex;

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
    String str2 = str;
    TextView textView = this.activity.textLengthView;
    if (textView == null) {
      textView = null;
    }
    // Shows the length against the 20-character limit, for example "25/20". The colour switches
    // once the length exceeds 20.
    textView.setText(str2.length() + "/20");
    textView.setTextColor(ContextCompat.getColor(textView.getContext(), str2.length() > 20 ? R.color.colorBurntSienna : R.color.colorKeppel));
    // 8 is View.GONE and 0 is View.VISIBLE, so the clear button is hidden while the input is
    // empty.
    this.activity.findViewById(R.id.image_cancel).setVisibility(str2.length() == 0 ? 8 : 0);
    return Unit.INSTANCE;
  }

  public CharCounterUpdater(LanriNexActivity lanriNexActivity) {
    super(1);
    this.activity = lanriNexActivity;
  }
}
