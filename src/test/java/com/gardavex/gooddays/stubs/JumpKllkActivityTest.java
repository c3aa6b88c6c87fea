/*
 * Starts the activity with the extras p, id, dl and bk, lets two seconds of main-looper time pass,
 * then checks the next activity intent started and whether the activity finishes.
 */
package com.gardavex.gooddays.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import com.ss.android.downloadlib.activity.JumpKllkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The ad SDK's market jump: with a package it opens a store or browser page, without one it only closes. */
@RunWith(RobolectricTestRunner.class)
public class JumpKllkActivityTest {

    private JumpKllkActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), JumpKllkActivity.class);
        JumpKllkActivity activity = Robolectric.buildActivity(JumpKllkActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withPackage_opensMarketPageAndFinishes() {
        JumpKllkActivity activity = start(new Intent().putExtra("p", "com.example.app").putExtra("id", 7L));
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withBrowserFlag_opensPageInGivenBrowser() {
        start(new Intent().putExtra("p", "com.example.app").putExtra("id", 7L)
                .putExtra("dl", true).putExtra("bk", "com.example.browser"));
        Intent browser = nextStarted();
        assertEquals("com.example.browser", browser.getPackage());
        assertTrue(browser.getDataString().startsWith("https://"));
        assertTrue(browser.getDataString().endsWith("pkg=com.example.app&dl=true"));
    }

    @Test
    public void withoutPackage_finishesWithoutJump() {
        JumpKllkActivity activity = start(new Intent().putExtra("id", 7L));
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }
}
