/*
 * Module lambda: applied to a ModuleSpec, it registers in the spec's root scope a Single
 * definition for Application whose factory returns this module's context, then returns Unit as a
 * Kotlin Function1 must.
 */
package di;

import android.app.Application;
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

public final class ApplicationModule extends KotlinLambda implements Function1 {
  public final Context context;

  public ApplicationModule(Context context) {
    super(1);
    this.context = context;
  }

  @Override
  public Object invoke(Object o) {
    ModuleSpec it = (ModuleSpec) o;
    // The factory keeps this module, so each resolution reads the context given to the
    // constructor.
    ApplicationFactory factory = new ApplicationFactory(this);
    ScopeRegistry registry = it.rootScope;
    DefinitionOptions options = it.makeOptions(false, false);
    EmptyLists secondaryTypes = EmptyLists.INSTANCE;
    // The definition is keyed by Application's Kotlin class and carries an empty secondary type
    // list.
    ComponentDefinition definition = new ComponentDefinition<>(registry,
                                         ClassReferences.getOrCreateKotlinClass(Application.class),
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
