/*
 * Stand-in for the support library's Fragment, under the shrunk names the code calls and
 * overrides. It hands on to the framework's android.app.Fragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class l extends Fragment {

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    /** onPause. */
    public void p() {
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** onRequestPermissionsResult. */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** getActivity. */
    public final Activity g() {
        return getActivity();
    }

    /** startActivity. */
    public final void a(Intent intent) {
        startActivity(intent);
    }

    /** getString. */
    public final String a(int resId) {
        return getString(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return a(inflater, parent, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        p();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }
}
