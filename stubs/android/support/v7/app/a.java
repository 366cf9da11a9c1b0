// Stand-in for the support library's action bar under its shortened name. It hands on to the
// framework's ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides home-as-up. */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** The display options. */
    public int a() {
        return bar.getDisplayOptions();
    }
}
