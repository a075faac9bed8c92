// Stand-in for Butter Knife (view binder contract): obfuscated library build, no registry serves it
package butterknife.a;

import butterknife.Unbinder;

public interface c_2<T> {
    Unbinder a(b_2 finder, T target, Object source);
}
