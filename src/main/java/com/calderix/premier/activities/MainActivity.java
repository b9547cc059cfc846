/*
 * Launcher activity that keeps one list fragment in R.id.container at a time. On a fresh start it
 * shows the matches list, and each action-bar item either swaps that container through show or
 * starts the news or comment activity on top of it. None of the swaps is added to the back stack,
 * so Back does not step through the lists already shown.
 */
package com.calderix.premier.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.calderix.premier.R;
import com.calderix.premier.fragments.MatchesFragment;
import com.calderix.premier.fragments.MoreAppsActivityFragment;
import com.calderix.premier.fragments.TablesFragment;
import com.calderix.premier.fragments.TeamsFragment;
import com.calderix.premier.fragments.TopscorrersFragment;

/**
 * Launcher screen: shows Matches first and switches to the other lists from its action-bar menu;
 * News and Add comment open screens of their own.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its shown fragment back from the fragment manager.
        if (savedInstanceState == null) {
            show(MatchesFragment.newInstance(null));
        }
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment the container held. commit only queues the
        // transaction, so the new fragment's views exist once the main looper runs it; the tests
        // call executePendingTransactions for that reason.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each list item builds a new fragment, even when the same list is already shown, so its
        // data loads again. Ids not matched here, such as home, fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_matches:
                show(MatchesFragment.newInstance(null));
                return true;
            case R.id.action_table:
                show(TablesFragment.newInstance(null));
                return true;
            case R.id.action_teams:
                show(TeamsFragment.newInstance(null));
                return true;
            case R.id.action_top_scorers:
                show(TopscorrersFragment.newInstance(null));
                return true;
            case R.id.action_more_apps:
                show(new MoreAppsActivityFragment());
                return true;
            case R.id.action_news:
                // The launcher stays underneath with its current fragment, so finishing the
                // started activity returns to the list the user left.
                startActivity(new Intent(this, NewsTweetActivity.class));
                return true;
            case R.id.action_add_comment:
                startActivity(new Intent(this, AddCommentActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
