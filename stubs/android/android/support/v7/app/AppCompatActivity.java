/*
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: an r7
 * FragmentActivity whose support action bar hands on to the framework's.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
