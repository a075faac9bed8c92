// Stand-in for Butter Knife (click listener base): obfuscated library build, no registry serves it
package butterknife.a;

import android.view.View;

public abstract class a_2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
