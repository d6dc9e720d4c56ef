/*
 * Factory lambda that ignores both arguments and returns the module's context cast to Application,
 * throwing ClassCastException when it is not one.
 */
package di;

import android.app.Application;

import kotlin.jvm.functions.Function2;

import runtime.KotlinLambda;

public final class ApplicationFactory extends KotlinLambda implements Function2 {
  public final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    super(2);
    this.module = module;
  }

  @Override
  public Object invoke(Object it, Object params) {
    return (Application) module.context;
  }

}
