/*
 * Finds classes for the reflection model by loading them from a ClassLoader and wrapping each one
 * found in ReflectedClass. Package providers are built from the package name alone.
 */
package app.classpath;

import finder.ClassFinder;

import java.util.Set;

import model.ClassEntry;
import model.PackageFragment;

import names.ClassId;
import names.DeviceStatus;

import reflection.PackageDataProvider;
import reflection.ReflectedClass;

import text.StringReplacer;

import app.util.ClassLoaderUtils;

public final class ClassLoaderFinder implements ClassFinder {
    public final ClassLoader classLoader;

    public ClassLoaderFinder(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public PackageFragment createPackageProvider(DeviceStatus packageFqName) {
        return new PackageDataProvider(packageFqName);
    }

    @Override
    public ClassEntry findClass(ClassFinderRequest request) {
        ClassId classId = request.classId;
        DeviceStatus packageFqName = classId.packageFqName();
        // Dots in a nested short name become '$', and the package prefix is left off for the root
        // package, so Outer.Inner in a.b loads as a.b.Outer$Inner.
        String className = StringReplacer.replace(classId.shortName().asString(), '.', '$', false, 4);
        String fullName = packageFqName.isRoot() ? className : packageFqName.asString() + "." + className;
        Class clazz = ClassLoaderUtils.loadClassOrNull(classLoader, fullName);
        // A class the loader cannot load gives null instead of an entry.
        return clazz != null ? new ReflectedClass(clazz) : null;
    }

    @Override
    public Set<String> getPackageClassNames(DeviceStatus packageFqName) {
        return null;
    }
}
