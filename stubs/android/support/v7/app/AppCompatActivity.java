// Stand-in for the support library's activity base, with the shortened member names that the
// app calls. It hands on to android.app.Activity.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The action bar, or null where the window has none. */
    public a a() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }

    /** Navigates up when the manifest names a parent activity; says whether it did. */
    public boolean b() {
        return onNavigateUp();
    }
}
