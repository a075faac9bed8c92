// Stand-in for Butter Knife (@OnClick marker): obfuscated library build, no registry serves it
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface OnClick {
}
