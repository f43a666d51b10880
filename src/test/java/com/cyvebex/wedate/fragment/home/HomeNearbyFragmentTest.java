/*
 * Robolectric tests drive the home screen's nearby page against the test server reached through
 * AppTestSupport. Each test registers users with a name, sex and place by posting to the server,
 * fakes the phone's GPS fix, starts HomeActivity and then polls with waitFor until the
 * RecyclerView rows show the expected names and distances. start sets the fix in the shadow
 * LocationManager before the activity is built. page idles the main looper and then reads the page
 * inside the HomeFragment's R.id.frame. text returns null until a row has a view holder, so
 * waitFor keeps polling until the list has loaded.
 */
package com.cyvebex.wedate.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNearbyFragmentTest {

    @Test
    public void nearestFirstWithDistanceAndSexFilter() throws Exception {
        // Everyone is at longitude 100.0 and differs from the phone's 45.0 only in latitude. At
        // about 111 km per degree, 0.009°, 0.027° and 0.045° give the 1.00, 3.00 and 5.00 km rows.
        // Genders 1 and 0 feed the sex filter below.
        person("13900050101", "p5近邻", 1, 45.009, 100.0);
        person("13900050102", "p5远邻", 1, 45.045, 100.0);
        person("13900050103", "p5中邻", 0, 45.027, 100.0);
        // The viewer's token is kept for the direct server query after the UI checks.
        String token = signIn("13900050104").get("token").getAsString();
        View page = openNearby(45.0, 100.0);
        RecyclerView rcl = page.findViewById(R.id.rcl);
        // The list fills asynchronously, so the test polls for row 0 before asserting the other
        // rows in order.
        waitFor(() -> "p5近邻".equals(text(rcl, 0, R.id.tv_name)));
        assertEquals("1.00km", text(rcl, 0, R.id.tv_distance));
        assertEquals("p5中邻", text(rcl, 1, R.id.tv_name));
        assertEquals("3.00km", text(rcl, 1, R.id.tv_distance));
        assertEquals("p5远邻", text(rcl, 2, R.id.tv_name));
        assertEquals("5.00km", text(rcl, 2, R.id.tv_distance));
        // The home screen sent the place to the server too (code 39): distances without lat/lng in the request.
        JsonObject reply = post("/api/user/getUserListByNearBy", "{\"keyWord\":\"p5远邻\"}", token);
        // 5.0 is the 0.045° latitude gap between the phone's fix and 远邻, allowed to differ by 0.01
        // km.
        assertEquals(5.0, reply.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("distance").getAsDouble(), 0.01);

        page.findViewById(R.id.rl_filter).performClick();
        View filter = latestPopup();
        // The boy option keeps gender 1 only. 中邻 (gender 0) drops out, 远邻 moves up from row 2 to
        // row 1, and 近邻 stays first.
        filter.findViewById(R.id.ll_filtrate_boy).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "p5远邻".equals(text(rcl, 1, R.id.tv_name)));
        assertEquals("p5近邻", text(rcl, 0, R.id.tv_name));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        long id = person("13900050111", "p5关注邻", 1, 46.001, 101.0).get("id").getAsLong();
        String token = signIn("13900050112").get("token").getAsString();
        RecyclerView rcl = openNearby(46.0, 101.0).findViewById(R.id.rcl);
        waitFor(() -> "p5关注邻".equals(text(rcl, 0, R.id.tv_name)));

        // The star in the first row, which both follows and unfollows.
        ImageView star = row(rcl, 0).findViewById(R.id.img_collection);
        star.performClick();
        // The drawable's source resource switches to img_colloction_y after the follow. following
        // then checks that the server holds exactly one follow of this person, and none after the
        // second tap.
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.img_colloction_y);
        assertEquals(1, following(token, id));
        star.performClick();
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.img_collection);
        assertEquals(0, following(token, id));
    }

    @Test
    public void firstStartListsNearestFirstOnceLocationIsAllowed() throws Exception {
        // At 0.009° and 0.027° north of the fix, these two land at 1.00 km and 3.00 km.
        person("13900050121", "p5首近", 1, 47.009, 102.0);
        person("13900050122", "p5首远", 1, 47.027, 102.0);
        signIn("13900050123");
        HomeActivity activity = start(47.0, 102.0);
        RecyclerView rcl = page(activity).findViewById(R.id.rcl);
        // Location is not granted yet, so this only waits for some rows to load. Nearest-first
        // order is checked only after the grant.
        waitFor(() -> rcl.getAdapter().getItemCount() > 0);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // The grant is set in the shadow application first. Then the activity's result callback is
        // called directly with every result granted, as the system dialog would do.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(300, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "p5首近".equals(text(rcl, 0, R.id.tv_name)));
        assertEquals("1.00km", text(rcl, 0, R.id.tv_distance));
        assertEquals("p5首远", text(rcl, 1, R.id.tv_name));
        assertEquals("3.00km", text(rcl, 1, R.id.tv_distance));
    }

    @Test
    public void hiddenFromHomeLeavesNearbyAndRecommendUntilShownAgain() throws Exception {
        // Both users are at longitude 103.0, the hidden one 1 km away and the visible one 3 km
        // away, and the hidden one posts second. Once shown again, the hidden user is expected
        // first on both pages.
        postingPerson("13900050131", "p5可见", 48.027);
        String hidden = postingPerson("13900050132", "p5隐身", 48.009);
        // openSwitch is set to 0 before the viewer's activity starts, so both pages first load
        // without this user.
        post("/api/user/modifyUserInfo", "{\"openSwitch\":0}", hidden);
        signIn("13900050133");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity activity = start(48.0, 103.0);
        firstRowIs(activity, R.id.ll_nearby, R.id.tv_name, "p5可见");
        firstRowIs(activity, R.id.ll_recommend, R.id.tv_des, "p5可见帖");

        // The same activity stays open. firstRowIs taps each tab again and polls, so the change
        // must show up without a restart.
        post("/api/user/modifyUserInfo", "{\"openSwitch\":1}", hidden);
        firstRowIs(activity, R.id.ll_nearby, R.id.tv_name, "p5隐身");
        firstRowIs(activity, R.id.ll_recommend, R.id.tv_des, "p5隐身帖");
    }

    /** The filter's age thumb, on a bar set in from the screen's edge, takes the value under the finger, and 0 at the screen's edge. */
    @Test
    public void ageThumbTakesTheValueUnderTheFinger() throws Exception {
        server();
        signIn("13900310041");
        openNearby(49.0, 104.0).findViewById(R.id.rl_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = latestPopup().findViewById(R.id.both);
        TextView thumb = bar.findViewById(R.id.start_btn);
        int[] barAt = new int[2];
        int[] thumbAt = new int[2];
        bar.getLocationOnScreen(barAt);
        thumb.getLocationOnScreen(thumbAt);
        // x is a quarter of the bar's width in from the bar's left edge, where the thumb is
        // expected to read 25. y is 5 px into the thumb, so every event lands at the thumb's
        // height.
        float x = barAt[0] + bar.getWidth() / 4f;
        float y = thumbAt[1] + 5;
        // The events go through the root view in screen coordinates, so the bar does its own
        // hit-testing. The down event lands just inside the thumb's top-left corner.
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, thumbAt[0] + 5, y, 0));
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("25", thumb.getText().toString());
        // The thumb's position is read again because the first drag moved it.
        thumb.getLocationOnScreen(thumbAt);
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, thumbAt[0] + 5, y, 0));
        // x 0 is left of the inset bar, so the value must stop at 0 rather than go below it.
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 0, y, 0));
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, y, 0));
        assertEquals("0", thumb.getText().toString());
    }

    /** Registers a user with a name and place who posts once; returns the token. */
    private static String postingPerson(String mobile, String name, double lat) throws Exception {
        // Every posting user gets gender 1 and longitude 103.0, so only latitude sets their
        // distance.
        String token = person(mobile, name, 1, lat, 103.0).get("token").getAsString();
        // The content is the name plus 帖, which is the text firstRowIs looks for on the recommend
        // page.
        post("/api/article/addArticle", "{\"type\":1,\"content\":\"" + name + "帖\",\"imgs\":\"\"}", token);
        return token;
    }

    /** Switches the home tab to the page and waits for the text in its first row. */
    private static void firstRowIs(HomeActivity activity, int tab, int id, String text) throws Exception {
        // The tab is clicked even if it is already selected. The page view is then looked up again
        // rather than reused.
        activity.findViewById(tab).performClick();
        RecyclerView rcl = page(activity).findViewById(R.id.rcl);
        waitFor(() -> text.equals(text(rcl, 0, id)));
    }

    /** Registers a user with a name, sex and place; returns the registration's data. */
    private static JsonObject person(String mobile, String name, int gender, double lat, double lng) throws Exception {
        server();
        JsonObject data = register(mobile, "pass1234");
        String token = data.get("token").getAsString();
        // The name and gender are spliced into the JSON without escaping, so names must not
        // contain quotes or backslashes.
        post("/api/user/modifyUserInfo", "{\"userName\":\"" + name + "\",\"gender\":" + gender + "}", token);
        post("/api/user/modifylocation", "{\"lat\":" + lat + ",\"lng\":" + lng + "}", token);
        return data;
    }

    /** How many of the user's follows are of this person. */
    private static int following(String token, long id) throws Exception {
        int n = 0;
        // This counts matches rather than testing for one, so a duplicate follow gives 2 and fails
        // assertEquals(1, …).
        for (com.google.gson.JsonElement e : post("/api/user/getSubscribeList", "{}", token).getAsJsonObject("data").getAsJsonArray("list")) {
            n += e.getAsJsonObject().get("objectId").getAsLong() == id ? 1 : 0;
        }
        return n;
    }

    /** The phone is at the given place, location allowed; the home screen opens on the nearby page. */
    static View openNearby(double lat, double lng) {
        // The permission is granted before the activity starts, so the fix can be read on first
        // load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return page(start(lat, lng));
    }

    /** The phone is at the given place; the home screen starts. */
    private static HomeActivity start(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // setup() runs the activity through create, start, resume and visible, so its fragments
        // exist when page looks for them.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The home tab's current page (附近 or 推荐). */
    private static View page(HomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                // Idling runs pending fragment transactions and posted tasks, so frame holds the
                // current page before its view is read.
                shadowOf(Looper.getMainLooper()).idle();
                return f.getChildFragmentManager().findFragmentById(R.id.frame).getView();
            }
        }
        // Fails the test if the activity never added a HomeFragment.
        throw new AssertionError("no home tab");
    }

    private static View latestPopup() {
        // Robolectric's latest popup, or null if none has been shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    private static View row(RecyclerView rcl, int position) {
        // This is null for positions not laid out, for example rows scrolled off screen or not yet
        // loaded.
        RecyclerView.ViewHolder holder = rcl.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(RecyclerView rcl, int position, int id) {
        View row = row(rcl, position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
