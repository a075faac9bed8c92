// Stand-in for Butter Knife (Unbinder): obfuscated library build, no registry serves it
package butterknife;

public interface Unbinder {
}
