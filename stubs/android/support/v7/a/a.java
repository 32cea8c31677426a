/*
 * Stand-in for the support library's action bar, under the shrunk name the code calls. It hands
 * on to the framework's ActionBar.
 */
package android.support.v7.a;

import android.app.ActionBar;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the Up arrow, so android.R.id.home reaches onOptionsItemSelected. */
    public void b(boolean showHomeAsUp) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
