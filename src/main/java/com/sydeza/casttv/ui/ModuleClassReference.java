/*
 * Wraps a Java Class together with a module name, both checked to be non-null, and exposes the
 * class through JClassContainer.
 */
package com.sydeza.casttv.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleClassReference implements JClassContainer {
    private final Class jClass;
    private final String moduleName;

    @Override
    public Class getJClass() {
        return jClass;
    }

    public ModuleClassReference(Class jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    public boolean equals(Object other) {
        // Equality and hashing use only the class, so two references with the same class but
        // different module names are equal.
        return (other instanceof ModuleClassReference) && Intrinsics.areEqual(getJClass(), ((ModuleClassReference) other).getJClass());
    }

    public int hashCode() {
        return getJClass().hashCode();
    }

    public String toString() {
        // The printed form is the class's own toString followed by a fixed note.
        return getJClass() + " (Kotlin reflection is not available)";
    }
}
