/*
 * Inflates the news layout and turns on the Up arrow; tapping Up finishes the activity and returns
 * to the screen that started it.
 */
package com.calderix.premier.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.calderix.premier.R;

/**
 * Hosts NewsTweetActivityFragment, a framework ListFragment, which its layout declares.
 */
public class NewsTweetActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_tweet);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The item still reaches the superclass, because no value is returned here.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
