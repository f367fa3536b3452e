/*
 * Stand-in for icepick.Icepick (Icepick): finds the injector of an object's class by name
 * (<Class>$$Icepick, the nearest one up the class hierarchy) and has it save or restore the @State fields.
 */
package icepick;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Icepick {
    private static final Injector.Object<java.lang.Object> NO_OP = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new LinkedHashMap<>();

    private Icepick() {
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> injectorFor(Class<?> cls) {
        Injector.Object<java.lang.Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.") || name.startsWith("kotlin.")) {
            return NO_OP;
        }
        try {
            injector = (Injector.Object<java.lang.Object>) Class.forName(name + "$$Icepick", true, cls.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            injector = injectorFor(cls.getSuperclass());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create the injector of " + name, e);
        }
        INJECTORS.put(cls, injector);
        return injector;
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).restore(target, state);
    }
}
