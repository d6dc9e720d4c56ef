/*
 * Supplies class data for classes found by reflection. The shared factory wraps each repository in
 * ModuleClassData, which hands the same repository back and reports SourceKind.NONE.
 */
package app.classpath;

import descriptors.SourceKind;

import model.Repository;

import reflection.ReflectedClassifier;

import app.repository.ClassDataProvider;
import app.repository.StoreHolder;

public final class ClassDataFactory implements ClassDataProvider {

    public static final ClassDataFactory instance = new ClassDataFactory();

    @Override
    public StoreHolder createClassData(Repository repository) {
        // The cast means only ReflectedClassifier repositories are accepted; any other Repository
        // throws ClassCastException.
        return new ModuleClassData((ReflectedClassifier) repository);
    }

    public static final class ModuleClassData implements StoreHolder {

        public final ReflectedClassifier reflectedClassifier;

        public ModuleClassData(ReflectedClassifier classifier) {
            this.reflectedClassifier = classifier;
        }

        @Override
        public SourceKind getKind() {
            return SourceKind.NONE;
        }

        @Override
        public Repository getRepository() {
            return reflectedClassifier;
        }

        @Override
        public String toString() {
            return ModuleClassData.class.getName() + ": " + reflectedClassifier;
        }
    }
}
