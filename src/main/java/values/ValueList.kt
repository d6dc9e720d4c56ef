/*
 * Wraps value parameters; the factory returns the shared empty instance when the source has no
 * items.
 */
package values

import model.ValueParameter
import model.ValueSource

class ValueList(val values: List<ValueParameter>) {
  companion object ValueListFactory {
    val empty = ValueList(emptyList())

    fun create(source: ValueSource): ValueList =
      if (source.items.size == 0) empty else ValueList(source.items)
  }
}
