/*
 * Lazy initializer behind OrgUserAdapter's sessionProvider: invoking it asks Koin's root scope for
 * the SessionManager that is bound by type.
 */
package app.org.detail;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import app.support.SessionManager;

// Resolves the SessionManager from the injection container on first access.
public final class SessionManagerInjectFunction extends Lambda implements Function0 {

  public final KoinComponent component;

  @Override
  public final Object invoke() {
    return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null);
  }

  /**
   * The qualifier and parameters are accepted but not kept, and the lookup passes null for both,
   * so only an unqualified binding can satisfy it.
   */
  public SessionManagerInjectFunction(KoinComponent component, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.component = component;
  }
}
