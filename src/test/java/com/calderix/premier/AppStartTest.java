/*
 * Checks what the application does on start: it saves this installation on the local server with
 * its channel list and initialises the image loader.
 */
package com.calderix.premier;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseInstallation;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Robolectric has created PremierApp from the manifest before the test runs. */
    @Test
    public void startSubscribesThisInstallationOnTheManifestServerAndSetsUpImages() throws Exception {
        final String where = "{\"installationId\":\""
                + ParseInstallation.getCurrentInstallation().getInstallationId() + "\"}";
        // The installation is saved in the background, so the main looper runs until the server
        // holds exactly one matching row.
        Harness.idleUntil(() -> Harness.rows("installations", where).length() == 1);
        JSONArray channels = Harness.rows("installations", where).getJSONObject(0).getJSONArray("channels");
        assertEquals("[\"\"]", channels.toString());
        // The image loader must be initialised before any list can show crests or photos.
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
