/*
 * Builds a type parameter from a serialized proto description. The name, variance and reified flag
 * are resolved when the object is constructed, while upper bounds and annotations are produced
 * only when asked for. The constructor hands the binding's memoizer and class source to the base
 * class, along with a name looked up through the binding's device key. It keeps the binding and
 * proto for later lookups. Upper bounds come from the proto's inline list or, failing that, from
 * ids resolved through the binding's device filter, and each bound is then turned into a type by
 * the binding's type resolver.
 */
package deserialized;

import annotations.TypeTags;
import app.core.KotlinLambda;
import app.core.Logger;
import app.device.state.AnnotationSource;
import app.device.state.AutomationOptionsBinding;
import app.device.state.M001Bindings;
import app.device.state.TypeResolver;
import app.device.state.VarianceFlags;
import app.exceptions.IllegalBranchException;
import app.graph.ModuleHolder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import proto.ProtoType;
import proto.ProtoTypeParameter;
import types.AbstractTypeParameter;
import types.AnnotationOwner;
import types.ClassTypeSource;
import types.JavaType;
import types.KoinScopeResolver;
import types.SourceContext;
import types.TypeVariance;
import values.DeviceFilter;
import values.DeviceKey;

public final class DeserializedTypeParameter extends AbstractTypeParameter {
    public final AutomationOptionsBinding context;
    public final ProtoTypeParameter proto;
    public final LazyAnnotations annotations;

    public DeserializedTypeParameter(AutomationOptionsBinding automationOptionsBinding, ProtoTypeParameter protoTypeParameter, int i) {
        // Variance is converted by the static helper before the base constructor runs, and the
        // name string is resolved against the binding's device key rather than used raw.
        super(automationOptionsBinding.getMemoizer(), (ClassTypeSource) automationOptionsBinding.classSource, TypeTags.TypeTagKeys.EMPTY, KoinScopeResolver.resolveName((DeviceKey) automationOptionsBinding.deviceKey, protoTypeParameter.name), toVariance(protoTypeParameter.variance), protoTypeParameter.reified, i, AnnotationOwner.NONE, SourceContext.Default.INSTANCE);
        this.context = automationOptionsBinding;
        this.proto = protoTypeParameter;
        // Annotation loading is handed to LazyAnnotations together with the binding's memoizer
        // instead of being done during construction.
        this.annotations = new LazyAnnotations(automationOptionsBinding.getMemoizer(), new AnnotationsLoader());
    }

    // Maps the serialized variance onto the type system's variance.
    private static TypeVariance toVariance(ProtoTypeParameter.Variance variance) {
        // The proto variance's ordinal indexes a switch map. Slots mapped to 1, 2 and 3 become in,
        // out and invariant, and any other mapped value throws IllegalBranchException.
        switch (VarianceFlags.WhenMappings.VARIANCE_SWITCH_MAP[variance.ordinal()]) {
            case 1:
                return TypeVariance.IN_VARIANCE;
            case 2:
                return TypeVariance.OUT_VARIANCE;
            case 3:
                return TypeVariance.INVARIANT;
            default:
                throw new IllegalBranchException();
        }
    }

    @Override
    public void reportSupertypeCycles(JavaType javaType) {
        // A deserialized parameter is expected to have an acyclic supertype graph, so a reported
        // cycle fails hard instead of being recovered from.
        throw new IllegalStateException(Logger.format("There should be no cycles for deserialized type parameters, but found for: ", this));
    }

    @Override
    public List<JavaType> getUpperBounds() {
        ProtoTypeParameter protoTypeParameter = this.proto;
        DeviceFilter deviceFilter = (DeviceFilter) this.context.deviceFilter;
        List<ProtoType> upperBounds = protoTypeParameter.upperBounds;
        // An empty inline list is treated the same as an absent one, so the id list is consulted
        // next. For example, with no inline bounds and ids [3, 7], two items are fetched from the
        // device filter.
        if (upperBounds.isEmpty()) {
            upperBounds = null;
        }
        if (upperBounds == null) {
            List<Integer> upperBoundIds = protoTypeParameter.upperBoundIds;
            upperBounds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(upperBoundIds, 10));
            for (Integer num : upperBoundIds) {
                upperBounds.add(deviceFilter.getItem(num.intValue()));
            }
        }
        // When there are neither inline bounds nor ids, the result is a single bound: the module's
        // default type.
        if (upperBounds.isEmpty()) {
            return Collections.singletonList(ModuleHolder.get(this).getDefaultType());
        }
        TypeResolver typeResolver = (TypeResolver) this.context.typeResolver;
        // Resolved types keep the order of the proto bounds.
        ArrayList<JavaType> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(upperBounds, 10));
        Iterator<ProtoType> it = upperBounds.iterator();
        while (it.hasNext()) {
            arrayList.add(typeResolver.resolve(it.next()));
        }
        return arrayList;
    }

    @Override
    public TypeTags getAnnotations() {
        return this.annotations;
    }

    private final class AnnotationsLoader extends KotlinLambda implements Function0 {
        AnnotationsLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            DeserializedTypeParameter deserializedTypeParameter = DeserializedTypeParameter.this;
            AutomationOptionsBinding context = deserializedTypeParameter.context;
            // The annotation source is queried with this parameter's proto and the binding's
            // device key, and the result is copied into a List.
            return CollectionsKt.toList(((AnnotationSource) ((M001Bindings) context.bindings).annotationSource).load(deserializedTypeParameter.proto, (DeviceKey) context.deviceKey));
        }
    }
}
