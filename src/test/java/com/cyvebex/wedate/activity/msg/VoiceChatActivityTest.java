/*
 * Exercises the voice call screen under Robolectric, reaching its ringtone MediaPlayer by
 * reflection and moving the main looper by hand through idle. The first test dials from
 * ChatActivity's more menu and lets the ring time out after EMCallManager.RING_MILLIS. It then
 * feeds the call's result back into the chat and checks the unanswered-call message added last.
 * The second test checks the mute toggle, and that hanging up releases the player and unmutes the
 * microphone. The third checks that a call is refused at once while the chat client is logged out.
 */
package com.cyvebex.wedate.activity.msg;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.logIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatActivityTest {

    @Test
    public void unansweredCallEndsAndTheChatSaysSo() throws Exception {
        register("13900100021", "pass1234");
        JsonObject peer = register("13900100022", "pass1234");
        // The peer gets a name so the call screen's title can be checked.
        post("/api/user/modifyUserInfo", "{\"userName\":\"小红\"}", peer.get("token").getAsString());
        logIn("13900100021");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("id", peer.get("id").getAsLong());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        TextView name = chat.findViewById(R.id.tv_name);
        // The chat title fills once the peer's data arrives; the menu is opened only after that.
        waitFor(() -> name.length() > 0);

        chat.findViewById(R.id.img_more).performClick();
        // Advances the main looper 100 ms so the panel opened by the click settles before its list
        // is read.
        idle(100);
        RecyclerView menu = chat.findViewById(R.id.rcl_chat_more);
        idle(0);
        // Adapter position 5 of the more menu is the voice call entry; its click starts the call
        // screen, whose intent is taken next.
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();

        VoiceChatActivity call = start(dial).get();
        waitFor(() -> "小红".contentEquals(((TextView) call.findViewById(R.id.tv_name)).getText()));
        assertEquals("等待接听...", ((TextView) call.findViewById(R.id.tv_state)).getText().toString());
        // While it waits to be answered, the ringtone is playing.
        assertTrue(ringtone(call).isPlaying());

        // Idling the full ring time lets the unanswered call end on its own.
        idle(EMCallManager.RING_MILLIS);
        assertTrue(call.isFinishing());
        // 1000 is the result code the call screen finishes with; the same code and result intent
        // are handed to the chat, which adds the message.
        assertEquals(1000, shadowOf(call).getResultCode());
        shadowOf(chat).receiveResult(dial, 1000, shadowOf(call).getResultIntent());
        idle(0);
        RecyclerView rows = chat.findViewById(R.id.rcl);
        // The new message is the last adapter item.
        int last = rows.getAdapter().getItemCount() - 1;
        assertEquals("[连麦未接听]", ((TextView) rows.findViewHolderForAdapterPosition(last).itemView
                .findViewById(R.id.tv_txt)).getText().toString());
    }

    @Test
    public void muteHoldsBackTheMicrophoneAndHangingUpStopsTheRingtone() throws Exception {
        register("13900100023", "pass1234");
        JsonObject peer = register("13900100024", "pass1234");
        logIn("13900100023");
        ActivityController<VoiceChatActivity> call = dial(peer.get("id").getAsLong());
        AudioManager audio = (AudioManager) call.get().getSystemService(Context.AUDIO_SERVICE);
        // Mute is read from the system AudioManager, not from the activity.
        call.get().findViewById(R.id.ll_microphone).performClick();
        assertTrue(audio.isMicrophoneMute());
        idle(0);

        call.get().findViewById(R.id.img_answer).performClick();
        assertTrue(call.get().isFinishing());
        call.pause().stop().destroy();
        // Runs any tasks posted within five seconds of destruction before the player's state is
        // read.
        idle(5000);
        // END is the state a released MediaPlayer reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone(call.get())).getState());
        // Leaving the call gives the microphone back unmuted.
        assertFalse(audio.isMicrophoneMute());
    }

    @Test
    public void noCallWhileTheChatIsSignedOut() throws Exception {
        // Logs the chat client out first, passing ChatActivityTest.NONE as the callback.
        EMClient.getInstance().logout(true, ChatActivityTest.NONE);
        ActivityController<VoiceChatActivity> call = dial(register("13900100025", "pass1234").get("id").getAsLong());
        // The screen finishes during setup itself, yet its player must still be released when it
        // is destroyed.
        assertTrue(call.get().isFinishing());
        call.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone(call.get())).getState());
    }

    /** The call screen as the chat's voice call entry opens it. */
    private static ActivityController<VoiceChatActivity> dial(long peerId) {
        // Every screen built here goes through start, so the media-info provider is set before
        // setup.
        return start(new Intent(RuntimeEnvironment.getApplication(), VoiceChatActivity.class).putExtra("id", peerId).putExtra("type", 0));
    }

    private static ActivityController<VoiceChatActivity> start(Intent dial) {
        // A ring longer than the call: the shadow player loops a short clip without end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 10));
        return Robolectric.buildActivity(VoiceChatActivity.class, dial).setup();
    }

    private static MediaPlayer ringtone(VoiceChatActivity call) throws Exception {
        // mediaPlayer is a private field read by reflection; renaming it breaks these tests with
        // NoSuchFieldException.
        Field player = VoiceChatActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(call);
    }

    private static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs every task due within that
        // span; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
