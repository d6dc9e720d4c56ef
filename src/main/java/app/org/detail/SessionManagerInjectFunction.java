package app.org.detail;

import component.InjectionComponent;

import kotlin.jvm.functions.Function0;

import qualifier.InjectionQualifier;

import runtime.ClassReflection;
import runtime.KotlinLambda;

import scope.InjectionContext;

import app.support.SessionManager;

// Resolves the SessionManager from the injection container on first access.
public final class SessionManagerInjectFunction extends KotlinLambda implements Function0 {

  public final InjectionComponent component;

  @Override
  public final Object invoke() {
    // Always looks up in the root scope, with no qualifier and no parameters.
    return ((InjectionContext) component.getKoin().context).rootScope().get(ClassReflection.kotlinClass(SessionManager.class), null, null);
  }

  /**
   * The qualifier and parameters are not kept, so lookup never uses them.
   */
  public SessionManagerInjectFunction(InjectionComponent component, InjectionQualifier qualifier, Function0 parameters) {
    super(0);
    this.component = component;
  }
}
