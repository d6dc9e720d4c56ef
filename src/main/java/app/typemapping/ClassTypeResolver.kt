/*
 * Computes the type of a class literal: the built-in class-literal class applied to a single type
 * argument. A request either carries a local class type directly or names a class by id with an
 * array depth. For a named class, the class is looked up and its declared type is wrapped in one
 * invariant array type per dimension. An unresolved id yields an error type instead of an
 * exception. Both secondary constructors funnel into a `NormalClassRequest`.
 */
package app.typemapping

import app.builtins.ClassFileExtensions.KnownClassNames
import app.descriptors.ClassFinder
import app.descriptors.TypeContext
import app.names.ClassId
import app.tags.TypeTags
import app.types.ErrorTypes
import app.types.JavaType
import app.types.TypeFactory
import app.types.TypeProjection
import app.types.TypeVariance
import app.typeutils.TypeUtils

class ClassTypeResolver(private val request: ResolveRequest) : TypeResolverBase<ClassTypeResolver.ResolveRequest>(request) {

    /**
     * Being sealed lets the `when` in `computeType` cover both subtypes without an `else` branch.
     */
    sealed class ResolveRequest {
        data class LocalClassRequest(val type: JavaType) : ResolveRequest() {
            /**
             * Replaces the data-class default text, so the printed name reads `LocalClass` rather
             * than the class name.
             */
            override fun toString(): String = "LocalClass(type=$type)"
        }

        data class NormalClassRequest(val value: ClassLiteralValue) : ResolveRequest() {
            override fun toString(): String = "NormalClass(value=$value)"
        }
    }

    constructor(value: ClassLiteralValue) : this(ResolveRequest.NormalClassRequest(value))
    constructor(classId: ClassId, arrayDimensions: Int) : this(ClassLiteralValue(classId, arrayDimensions))

    override fun computeType(context: TypeContext): JavaType {
        // `!!` throws if the built-ins do not contain the class-literal class, since the result
        // type cannot be formed without it.
        val classDescriptor = context.builtIns().findBuiltInClass(KnownClassNames.classLiteral.asFqName())!!
        val classArgType: JavaType = when (val request = request) {
            is ResolveRequest.LocalClassRequest -> request.type
            is ResolveRequest.NormalClassRequest -> {
                val (classId, arrayDimensions) = request.value
                val typeDeclaration = ClassFinder.findClass(context, classId)
                if (typeDeclaration == null) {
                    // The message records both the class id and the requested array depth.
                    ErrorTypes.errorType("Unresolved type: $classId (arrayDimensions=$arrayDimensions)")
                } else {
                    var arrayType = TypeUtils.toJavaType(typeDeclaration.declaredType())
                    // Wraps from the inside out: `String` with two dimensions becomes
                    // `Array<String>`, then `Array<Array<String>>`. A depth of 0 or below leaves
                    // the type unwrapped because the range is empty.
                    for (i in 0 until arrayDimensions) {
                        arrayType = context.builtIns().arrayType(TypeVariance.INVARIANT, arrayType)
                    }
                    arrayType
                }
            }
        }

        // The result carries no tags and exactly one projection, the argument type computed above.
        return TypeFactory.create(
            TypeTags.EMPTY,
            classDescriptor,
            listOf(TypeProjection(classArgType)),
        )
    }
}
