// Stand-in for Butter Knife (view finder): obfuscated library build, no registry serves it
package butterknife.a;

import android.view.View;

public class b_2 {
    public View a(Object source, int id, String who) {
        View view = ((View) source).findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found");
        }
        return view;
    }

    // The cast to the field's type happens at the caller.
    @SuppressWarnings("unchecked")
    public <T> T a(View view, int id, String who) {
        return (T) view;
    }
}
