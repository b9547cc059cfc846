package com.calderix.premier;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.calderix.premier.activities.MainActivity;

import com.parse.ParseObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' access to the local Parse server (stubs/parse-server), to the app as a user starts it,
 * and to the main looper, where Parse hands its callbacks.
 */
public final class Harness {

    /**
     * Every request the harness sends goes to the local server under this path.
     */
    private static final String SERVER = "http://localhost:1337/parse/";
    /** The master key of stubs/parse-server/config.json; the app itself never uses it. */
    private static final String MASTER_KEY = "local-master-key";

    /** Empties the classes a test uses, so that it sees its own rows alone. */
    public static void clear(String... classNames) throws Exception {
        for (String className : classNames) {
            // Removes the rows only; permissions set by refuse stay until refuse is called again.
            request("DELETE", "purge/" + className, null, null);
        }
    }

    /** Saves one row through the Parse SDK, as keys and values in turn. */
    public static void put(String className, Object... keysAndValues) throws Exception {
        // Keys must be Strings and the list must have even length, or the cast or index fails.
        // save() blocks, so the row is stored when this returns.
        ParseObject row = new ParseObject(className);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        row.save();
    }

    /** The rows at a path ("classes/..." or "installations") that match a where clause, as stored. */
    public static JSONArray rows(String path, String where) throws Exception {
        // The where clause is JSON and is URL-encoded into the query. The server answers with the
        // matching rows under "results".
        String query = "?where=" + URLEncoder.encode(where, "UTF-8");
        return new JSONObject(request("GET", path + query, null, null)).getJSONArray("results");
    }

    /**
     * Uploads a one-pixel picture as the backend's owner does (the app only reads files), and gives
     * it in the form a row holds it.
     */
    public static JSONObject image() throws Exception {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8"
                + "z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // The upload answer carries the file's name and address. Adding __type File gives the
        // shape a row stores for a file.
        return new JSONObject(request("POST", "files/crest.png", png, null)).put("__type", "File");
    }

    /** Lets nobody but the master key do one operation on a class; with null, everybody all again. */
    public static void refuse(String className, String operation) throws Exception {
        JSONObject permissions = new JSONObject();
        // The refused operation gets an empty map, which grants it to nobody; every other
        // operation is open to everyone. The master key passes either way.
        for (String each : new String[] {"find", "count", "get", "create", "update", "delete", "addField"}) {
            permissions.put(each, each.equals(operation) ? new JSONObject() : new JSONObject().put("*", true));
        }
        byte[] schema = new JSONObject().put("classLevelPermissions", permissions).toString().getBytes("UTF-8");
        // POST creates the class schema. When the class already exists, the server answers with an
        // error status, getInputStream throws, and PUT updates the existing schema instead.
        try {
            request("POST", "schemas/" + className, schema, "application/json");
        } catch (IOException classExists) {
            request("PUT", "schemas/" + className, schema, "application/json");
        }
    }

    /** Detaches and attaches the launcher's shown fragment, as a return from the back stack does. */
    public static void recreateView(MainActivity activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.container);
        // commitNow applies each step at once. Detaching destroys the view and attaching builds it
        // again while the fragment instance lives on.
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
    }

    /** Runs the main looper until the condition holds, for 20 seconds at most. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any idling, so one that already holds returns at once.
        // Each pass advances the looper by 50 ms and also sleeps 20 ms of real time, so answers
        // from background threads can reach the looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a second, so that answers still on their way arrive. */
    public static void settle() throws Exception {
        long until = System.currentTimeMillis() + 1000;
        // until is final so the lambda can read it; the loop runs for about 1000 ms of real time.
        idleUntil(() -> System.currentTimeMillis() > until);
    }

    /**
     * Starts the app from its launcher activity with the given "Selection" row, and waits until
     * Matches, its first screen, has loaded.
     */
    public static MainActivity launch(int round, boolean images) throws Exception {
        // Exactly one Selection row exists at start. Its Number is the spinner position, so
        // launch(1, ...) selects "2. Round"; Images feeds PremierApp.isImagesActive.
        clear("Selection");
        put("Selection", "Number", round, "Images", images);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntilGone(activity, R.id.progressBarMatches);
        return activity;
    }

    /** Opens a screen from the launcher's menu and waits until its progress bar is gone. */
    public static void open(MainActivity activity, int menuItem, int progressBar) throws Exception {
        shadowOf(activity).clickMenuItem(menuItem);
        // Runs the menu's pending replace first. Tables and Teams share progressBarTeams, so
        // without this the wait could end on the previous screen's bar.
        activity.getSupportFragmentManager().executePendingTransactions();
        waitUntilGone(activity, progressBar);
    }

    public static void waitUntilGone(Activity activity, int viewId) throws Exception {
        // A view that is not inflated yet counts as not gone.
        idleUntil(() -> activity.findViewById(viewId) != null
                && activity.findViewById(viewId).getVisibility() == View.GONE);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The master key passes class permissions. An error status makes getInputStream throw
     * IOException, which refuse relies on.
     */
    private static String request(String method, String path, byte[] body, String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", Constants.parseApplicationId);
        connection.setRequestProperty("X-Parse-Master-Key", MASTER_KEY);
        if (type != null) {
            connection.setRequestProperty("Content-Type", type);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            return answer.toString("UTF-8");
        }
    }
}
