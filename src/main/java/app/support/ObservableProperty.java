package app.support;

import android.view.View;

import app.property.Property;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import metadata.PropertyReference;

import runtime.Logger;

public final class ObservableProperty<T> implements Property {
  public final Function1<T, Unit> onChange;
  public T value;

  public ObservableProperty(T defaultValue, Function1<? super T, Unit> onChange) {
    this.onChange = (Function1<T, Unit>) onChange;
    this.value = defaultValue;
  }

  /**
   * This overload never installs a listener. onChange and mask are not read.
   */
  public ObservableProperty(Object defaultValue, Function1 onChange, int mask) {
    this.onChange = null;
    this.value = (T) defaultValue;
  }

  @Override
  public void setValue(Object thisRef, PropertyReference property, Object newValue) {
    // thisRef must be a View, or the cast throws ClassCastException.
    setValueAndInvalidate((View) thisRef, property, (T) newValue);
  }

  @Override
  public Object getValue(Object thisRef, PropertyReference property) {
    return this.value;
  }

  public void setValueAndInvalidate(View thisRef, PropertyReference<?> property, T newValue) {
    // An equal value changes nothing: no listener call and no invalidate. The value is stored
    // before the listener runs, and invalidate comes last.
    if (!Logger.areEqual(this.value, newValue)) {
      this.value = newValue;
      Function1<T, Unit> listener = this.onChange;
      if (listener != null) {
        listener.invoke(newValue);
      }

      thisRef.invalidate();
    }
  }
}
