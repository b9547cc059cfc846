/*
 * Robolectric tests of the comment screen against the local Parse server. Each test reaches the
 * screen as a user does, from the launcher menu, types into both fields and presses the button. It
 * then checks the toast, the activity result and the rows stored in "Messages". The setup empties
 * that class and resets its permissions, so rows saved or creates refused by one test do not carry
 * into the next.
 */
package com.calderix.premier;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calderix.premier.activities.AddCommentActivity;
import com.calderix.premier.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {

    private Intent intent;

    @Before
    public void openedFromTheLauncher() throws Exception {
        Harness.clear("Messages");
        // With null, every operation is allowed again, which undoes the refused create of an
        // earlier test.
        Harness.refuse("Messages", null);
        // The menu exists only once the launcher is set up, and launch returns after the matches
        // list has loaded.
        MainActivity main = Harness.launch(0, true);
        shadowOf(main).clickMenuItem(R.id.action_add_comment);
        // The intent is kept, so each open() builds the comment screen with exactly what the menu
        // item started.
        intent = shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void commentIsSavedAndTheNicknameKeptForNextTime() throws Exception {
        final AddCommentActivity activity = open();
        type(activity, R.id.nicknameTextView, "gooner");
        type(activity, R.id.messageTextView, "Great match!");
        activity.findViewById(R.id.addCommentButton).performClick();
        // Saving is asynchronous, and the screen finishes itself only after the save succeeds, so
        // this loop waits for that.
        Harness.idleUntil(activity::isFinishing);

        assertEquals("Thanks for you comment.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject saved = Harness.rows("classes/Messages", "{}").getJSONObject(0);
        assertEquals("gooner", saved.getString("Nickname"));
        assertEquals("Great match!", saved.getString("Message"));

        // A second, new activity shows the nickname, so the nickname outlives the activity
        // instance that saved it.
        assertEquals("gooner", ((EditText) open().findViewById(R.id.nicknameTextView)).getText().toString());
    }

    @Test
    public void emptyFieldsAreRefusedAndNothingIsSent() throws Exception {
        AddCommentActivity activity = open();
        type(activity, R.id.messageTextView, "No name");
        activity.findViewById(R.id.addCommentButton).performClick();
        assertEquals("Write your nickname.", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.nicknameTextView, "gooner");
        type(activity, R.id.messageTextView, "");
        activity.findViewById(R.id.addCommentButton).performClick();
        assertEquals("Write message.", ShadowToast.getTextOfLatestToast());

        // Zero rows shows that neither refused click reached the server.
        assertEquals(0, Harness.rows("classes/Messages", "{}").length());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCommentTheBackendRefusesIsNotThankedFor() throws Exception {
        Harness.refuse("Messages", "create");
        AddCommentActivity activity = open();
        type(activity, R.id.nicknameTextView, "gooner");
        type(activity, R.id.messageTextView, "Great match!");
        activity.findViewById(R.id.addCommentButton).performClick();
        // A refused create finishes nothing, so the test waits for any toast instead.
        Harness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Comment not sent. Try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private AddCommentActivity open() {
        // setup() takes the activity through create, start and resume, so its views can be found
        // at once.
        return Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int field, String text) {
        EditText editText = (EditText) activity.findViewById(field);
        // Robolectric reports the focus that a test gives, not the view's own.
        editText.requestFocus();
        shadowOf(activity).setCurrentFocus(editText);
        editText.setText(text);
    }
}
