/*
 * Exercises the menu screen and the guide, feedback, screen clock and agreement pages it opens,
 * all under Robolectric. Before each test, a local event server's address is committed to shared
 * preferences. Menu rows are checked by the intent each click starts, not by launching the target.
 * The guide is stepped through six pager pages and recreated mid-way. The clock is compared with
 * real time within a second. Feedback tests read what the server received. Agreement tests check
 * the URL loaded in the WebView and the toolbar title for two locales.
 */
package com.gardavex.gooddays.calcmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.home.HomeTestBase;
import com.gardavex.gooddays.stub.EventServer;
import com.gardavex.gooddays.ui.activity.AgreementActivity;
import com.gardavex.gooddays.ui.activity.FeedbackActivity;
import com.gardavex.gooddays.ui.activity.GuideActivity;
import com.gardavex.gooddays.ui.activity.MenuActivity;
import com.gardavex.gooddays.ui.activity.ScreenClockActivity;
import com.gardavex.gooddays.util.DateUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

    private EventServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The address is stored before any activity is built in a test, so each screen starts with
        // it in place.
        server = EventServer.start();
        context.getSharedPreferences("sharedPreferences", 0).edit().putString("event_server", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void idle() {
        // Runs each task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row, then names the started activity by its short class name, appending ':' and
     * the agreement_type extra when there is one. getNextStartedActivity removes the intent it
     * returns, so each call sees the intent from its own click. If the click starts nothing, the
     * intent is null and this throws.
     */
    private static String opened(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String type = intent.getStringExtra("agreement_type");
        // The short class name is relative to the package, hence the leading dot in the expected
        // values.
        return intent.getComponent().getShortClassName() + (type == null ? "" : ":" + type);
    }

    @Test
    public void menuShowsVersionAndOpensEachPage() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("version 1.0", text(menu, R.id.tv_app_version));
        assertEquals("How to use Good Days", text(menu, R.id.tv_guide_content));

        assertEquals(".ui.activity.GuideActivity", opened(menu, R.id.rl_guide));
        assertEquals(".ui.activity.FeedbackActivity", opened(menu, R.id.rl_feedback));
        // About us and the two policy links all open AgreementActivity, told apart only by the
        // extra.
        assertEquals(".ui.activity.AgreementActivity:about_us", opened(menu, R.id.rl_about_us));
        assertEquals(".ui.activity.AgreementActivity:privacy_policy", opened(menu, R.id.tv_privacy_policy));
        assertEquals(".ui.activity.AgreementActivity:service_agreement", opened(menu, R.id.tv_service_agreement));
    }

    @Test
    public void guideStepsThroughSixPagesAndClosesOnLast() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.vp_container);
        View next = guide.findViewById(R.id.btn_next);
        // Each round checks the current page and its help text, then taps next. The sixth tap, on
        // the last page, finishes the activity instead of moving on.
        for (int page = 0; page < 6; page++) {
            // Idling before each check lets the pager settle and create the page fragment that is
            // then found by its "f" + page tag.
            idle();
            assertEquals(page, pager.getCurrentItem());
            TextView help = guide.getSupportFragmentManager().findFragmentByTag("f" + page).requireView().findViewById(R.id.tv_help);
            assertEquals(guide.getString(stepText(page)), help.getText().toString());
            assertFalse(guide.isFinishing());
            next.performClick();
        }
        // After the last tap, the button shows the done label and the activity is finishing.
        assertEquals(guide.getString(R.string.guide_done), text(guide, R.id.btn_next));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guidePagesSurviveRecreation() {
        // Steps to page 1, then recreates the activity as on a configuration change. The new
        // instance must come back on page 1 with the second step's text.
        org.robolectric.android.controller.ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        controller.get().findViewById(R.id.btn_next).performClick();
        idle();
        GuideActivity guide = controller.recreate().get();
        idle();
        TextView help = guide.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.tv_help);
        assertEquals(guide.getString(R.string.guide_step_2), help.getText().toString());
    }

    private static int stepText(int page) {
        // Maps page 0 to 5 to its step text. Any other index throws
        // ArrayIndexOutOfBoundsException.
        return new int[]{R.string.guide_step_1, R.string.guide_step_2, R.string.guide_step_3,
                R.string.guide_step_4, R.string.guide_step_5, R.string.guide_step_6}[page];
    }

    @Test
    public void screenClockShowsTimeAndAdvances() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Clicking the guide's toolbar starts the clock screen. Robolectric only records a started
        // intent, so the test builds the activity from that intent itself.
        guide.findViewById(R.id.tl_toolbar).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        ScreenClockActivity clock = Robolectric.buildActivity(ScreenClockActivity.class, intent).setup().get();
        // now is read just after setup, so the shown time may trail or lead it by up to a second.
        LocalDateTime now = LocalDateTime.now();
        assertEquals(DateUtils.formatDateLocalized(clock, now.toLocalDate()), text(clock, R.id.tv_date));
        assertEquals(DateUtils.getWeekdayName(clock, now.toLocalDate()), text(clock, R.id.tv_week));
        String first = text(clock, R.id.tv_hour) + text(clock, R.id.tv_minutes) + text(clock, R.id.tv_seconds);
        assertTrue(Math.abs(Duration.between(now.withNano(0), clockTime(clock)).getSeconds()) <= 1);

        // Sleeps past one real second so the wall clock moves on. It then advances the looper a
        // second so work posted for one second later runs. The new reading must match real time
        // and differ from the first.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Math.abs(Duration.between(LocalDateTime.now().withNano(0), clockTime(clock)).getSeconds()) <= 1);
        assertFalse(first.equals(text(clock, R.id.tv_hour) + text(clock, R.id.tv_minutes) + text(clock, R.id.tv_seconds)));
    }

    private static LocalDateTime clockTime(Activity clock) {
        // Builds today's date-time from the shown hour, minute and second. Integer.parseInt
        // accepts a leading zero, as in "05", but throws on any non-digit text.
        return LocalDateTime.now().withHour(Integer.parseInt(text(clock, R.id.tv_hour)))
                .withMinute(Integer.parseInt(text(clock, R.id.tv_minutes)))
                .withSecond(Integer.parseInt(text(clock, R.id.tv_seconds))).withNano(0);
    }

    @Test
    public void feedbackReachesServerAndThanks() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.edt_content)).setText("Nice app");
        ((TextView) feedback.findViewById(R.id.edt_email)).setText("me@example.com");
        feedback.findViewById(R.id.btn_send).performClick();
        // The button is disabled within the click itself, before the looper runs anything.
        assertFalse(feedback.findViewById(R.id.btn_send).isEnabled());

        // 300 ms of looper time is enough for the form to be hidden and the thank-you panel shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, feedback.findViewById(R.id.sv_main).getVisibility());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.ll_feedback_thank).getVisibility());

        // Polls in real time for up to 100 × 50 ms (5 s). If no event arrives, get(0) throws.
        for (int i = 0; i < 100 && server.events.isEmpty(); i++) Thread.sleep(50);
        JSONObject event = new JSONObject(server.events.get(0));
        assertEquals(6, event.getInt("eventType"));
        // The remark starts with the content and the email joined by '/'. Only the start is
        // checked, because more text follows the last '/'.
        assertTrue(event.getString("remark").startsWith("Nice app/me@example.com/"));
    }

    @Test
    public void emptyFeedbackShowsHintAndSendsNothing() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_send).performClick();
        // Empty content gives the hint toast and leaves the button enabled, so the user can send
        // again.
        assertEquals(feedback.getString(R.string.feedback_content_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.findViewById(R.id.btn_send).isEnabled());
        // Gives both looper time and real time for any send to reach the server, then requires
        // that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        assertTrue(server.events.isEmpty());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.sv_main).getVisibility());
    }

    @Test
    public void rateLinkLabelOpensTheMarket() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.edt_content)).setText("Nice app");
        // Sending first shows the thank-you panel, which holds the rate label.
        feedback.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        HomeTestBase.tap(feedback.findViewById(R.id.tv_rate));
        Intent market = shadowOf(feedback).getNextStartedActivity();
        // The expected data URI is the market details page for this app's own package name.
        assertEquals("market://details?id=" + feedback.getPackageName(), market.getDataString());
    }

    @Test
    public void rateUsWithoutMarketShowsToast() {
        // checkActivities(true) makes startActivity throw when no activity can handle the intent,
        // as on a phone without an app market. The test expects the no-market toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_jump).performClick();
        assertEquals(feedback.getString(R.string.menu_there_is_no_app_market_in_your_phone), ShadowToast.getTextOfLatestToast());
    }

    private void checkAgreementPages(String language) {
        // Each row holds the agreement_type extra, the page name used in the URL and the expected
        // toolbar title.
        String[][] pages = {
                {"privacy_policy", "privacypolicy", context.getString(R.string.menu_privacy_policy)},
                {"service_agreement", "termsconditions", context.getString(R.string.menu_service_agreement)},
                {"about_us", "aboutus", context.getString(R.string.menu_about_us_title)}};
        for (String[] page : pages) {
            Intent intent = new Intent(context, AgreementActivity.class).putExtra("agreement_type", page[0]);
            AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            WebView web = agreement.findViewById(R.id.wv_web);
            // The loaded URL ends with the page name, a dash, the language code and .html, for
            // example privacypolicy-en.html.
            assertEquals("http://www.vendor.example/pt/" + page[1] + "-" + language + ".html", shadowOf(web).getLastLoadedUrl());
            assertEquals(page[2], ((Toolbar) agreement.findViewById(R.id.tl_toolbar)).getTitle().toString());
        }
    }

    @Test
    public void agreementPagesInEnglish() {
        checkAgreementPages("en");
    }

    /**
     * The zh qualifier runs the page under Chinese resources, so the language part of each URL
     * becomes zh.
     */
    @Test
    @Config(qualifiers = "zh")
    public void agreementPagesInChinese() {
        checkAgreementPages("zh");
    }
}
