/*
 * Factory lambda that ignores both arguments and returns its module's context as is.
 */
package di;

import kotlin.jvm.functions.Function2;

import runtime.KotlinLambda;

public final class ContextFactory extends KotlinLambda implements Function2 {
  public final ContextModule module;

  public ContextFactory(ContextModule module) {
    super(2);
    this.module = module;
  }

  @Override
  public Object invoke(Object it, Object params) {
    return module.context;
  }

}
