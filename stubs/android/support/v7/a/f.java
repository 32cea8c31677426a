/*
 * Stand-in for the support library's activity with an action bar, under the shrunk name the
 * code calls. It hands on to the framework's Activity and its ActionBar.
 */
package android.support.v7.a;

import android.app.Activity;

public class f extends Activity {

    public a f() {
        return new a(getActionBar());
    }
}
