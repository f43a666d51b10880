/*
 * Tests the search screen as reached from the home tab: the nearby page's search bar leads to a
 * people search and the recommended page's bar leads to a post search. Each search is checked for
 * a match and for an empty result. A second test opens post search directly and checks that a new
 * search after loading more starts again from page one. The helpers find the home tab, tap the
 * shown page's search bar, submit a word through the keyboard's search action and read the first
 * row's text.
 */
package com.cyvebex.wedate.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.fragment.home.HomeFragment;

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
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchesPeopleAndPostsByAWord() throws Exception {
        server();
        String token = register("13900050201", "pass1234").get("token").getAsString();
        // The name and the post below carry a prefix used only by this test, so each search
        // matches one item.
        post("/api/user/modifyUserInfo", "{\"userName\":\"p5搜寻人\"}", token);
        post("/api/article/addArticle", "{\"type\":1,\"content\":\"p5搜寻帖的内容\",\"imgs\":\"\"}", token);
        signIn("13900050202");
        // Home is opened so that search is reached through the real tabs.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // People, from the nearby page's search bar.
        SearchActivity people = openSearch(home);
        RecyclerView rcl = people.findViewById(R.id.rcl);
        search(people, "p5搜寻人");
        waitFor(() -> rcl.getAdapter().getItemCount() == 1 && "p5搜寻人".equals(text(rcl, R.id.tv_name)));
        // A word with no match must empty the list, clearing the previous result.
        search(people, "p5无此人");
        waitFor(() -> rcl.getAdapter().getItemCount() == 0);

        // Posts, from the recommended page's search bar.
        homeFragment(home).getView().findViewById(R.id.ll_recommend).performClick();
        // Lets the page switch finish before that page is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SearchActivity posts = openSearch(home);
        RecyclerView postRcl = posts.findViewById(R.id.rcl);
        search(posts, "p5搜寻帖");
        waitFor(() -> postRcl.getAdapter().getItemCount() == 1 && "p5搜寻帖的内容".equals(text(postRcl, R.id.tv_des)));
        search(posts, "p5无此帖");
        waitFor(() -> postRcl.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aNewSearchAfterLoadingMoreStartsFromTheFirstPage() throws Exception {
        server();
        String token = register("13900310021", "pass1234").get("token").getAsString();
        for (int i = 1; i <= 31; i++) {
            post("/api/article/addArticle", "{\"type\":1,\"content\":\"p31翻页帖" + i + "\",\"imgs\":\"\"}", token);
        }
        signIn("13900310022");
        // Opened directly with type 1, which yields post results here.
        SearchActivity posts = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", 1)).setup().get();
        RecyclerView rcl = posts.findViewById(R.id.rcl);
        search(posts, "p31翻页帖");
        waitFor(() -> rcl.getAdapter().getItemCount() == 30);
        pull(posts.findViewById(R.id.refresh), true);
        waitFor(() -> rcl.getAdapter().getItemCount() == 31);
        // A shorter word still matches all 31 posts; the wait and assertion check that the result
        // is a fresh first page of 30.
        search(posts, "p31翻页");
        waitFor(() -> rcl.getAdapter().getItemCount() != 31);
        assertEquals(30, rcl.getAdapter().getItemCount());
    }

    private static HomeFragment homeFragment(HomeActivity home) {
        // Throws AssertionError when no HomeFragment is attached, instead of returning null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the search bar of the page the home tab shows and starts the screen it asks for. */
    private static SearchActivity openSearch(HomeActivity home) {
        // The page on show is the child fragment in R.id.frame, so the search opened depends on
        // the last page switch.
        Fragment page = homeFragment(home).getChildFragmentManager().findFragmentById(R.id.frame);
        page.getView().findViewById(R.id.rl_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so the search screen gets the extras the page supplied.
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    private static void search(SearchActivity activity, String word) {
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(word);
        // Calls onEditorAction with the search action, as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String text(RecyclerView rcl, int id) {
        RecyclerView.ViewHolder holder = rcl.findViewHolderForAdapterPosition(0);
        // Returns null while row 0 is unbound, so waitFor keeps polling instead of throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
