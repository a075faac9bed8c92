// Stand-in for Butter Knife (entry point): obfuscated library build, no registry serves it
package butterknife;

import android.view.View;

import butterknife.a.b_2;
import butterknife.a.c_2;

public final class ButterKnife {
    private static final b_2 FINDER = new b_2();

    private ButterKnife() {
    }

    // Runs the generated <class>$$ViewBinder of the target's class, or of its nearest superclass that has one.
    @SuppressWarnings("unchecked")
    public static Unbinder a(Object target, View source) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            Class<?> binder;
            try {
                binder = Class.forName(c.getName() + "$$ViewBinder", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return ((c_2<Object>) binder.getDeclaredConstructor().newInstance()).a(FINDER, target, source);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create view binder " + binder.getName(), e);
            }
        }
        throw new IllegalStateException("No view binder for " + target.getClass().getName());
    }
}
