/*
 * Lets the user post a nickname and a message as one Parse Messages object. The nickname is
 * remembered in private shared preferences and prefilled next time. A tap on the button stores the
 * nickname, checks that both fields are filled, then saves in the background. The callback either
 * reports failure and keeps the screen open, or thanks the user, returns RESULT_OK to the caller
 * and closes.
 */
package com.calderix.premier.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.calderix.premier.R;

public class AddCommentActivity extends ActionBarActivity {

    private EditText nicknameEditText;
    private EditText messageEditText;
    private Button addCommentBtn;

    /**
     * Opened in onCreate and used by the click listener to store and restore the nickname.
     */
    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences(
                "com.brazil.seriea", Context.MODE_PRIVATE);

        nicknameEditText = (EditText)findViewById(R.id.nicknameTextView);
        // Empty when no nickname has ever been stored, so the field starts blank.
        String nickname = prefs.getString("nickname","");
        nicknameEditText.setText(nickname);
        messageEditText = (EditText)findViewById(R.id.messageTextView);
        // Created once per screen, so a retry after a failed save reuses the same object and put
        // overwrites both fields with the current text.
        final ParseObject message = new ParseObject("Messages");

        addCommentBtn = (Button)findViewById(R.id.addCommentButton);
        addCommentBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored before validation, so even an empty or rejected nickname replaces the
                // saved one.
                prefs.edit().putString("nickname",
                        nicknameEditText.getText().toString()).commit();
                // The nickname is checked first: with both fields empty only the nickname prompt
                // is shown.
                if (nicknameEditText.getText().toString().length() > 0) {
                    if (messageEditText.getText().toString().length() > 0) {
                        message.put("Nickname", nicknameEditText.getText().toString());
                        message.put("Message", messageEditText.getText().toString());
                        // The keyboard is hidden whatever the save outcome; only a saved comment
                        // is thanked for and returns RESULT_OK, a failed one stays to be sent again.
                        message.saveInBackground(new SaveCallback() {
                            public void done(ParseException e) {
                                InputMethodManager inputManager = (InputMethodManager)
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                if (e != null) {
                                    Toast.makeText(AddCommentActivity.this,"Comment not sent. Try again.",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(AddCommentActivity.this,"Thanks for you comment.",Toast.LENGTH_SHORT).show();
                                Intent returnIntent = new Intent();
                                // The empty intent carries no data; the caller learns only that a
                                // comment was saved.
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                        });
                    }
                    else
                    {
                        Toast.makeText(AddCommentActivity.this,"Write message.",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(AddCommentActivity.this,"Write your nickname.",Toast.LENGTH_SHORT).show();
                }




            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_comment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The Up arrow simply closes this screen; the call then still falls through to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
