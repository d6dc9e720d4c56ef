/*
 * Locates classes through a ClassLoader by turning a ClassId or a class entry into a binary class
 * name and loading that class. The loaded class is wrapped in a ClassFileResult when a descriptor
 * can be built for it. Built-in metadata is read from bundled resources instead, and only for
 * names that carry the built-ins extension.
 */
package app.classpath;

import binary.ClassFileSource;

import builtins.ResourcePaths;
import builtins.ResourceStorage;

import constants.ClassFileExtensions;

import java.io.InputStream;

import model.ClassEntry;

import names.ClassId;
import names.DeviceStatus;

import text.StringReplacer;

import app.util.ClassLoaderUtils;

public final class ClassFileFinder implements ClassFileSource {

    public final ClassLoader classLoader;
    public final ResourceStorage resourceStorage;

    public ClassFileFinder(ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.resourceStorage = new ResourceStorage();
    }

    @Override
    public ClassFileResult findClass(ClassId classId) {
        // Nested class short names use dots, while the class loader expects '$'. For example,
        // Outer.Inner in package a.b becomes a.b.Outer$Inner, and in the root package it is just
        // Outer$Inner.
        String className = StringReplacer.replace(classId.shortName().asString(), '.', '$', false, 4);
        if (!classId.packageFqName().isRoot()) {
            className = classId.packageFqName() + "." + className;
        }
        return loadClassByName(className);
    }

    @Override
    public ClassFileResult findClassByDescriptor(ClassEntry classEntry) {
        DeviceStatus fqName = classEntry.fqName();
        String className = fqName == null ? null : fqName.asString();
        // An entry without a fully qualified name cannot be loaded, so the result is null.
        if (className == null) {
            return null;
        }
        return loadClassByName(className);
    }

    @Override
    public InputStream loadClassBytes(DeviceStatus fqName) {
        if (!fqName.hasExtension(ClassFileExtensions.BUILT_INS)) {
            // Any name without the built-ins extension gets null here rather than a resource read.
            return null;
        }
        return resourceStorage.read(ResourcePaths.INSTANCE.toPath(fqName));
    }

    public final ClassFileResult loadClassByName(String name) {
        Class clazz = ClassLoaderUtils.loadClassOrNull(classLoader, name);
        ClassFileResult.ClassFileResultImpl result = null;
        if (clazz != null) {
            ClassDescriptorFactory descriptor = ClassDescriptorFactory.fromClass(clazz);
            if (descriptor != null) {
                result = new ClassFileResult.ClassFileResultImpl(descriptor, null, 2);
            }
        }
        // Null covers two cases: a class the loader cannot find, and one for which
        // ClassDescriptorFactory builds no descriptor.
        return result;
    }
}
