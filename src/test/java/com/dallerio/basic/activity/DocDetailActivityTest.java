/*
 * Robolectric tests of the doctor detail page, run against ApiServer, which setUp starts on a free
 * port for each test and tearDown stops. Each test opens the activity through open, which pumps
 * the main looper until a name or a toast appears, because replies arrive asynchronously. Checks
 * read views by id, render grid cells fresh through their adapters, and tell the star images apart
 * by the drawable resource each was created from. Signing in means writing an id into the same
 * preferences ActivitySupport reads.
 */
package com.dallerio.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallerio.common.Constant;
import com.dallerio.healthjishui.R;
import com.dallerio.util.Utils;
import com.dallerio.view.dialog.AppointmentPaiban_Dialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DocDetailActivityTest {
    /**
     * The lit and unlit star images; the collect button's background is expected to use the same
     * pair.
     */
    private static final int YELLOW = R.mipmap.evaluateservice_xxhuang, GREY = R.mipmap.evaluateservice_xxhui;
    private HttpServer server;

    /** Starts the stub server and points the app at it. */
    static HttpServer startServer() throws Exception {
        // Port 0 makes the system pick a free port, so repeated runs don't clash.
        HttpServer server = stubs.ApiServer.start(0);
        // Both static URLs are rewritten to match the port; RetrofitManager reads BASE_URL
        // whenever a service is built.
        Constant.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Constant.ARE_APP_FILE = Constant.BASE_URL + "file/";
        return server;
    }

    /** Opens the page for a doctor and waits until it shows the doctor or a toast. */
    static DocDetailActivity open(String docid) {
        // setup() runs the lifecycle through resume before the wait begins.
        DocDetailActivity a = Robolectric.buildActivity(DocDetailActivity.class, new Intent().putExtra("docid", docid)).setup().get();
        // Either outcome ends the wait. A toast left by an earlier open in the same test also
        // counts, which is why loadErrorsShowAToast resets toasts before reopening.
        waitFor(() -> text(a, R.id.docname_tv).length() > 0 || getTextOfLatestToast() != null);
        return a;
    }

    static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of running due main-looper tasks and then parking 10 ms, about five
        // seconds in total; parking leaves time for the server and IO threads.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(10_000_000);
        }
        // Checks again after the loop so that a timeout fails the test instead of passing
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(DocDetailActivity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * Asks the adapter for a fresh view instead of reading laid-out children, so cells that are
     * not laid out still render.
     */
    private static String cell(DocDetailActivity a, int grid, int position) {
        GridView g = a.findViewById(grid);
        return text(g.getAdapter().getView(position, null, g));
    }

    /**
     * Robolectric records the resource id each drawable came from.
     */
    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void showsTheDoctor() {
        DocDetailActivity a = open("1");
        // keshijigou_tv is expected to join the title and the department with three spaces, so
        // "主任医师   心内科" is one field.
        assertEquals("张明 男 主任医师   心内科 市第一人民医院 高血压、冠心病 从事心内科临床工作二十年。", text(a, R.id.docname_tv) + " " + text(a, R.id.docsex_tv) + " "
                + text(a, R.id.keshijigou_tv) + " " + text(a, R.id.hspname_tv) + " " + text(a, R.id.yssc_tv) + " " + text(a, R.id.ysjj_tv));
        ViewGroup stars = a.findViewById(R.id.ratingbar);
        for (int i = 0; i < 5; i++) {
            // Doctor 1 is expected to show four lit stars and one grey.
            assertEquals(i < 4 ? YELLOW : GREY, res(((ImageView) stars.getChildAt(i)).getDrawable()));
        }
        // Not signed in, so the collect button shows but stays unlit.
        assertTrue(a.findViewById(R.id.share_btn).isShown());
        assertEquals(GREY, res(a.findViewById(R.id.share_btn).getBackground()));

        // Doctor 2's record is expected to give 女 and the 暂无 placeholder in both text fields.
        a = open("2");
        assertEquals("女 暂无 暂无", text(a, R.id.docsex_tv) + " " + text(a, R.id.yssc_tv) + " " + text(a, R.id.ysjj_tv));
    }

    @Test
    public void showsTheWeekAndItsSlots() {
        DocDetailActivity a = open("1");
        assertEquals("医生主页", text(a, R.id.title));
        // A blank first cell, then seven days starting today; slot-row position p lines up with
        // date cell p.
        assertEquals(8, ((GridView) a.findViewById(R.id.dateweek_gridview)).getCount());
        assertEquals("", cell(a, R.id.dateweek_gridview, 0));
        for (int i = 1; i < 8; i++) {
            LocalDate d = LocalDate.now().plusDays(i - 1);
            // Position 1 reads 今天. Others use getValue() % 7, which maps Sunday (7) to index 0
            // (日); Wednesday (3) gives 周三.
            String week = i == 1 ? "今天" : "周" + "日一二三四五六".charAt(d.getDayOfWeek().getValue() % 7);
            assertEquals(week + "\n" + d.format(DateTimeFormatter.ofPattern("MM-dd")), cell(a, R.id.dateweek_gridview, i));
        }
        // Position 0 of each slot row is its label; the rest are the states expected for each day.
        String[] am = {"上午", "约满", "", "预约", "", "", "预约"}, pm = {"下午", "", "约满", "", "", "预约", ""};
        for (int i = 0; i < 7; i++) {
            assertEquals(am[i] + pm[i], cell(a, R.id.shangwu_gridview, i) + cell(a, R.id.xiawu_gridview, i));
        }
    }

    @Test
    public void openSlotShowsItsColumnsDay() {
        DocDetailActivity a = open("1");
        GridView am = a.findViewById(R.id.shangwu_gridview), pm = a.findViewById(R.id.xiawu_gridview);
        // Clicking the label, a full slot or an empty slot must not open the slot dialog.
        for (int position = 0; position < 3; position++) {
            am.performItemClick(null, position, position);
        }
        // This also passes when no dialog exists at all, since null is an instance of nothing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppointmentPaiban_Dialog);
        // An open slot should show its column's date, then its weekday, then 上午; for example
        // "03-05  周三  上午".
        am.performItemClick(null, 3, 3);
        assertEquals(slot(a, 3) + "  上午", dialogText());
        // The afternoon row behaves the same way with 下午.
        pm.performItemClick(null, 5, 5);
        assertEquals(slot(a, 5) + "  下午", dialogText());
    }

    /** The date column's "MM-dd  weekday". */
    private static String slot(DocDetailActivity a, int position) {
        // Turns "周三\n03-05" into "03-05  周三".
        String[] cell = cell(a, R.id.dateweek_gridview, position).split("\n");
        return cell[1] + "  " + cell[0];
    }

    private static String dialogText() {
        // The content frame's first child is the dialog's only TextView.
        return text(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void signIn() {
        // commit() writes synchronously, so the next getUserInfo call sees "u1".
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("id", "u1").commit();
    }

    @Test
    public void collectsAndUncollectsWhenSignedIn() {
        signIn();
        // Signed in before opening, so the page loads as this user.
        View star = open("1").findViewById(R.id.share_btn);
        star.performClick();
        // The collect reply comes asynchronously, so the test waits for the star to turn yellow.
        waitFor(() -> res(star.getBackground()) == YELLOW);

        // A freshly opened page should also show the doctor as collected; the next click still
        // acts on the first page.
        assertEquals(YELLOW, res(open("1").findViewById(R.id.share_btn).getBackground()));
        // Clicking the lit star cancels, turning it grey again.
        star.performClick();
        waitFor(() -> res(star.getBackground()) == GREY);
    }

    @Test
    public void collectNeedsASignedInUser() {
        // Not signed in, a click should toast the sign-in message and leave the star grey.
        View star = open("1").findViewById(R.id.share_btn);
        star.performClick();
        waitFor(() -> getTextOfLatestToast() != null);
        assertEquals("please sign in first", getTextOfLatestToast());
        assertEquals(GREY, res(star.getBackground()));
    }

    @Test
    public void evaluateSendsToLoginOrToTheEvaluation() {
        DocDetailActivity a = open("1");
        // Without a user, evaluating should start LoginActivity and finish this page.
        a.findViewById(R.id.wypj_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        signIn();
        // Doctor 99 fails to load, so a click by a signed-in user must start nothing.
        a = open("99");
        a.findViewById(R.id.wypj_tv).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Signed in with a loaded doctor, evaluating should start DocEvaluateActivity with the
        // doctor's fields as string extras.
        a = open("1");
        a.findViewById(R.id.wypj_tv).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DocEvaluateActivity.class.getName(), i.getComponent().getClassName());
        String[] extras = {"docurl", "doc1.png", "docname", "张明", "idNo", "110101198001011234", "zhicheng", "主任医师",
                "keshi", "心内科", "hsp", "市第一人民医院", "docid", "1"};
        // Steps by two through the key/value pairs.
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k + 1], i.getStringExtra(extras[k]));
        }
    }

    @Test
    public void backFinishes() {
        DocDetailActivity a = open("1");
        a.findViewById(R.id.backImg).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void loadErrorsShowAToast() {
        // For a doctor the server doesn't know, the server's error text is expected as the toast.
        open("99");
        assertEquals("no such doctor", getTextOfLatestToast());
        // With the server stopped, the load fails to connect and should give the generic network
        // message. Resetting first stops the earlier toast from ending the wait.
        server.stop(0);
        ShadowToast.reset();
        open("1");
        assertEquals("网络不给力，请重新加载！", getTextOfLatestToast());
    }

    @Test
    public void sexFromIdNo() {
        // 18 digits, and the 17th is 3, which is odd, so 男.
        assertEquals("男", Utils.getSexFromIdNo("110101198001011234"));
        // The 17th digit is 2, which is even, so 女.
        assertEquals("女", Utils.getSexFromIdNo("110101198001011224"));
        // 15 digits; the last is 2, which is even.
        assertEquals("女", Utils.getSexFromIdNo("110101800101122"));
        assertEquals("", Utils.getSexFromIdNo(null));
    }

    @Test
    public void weekdaysAndNextDays() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // A trailing time is expected to be ignored; 2026-12-20 falls on a Sunday.
        assertEquals("周日", DocDetailActivity.getWeek("2026-12-20 10:00:00"));
        // An unparseable date is expected to fall back to today's weekday.
        assertEquals(DocDetailActivity.getWeek(f.format(new java.util.Date())), DocDetailActivity.getWeek("not a date"));
        // Adding one day crosses the month end: 31 January plus one is 1 February.
        assertEquals("2026-02-01", f.format(DocDetailActivity.getNextDay(f.parse("2026-01-31"), 1)));
    }
}
