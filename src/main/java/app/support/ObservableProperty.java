/*
 * Kotlin property delegate for a View's fields: reads return the stored value, and a write of an
 * unequal value stores it, calls onChange with it and invalidates the view so it redraws.
 */
package app.support;

import android.view.View;

import kotlin.properties.ReadWriteProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

import runtime.Logger;

public final class ObservableProperty<T> implements ReadWriteProperty<Object, T> {
  public final Function1<T, Unit> onChange;
  public T value;

  public ObservableProperty(T defaultValue, Function1<? super T, Unit> onChange) {
    this.onChange = (Function1<T, Unit>) onChange;
    this.value = defaultValue;
  }

  public ObservableProperty(T defaultValue) {
    this(defaultValue, null);
  }

  public ObservableProperty(Object defaultValue, Function1 onChange, int mask) {
    this.onChange = null;
    this.value = (T) defaultValue;
  }

  @Override
  public void setValue(Object thisRef, KProperty<?> property, T newValue) {
    // The owning object must be a View; any other owner throws ClassCastException here.
    setValueAndInvalidate((View) thisRef, property, newValue);
  }

  @Override
  public T getValue(Object thisRef, KProperty<?> property) {
    return this.value;
  }

  /**
   * Equal values, as judged by Logger.areEqual, skip both listener and invalidate; the value is
   * stored before onChange runs, so the listener already sees it through getValue.
   */
  public void setValueAndInvalidate(View thisRef, KProperty<?> property, T newValue) {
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
