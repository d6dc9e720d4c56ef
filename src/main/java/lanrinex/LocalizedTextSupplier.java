/*
 * Zero-argument function that returns the stored text passed through ChartScale.format, making
 * that call only when invoked.
 */
package lanrinex;

import kotlin.jvm.functions.Function0;

import chart.ChartScale;

import sd.Lambda;

public final class LocalizedTextSupplier extends Lambda implements Function0<String> {
  public final String text;

  @Override
  public String invoke() {
    return ChartScale.format(this.text);
  }

  public LocalizedTextSupplier(String str) {
    super(0);
    this.text = str;
  }
}
