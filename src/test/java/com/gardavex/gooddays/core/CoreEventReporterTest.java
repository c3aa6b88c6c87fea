/*
 * Runs EventReporter against a local EventServer, whose address is stored in the shared
 * preferences before each test and which is closed after each test. The first test checks the
 * client id, then waits for one event to arrive as JSON and reads its fields. The second test
 * checks that the callback form reports success while the server answers and failure once the
 * server is closed.
 */
package com.gardavex.gooddays.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gardavex.gooddays.callback.SaveCallback;
import com.gardavex.gooddays.stub.EventServer;
import com.gardavex.gooddays.util.EventReporter;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EventReporter posts its JSON to the server named by the "event_server" setting. */
@RunWith(RobolectricTestRunner.class)
public class CoreEventReporterTest {
    @Rule public final FreshDatabaseRule fresh = new FreshDatabaseRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.start();
        // commit writes at once, so the address is in place before any report is sent.
        context.getSharedPreferences("sharedPreferences", 0).edit().putString("event_server", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void eventIsPostedAsJsonWithClientId() throws Exception {
        // Before saveUuid, the id reads as the text null rather than a Java null.
        assertEquals("null", EventReporter.getUuid(context));
        EventReporter.saveUuid(context);
        String clientId = EventReporter.getUuid(context);
        assertNotEquals("null", clientId);
        // The saved id is 15 digits with no leading zero.
        assertTrue(clientId.matches("[1-9]\\d{14}"));

        // Taken before the call so the event's timestamp can be checked as no older than the
        // report.
        long before = System.currentTimeMillis();
        EventReporter.reportEvent(context, 10, "Save");
        long deadline = System.currentTimeMillis() + 10000;
        // Reporting is asynchronous, so the server is polled every 20 ms for up to 10 seconds.
        while (server.events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, server.events.size());
        JSONObject event = new JSONObject(server.events.get(0));
        assertEquals(clientId, event.getString("userId"));
        assertEquals(10, event.getInt("eventType"));
        // Without a callback, the remark is the label, a fixed word and then the device model,
        // joined by slashes.
        assertEquals("Save/Google/" + android.os.Build.MODEL, event.getString("remark"));
        assertTrue(event.getLong("timeStamp") >= before);
    }

    @Test
    public void feedbackCallbackTellsSentFromUnreachable() throws Exception {
        // The queue has room for both results; poll waits up to 10 seconds and returns null on
        // timeout, which fails the comparison.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        SaveCallback callback = new SaveCallback() {
            @Override public void onSuccess() { results.add("sent"); }
            @Override public void onFailure() { results.add("failed"); }
        };
        EventReporter.reportEvent(context, 5, "text", callback);
        assertEquals("sent", results.poll(10, TimeUnit.SECONDS));
        // With a callback, the remark puts the device model before the fixed word.
        assertEquals("text/" + android.os.Build.MODEL + "/Google", new JSONObject(server.events.get(0)).getString("remark"));

        // Once the server is closed, the same report cannot connect and the callback gets
        // onFailure.
        server.close();
        EventReporter.reportEvent(context, 5, "text", callback);
        assertEquals("failed", results.poll(10, TimeUnit.SECONDS));
    }
}
