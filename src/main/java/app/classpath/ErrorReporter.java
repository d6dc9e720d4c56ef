/*
 * Reports class-hierarchy errors by throwing IllegalStateException, so either error stops the
 * caller at once. One shared instance is exposed.
 */
package app.classpath;

import descriptors.AssetContext;
import descriptors.ClassNode;

import app.device.state.HierarchyErrorHandler;

import java.util.List;

import runtime.Logger;

import strings.StringBuilders;

import structure.NamedClass;

public final class ErrorReporter implements HierarchyErrorHandler {

    public static final ErrorReporter instance = new ErrorReporter();

    @Override
    public void reportUninferableVisibility(ClassNode classNode) {
        throw new IllegalStateException(Logger.format("Cannot infer visibility for ", classNode));
    }

    @Override
    public void reportIncompleteHierarchy(AssetContext assetContext, List<String> unresolvedClasses) {
        // The assetContext is cast to NamedClass to get its name, and the message lists the
        // unresolved class names after that name.
        throw new IllegalStateException(StringBuilders.of("Incomplete hierarchy for class ")
                .append(((NamedClass) assetContext).getName())
                .append(", unresolved classes ")
                .append(unresolvedClasses)
                .toString());
    }
}
