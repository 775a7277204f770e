// Stand-in for Icepick (not served): saves and restores a target's @State fields through the
// generated <class>$$Icepick injector of its class or nearest superclass that has one.
package icepick;

import android.os.Bundle;

public class Icepick {
    @SuppressWarnings("unchecked")
    static Injector.Object<java.lang.Object> injectorFor(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != java.lang.Object.class; c = c.getSuperclass()) {
            try {
                Class<?> injector = Class.forName(c.getName() + "$$Icepick", true, c.getClassLoader());
                return (Injector.Object<java.lang.Object>) injector.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // this class has no @State fields; look at its superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to inject state for " + clazz, e);
            }
        }
        return null;
    }

    public static void saveInstanceState(java.lang.Object target, Bundle state) {
        Injector.Object<java.lang.Object> injector = injectorFor(target.getClass());
        if (injector != null && state != null) injector.save(target, state);
    }

    public static void restoreInstanceState(java.lang.Object target, Bundle state) {
        Injector.Object<java.lang.Object> injector = injectorFor(target.getClass());
        if (injector != null) injector.restore(target, state);
    }
}
