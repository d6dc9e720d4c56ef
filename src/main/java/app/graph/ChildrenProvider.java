/*
 * Supplies tree children for class nodes. These are the subtypes of the node itself or, when built
 * with fromSupertypes, the subtypes of its supertype.
 */
package app.graph;

import collections.EmptyLists;

import descriptors.ClassNode;

import java.util.Collection;

import traversal.Tree;

public final class ChildrenProvider<N> implements Tree.ChildrenSource {

    public final boolean fromSupertypes;

    public ChildrenProvider(boolean fromSupertypes) {
        this.fromSupertypes = fromSupertypes;
    }

    @Override
    public Iterable getChildren(Object node) {
        ClassNode classNode = (ClassNode) node;
        if (fromSupertypes) {
            classNode = classNode == null ? null : classNode.getSupertype();
        }
        Collection children = classNode != null ? classNode.getSubtypes() : null;
        // A null node, a null supertype or null subtypes all give the empty list, so the traversal
        // never receives null.
        return children != null ? children : EmptyLists.EMPTY;
    }
}
