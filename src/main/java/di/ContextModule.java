/*
 * Applied to a ModuleSpec, registers in its root scope a Single definition keyed by Context's
 * Kotlin class, with a ContextFactory that returns the context given to this module's constructor;
 * it mirrors ApplicationModule for the Context type.
 */
package di;

import android.content.Context;

import collections.EmptyLists;

import definition.ComponentDefinition;
import definition.DefinitionKind;
import definition.DefinitionOptions;

import dsl.ModuleSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.ClassReferences;
import runtime.KotlinLambda;

import scope.ScopeRegistry;

public final class ContextModule extends KotlinLambda implements Function1 {
  public final Context context;

  public ContextModule(Context context) {
    super(1);
    this.context = context;
  }

  @Override
  public Object invoke(Object o) {
    ModuleSpec it = (ModuleSpec) o;
    ContextFactory factory = new ContextFactory(this);
    ScopeRegistry registry = it.rootScope;
    DefinitionOptions options = it.makeOptions(false, false);
    EmptyLists secondaryTypes = EmptyLists.INSTANCE;
    ComponentDefinition definition = new ComponentDefinition<>(registry,
            ClassReferences.getOrCreateKotlinClass(Context.class),
            null,
            factory,
            DefinitionKind.Single,
            secondaryTypes,
            options,
            null,
            null,
            384);

    ScopeRegistry.register(registry, definition, false, 2);
    return Unit.INSTANCE;
  }
}
