/*
 * Runs a one-to-one chat screen for a single peer, whose numeric id comes from the launching
 * intent, on top of the Hyphenate chat SDK. setUp loads up to 20 stored messages from the peer's
 * conversation into the shared messages list that backs ChatRclAdapter, wires every send path
 * (text, voice, emoji text, image, video, location, custom gift message) and registers an
 * EMMessageListener that appends incoming messages from this peer. Each send attaches a status
 * callback that adds the message to messages on the UI thread once the SDK reports success.
 * onClick toggles three bottom panels (more, gift, emoji) and the voice recorder, with boolean
 * flags kept in step with panel visibility. onActivityResult handles the picker, map, image viewer
 * and voice-call screens by request and result code, and onSuccess handles presenter replies for
 * peer info, the gift list and gift sending.
 */
package com.cyvebex.wedate.activity.msg;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.GaoDeMapActivity;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.ChatGiftRclAdapter;
import com.cyvebex.wedate.adapter.ChatMoreRclAdapter;
import com.cyvebex.wedate.adapter.ChatRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseGiftListBean;
import com.cyvebex.wedate.bean.response.ResponseUserByImBean;
import com.cyvebex.wedate.emoji.CommonRecyclerViewAdapter;
import com.cyvebex.wedate.emoji.SelectEmojiFragmentAdapter;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.GetPhotoFromPhotoAlbum;
import com.cyvebex.wedate.utils.MediaFile;
import com.cyvebex.wedate.utils.OpenPhoto;
import com.cyvebex.wedate.utils.SoftKeyboardStateHelper;
import com.cyvebex.wedate.utils.SoftKeyboardUtils;
import com.cyvebex.wedate.view.AudioRecorderButton;
import com.cyvebex.wedate.view.CustomPopupWindow;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.lengyue.common_views.iosdialog.DialogUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.ext.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network calls go through mPresenter.getData with an ApiConfig code, and replies are handled in
 * onSuccess, which switches on that same code; setModel, getLayoutId and setUp are the base class
 * hooks this screen fills in.
 */
public class ChatActivity extends BaseMvpActivity<HomeModel> {
    @BindView(R.id.img_finish)
    RelativeLayout mImgFinish;
    @BindView(R.id.img_flag)
    ImageView mImgFlag;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.img_send_voice)
    ImageView mImgSendVoice;
    @BindView(R.id.et_msg)
    EditText mEtMsg;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.record)
    AudioRecorderButton mRecord;
    @BindView(R.id.img_phiz)
    ImageView mImgPhiz;
    @BindView(R.id.more_layout)
    RelativeLayout moreLayout;
    @BindView(R.id.gift_layout)
    RelativeLayout giftLayout;
    @BindView(R.id.emoji_layout)
    RelativeLayout emojiLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.ll)
    RelativeLayout mll;
    /**
     * Peer id from the intent extra "id", or 0 if the extra is missing. It is turned into a string
     * (id + "") for the conversation id, message recipients and sender matching. The value 1000
     * shows mImgFlag, swaps in the two-entry more menu and turns off header taps.
     */
    private long id;
    /**
     * Stays null until a POST_GET_USER_INFO_BY_IM reply with code 1 arrives, so readers must
     * null-check it.
     */
    private ResponseUserByImBean.DateBean dateBean;
    private ChatRclAdapter chatRclAdapter;
    /**
     * True while the text field is shown and false while the record button replaces it. Only the
     * img_send_voice branch of onClick flips it.
     */
    boolean isImgSendVoice = true;
    /**
     * Each panel flag mirrors its layout's visibility. Any code that hides or shows a panel must
     * update the matching flag, or the next toggle in onClick will act on a stale state.
     */
    boolean popChatMoreIsShow = false;
    boolean popEmojiIsShow = false;
    private RecyclerView mRclChatMore;
    private RecyclerView mRclEmoji;

    /**
     * This list object is handed to ChatRclAdapter, so the adapter reads it directly. Every add,
     * clear or prepend must be followed by notifyDataSetChanged, and the positions passed to click
     * listeners are indexes into it.
     */
    private List<EMMessage> messages = new ArrayList<>();

    private CustomPopupWindow popChatMore;
    private CustomPopupWindow popChatGift;
    private CustomPopupWindow popEmoji;
    private boolean isEmoji = true;
    private List<String> emojis = new ArrayList<>();
    private SelectEmojiFragmentAdapter emojiAdapter;
    private TextView mTvDeleteEmoji;
    private TextView mTvSendEmoji;
    private EMConversation conversation;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance.
     */
    private EMMessageListener msgListener;

    /**
     * Positions in this array drive the switch in showMoreChatPop: 0 opens the album, 1 the camera
     * popup, 2 the map, 3 the flagged image picker, 4 the gift panel and 5 the voice call.
     * Reordering the entries changes what each tile does.
     */
    private String[] titles = {"相册", "拍摄", "位置", "阅后即焚", "礼物", "连麦"};
    /**
     * Parallel to titles, so the two arrays must keep the same length and order.
     */
    private int[] imgs = {
            R.mipmap.img_pic,
            R.mipmap.img_camera,
            R.mipmap.img_msg_place,
            R.mipmap.img_read_delete,
            R.mipmap.img_gift,
            R.mipmap.img_voice_tube};

    /**
     * Only two entries, so only cases 0 and 1 of the showMoreChatPop switch can be reached when id
     * is 1000.
     */
    private String[] titlesKefu = {"相册", "拍摄"};
    private int[] imgsKefu = {
            R.mipmap.img_pic,
            R.mipmap.img_camera};
    /**
     * Set to 1 or 2 by the camera popup before OpenPhoto.takeCameraInActivity is called. The
     * CHOOSE_REQUEST branch reads it when photoOrCamera is 1 to decide whether the result is sent
     * as an image.
     */
    private int takePhotoOrVideo = 0;
    private RecyclerView rclChatMoreGift;

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    /**
     * Order matters here. mEtMsg listeners are set before id is read, and the conversation and
     * adapter must both exist before the listeners below can touch messages or chatRclAdapter.
     */
    @Override
    public void setUp() {
        // Asks for microphone and storage permissions up front, before the recorder can be used.
        checkPermission();
        mEtMsg.requestFocus();

        // The recorder button reports the clip's length in seconds and the file it wrote. The file
        // is wrapped in a file Uri for the SDK.
        mRecord.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                Log.d("tag", "onFinish: FilePath=" + filePath);
                Uri uri = Uri.fromFile(new File(filePath));
                Log.d("tag", "onFinish: seconds" + seconds);

                // The duration is truncated to an int and then 1 is added, so 2.3 s is sent as 3
                // and 2.0 s is also sent as 3.
                final EMMessage message = EMMessage.createVoiceSendMessage(uri, ((int) seconds) + 1, id + "");
                // The message joins the list only from onSuccess, so a failed send never appears
                // on screen.
                message.setMessageStatusCallback(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // The list change and adapter notification are posted to the UI thread,
                        // because RecyclerView adapters must be updated there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                messages.add(message);
                                chatRclAdapter.notifyDataSetChanged();
                                mRcl.scrollToPosition(messages.size() - 1);
                            }
                        });

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                EMClient.getInstance().chatManager().sendMessage(message);


            }
        });

        // Pull-to-refresh pages older history into the front of the list.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With an empty list there is no oldest message id to page back from, so nothing
                // is loaded and the refresh just finishes.
                if (messages.size() == 0) {

                } else {
                    // Up to 20 messages older than the first one shown go in front of the list.
                    List<EMMessage> emMessages = conversation.loadMoreMsgFromDB(messages.get(0).getMsgId(), 20);
                    messages.addAll(0, emMessages);
                    chatRclAdapter.notifyDataSetChanged();
                    // After prepending, the view jumps back to the newest message, not to the
                    // older page that was just loaded.
                    mRcl.scrollToPosition(messages.size() - 1);
                }
                // Called in both branches, so the refresh indicator always stops.
                mRefresh.finishRefresh(true);
            }
        });

        mEtMsg.setFocusable(true);
        // Makes the keyboard show a send action. The listener below treats that action as "send
        // text".
        mEtMsg.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEtMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Defaults to handled. The no-op actions NONE, GO, SEARCH and NEXT are still
                // consumed, and only unknown actions return false and fall back to default
                // handling.
                boolean handled = true;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NONE:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        // The text is trimmed first, so input that is only whitespace, such as "
                        // ", becomes empty and nothing is sent.
                        String content = mEtMsg.getText().toString().trim();
                        if (content != null && !content.isEmpty()) {
                            final EMMessage message = EMMessage.createTxtSendMessage(content, id + "");
                            message.setMessageStatusCallback(new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            messages.add(message);
                                            chatRclAdapter.notifyDataSetChanged();
                                            mRcl.scrollToPosition(messages.size() - 1);
                                        }
                                    });
                                }

                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                            EMClient.getInstance().chatManager().sendMessage(message);
                            // The field is cleared as soon as the send is queued, before success
                            // is known, so a failed send loses the typed text.
                            mEtMsg.setText("");


                        }

                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });


        // Must be attached to the input view, so isKeyboardOpen tracks the keyboard for the panel
        // toggles in onClick.
        setListenerFotEditText(mEtMsg);

        // Read after the listeners above are built. They only use id when they fire, which happens
        // after setUp returns.
        id = getIntent().getLongExtra("id", 0);
        if (id == 1000) {
            mImgFlag.setVisibility(View.VISIBLE);
        }
        // requestMap keeps the "ids" entry, so netState can repeat the same peer-info request
        // after a reconnect.
        requestMap.put("ids", id + "");
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_USER_INFO_BY_IM, requestMap);


        // Passing true creates the conversation if none exists yet, so a chat with a new peer
        // still gets a conversation object.
        conversation = EMClient.getInstance().chatManager().getConversation(id + "", EMConversation.EMConversationType.Chat, true);
        // Fills messages with up to 20 stored messages before the adapter is created, so the first
        // layout already shows history.
        messages.addAll(conversation.loadMoreMsgFromDB("", 20));


        mRcl.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance, not a copy of it.
        chatRclAdapter = new ChatRclAdapter(this, messages);
        mRcl.setAdapter(chatRclAdapter);

        chatRclAdapter.setClickListener(new ChatRclAdapter.ChatUserHeaderClickListener() {
            @Override
            public void chatUserHeaderClickListener(int position) {
                // The peer's id is known from the start, before the case 43 reply.
                if (id != 1000) {
                    Intent intent = new Intent(ChatActivity.this, PersonalInformationActivity.class);
                    intent.putExtra("userId", id);
                    startActivity(intent);
                }
            }
        });
        chatRclAdapter.setChatImgClickListener(new ChatRclAdapter.ChatImgClickListener() {
            @Override
            public void chatImgClickListener(int position) {
                // Saved so that result code 500 from the viewer can find and acknowledge this
                // exact message.
                clickImgPosition = position;
                Intent intent = new Intent(ChatActivity.this, ChatLookImgActivity.class);

                boolean isMe = true;
                EMMessage message = messages.get(position);
                // Only SEND and RECEIVE are handled. Any other direction keeps the default of
                // true.
                switch (message.direct()) {
                    case SEND:
                        isMe = true;
                        break;
                    case RECEIVE:
                        isMe = false;
                        break;
                }
                intent.putExtra("isMe", isMe);
                // The cast assumes this listener fires only for image messages. Any other body
                // type throws ClassCastException here.
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                if (!isMe) {
                    String readReceipt = "";
                    String imageType = "";
                    // A missing attribute throws HyphenateException. Its string then stays "",
                    // which makes the burn-after-reading check below false.
                    try {
                        readReceipt = message.getStringAttribute("em_read_receipt");
                        imageType = message.getStringAttribute("imageType");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    // Both attributes are set by the sender in the CHOOSE_REQUEST branch when
                    // photoOrCamera is 2. When the image is already acked, only a toast is shown
                    // and the viewer is not opened.
                    if (!readReceipt.isEmpty() && !imageType.isEmpty()) {
                        if (message.isAcked()) {
                            ToastUtils.show(ChatActivity.this, "阅后即焚照片已被查看");
                            return;
                        } else {
                            intent.putExtra("isReadDelete", true);
                        }
                    }
                }

                // Uses the thumbnail URL when it is non-empty, and otherwise the full remote URL.
                String thumbnailUrl = body.getThumbnailUrl();
                String path = thumbnailUrl.isEmpty() ? body.getRemoteUrl() : thumbnailUrl;
                intent.putExtra("img", path);
                // Request code 500 is paired with result code 500 in onActivityResult, which sends
                // the read ack for clickImgPosition.
                startActivityForResult(intent, 500);
            }
        });
        chatRclAdapter.setLocationClickListener(new ChatRclAdapter.ChatLocationClickListener() {
            @Override
            public void chatLocationClickListener(int position) {
                Intent intent = new Intent(ChatActivity.this, ChatLookLocationActivity.class);
                EMMessage message = messages.get(position);
                // "address" is the attribute set from the POI snippet when sending. The body's own
                // address is the POI title, so both are passed on, as "des" and "address".
                String address = "";
                try {
                    address = message.getStringAttribute("address");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
                String address1 = body.getAddress();
                double latitude = body.getLatitude();
                double longitude = body.getLongitude();

                intent.putExtra("des", address);
                intent.putExtra("address", address1);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }
        });

        chatRclAdapter.setVoiceClickListener(new ChatRclAdapter.ChatVoiceClickListener() {
            @Override
            public void chatVoiceClickListener(int position, final AnimationDrawable drawable) {
                // Tapping the item that is currently playing stops playback and resets its
                // animation to frame 0 instead of restarting it.
                if (lastVoicePosition == position && mediaPlayerIsPlaying) {
                    if (drawable != null) {
                        drawable.selectDrawable(0);
                        drawable.stop();
                    }
                    mediaPlayer.stop();
                    mediaPlayerIsPlaying = false;
                    return;
                } else {

                    lastVoicePosition = position;
                }
                EMMessage message = messages.get(position);

                // Created lazily, because onPause releases the player and nulls it. The first tap
                // after returning to the screen builds a new one.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // Like the image listener, this cast assumes the position holds a voice message.
                EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();

                // Plays the local file when it still exists, and otherwise streams from the remote
                // URL.
                String path = body.getLocalUri().getEncodedPath();
                File file = new File(path);
                if (!file.exists()) {
                    path = body.getRemoteUrl();
                }
                Log.d("test", "chatVoiceClickListener: " + path);
                try {
                    // A clip at another position may still be playing, so it is stopped before
                    // reset.
                    if (mediaPlayerIsPlaying) {
                        mediaPlayer.stop();
                    }
                    // reset returns a reused player to its idle state, which setDataSource
                    // requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);

                    // Preparation runs in the background. The animation and playback start only in
                    // onPrepared, which is also when mediaPlayerIsPlaying becomes true.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (drawable!=null){
                                drawable.start();
                            }
                            mediaPlayer.start();
                            mediaPlayerIsPlaying = true;
                        }
                    });

                    // When the clip ends, the flag is cleared so the next tap on the same item
                    // starts playback again instead of stopping it.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayerIsPlaying = false;
                            if (drawable != null) {
                                drawable.selectDrawable(0);
                                drawable.stop();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        chatRclAdapter.setVideoClickListener(new ChatRclAdapter.ChatVideoClickListener() {
            @Override
            public void chatVideoClickListener(int position) {
                EMMessage message = messages.get(position);
                // The cast assumes the position holds a video message.
                EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                Intent intent = new Intent(ChatActivity.this, ChatVideoActivity.class);
                // The local thumbnail path is passed along with the playable path or URL, so the
                // video screen can show it.
                String thumb = body.getLocalThumb();
                String path = body.getLocalUri().getEncodedPath();
                File file = new File(path);
                // Same local-then-remote fallback as for voice, keyed on whether the local
                // video file exists.
                if (!file.exists()) {
                    path = body.getRemoteUrl();
                }
                intent.putExtra("localThumb", thumb);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        // Starts at the newest loaded message. When messages is empty, this scrolls to position
        // -1.
        mRcl.scrollToPosition(messages.size() - 1);

        // Registered at the end of setUp so the list and adapter already exist when the first
        // callback posts to the UI thread.
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only this peer's messages belong in this chat; other contacts' stay
                        // unread in their own conversations.
                        for (EMMessage message : messages) {
                            if (message.getFrom().equals(id + "")) {
                                ChatActivity.this.messages.add(message);
                            }
                        }
                        chatRclAdapter.notifyDataSetChanged();
                        mRcl.scrollToPosition(ChatActivity.this.messages.size() - 1);
                        // This peer's received messages are on screen at this point, so the
                        // conversation is marked read.
                        conversation.markAllMessagesAsRead();
                    }
                });
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
            }

            // The loop inside run walks the callback's own receipt list, which hides the
            // activity's field, so setAcked is applied to those receipt message objects.
            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < messages.size(); i++) {
                            messages.get(i).setAcked(true);
                        }
                    }
                });
                for (int i = 0; i < messages.size(); i++) {
                }


            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }
        };
        // Unregistered in onDestroy. Otherwise the listener would keep this activity reachable and
        // keep posting to it.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);


    }

    /**
     * Replaces the whole list with every message the conversation currently holds, not just 20. It
     * is used after a video send error so the on-screen list matches the conversation.
     */
    private void refresh() {

        conversation = EMClient.getInstance().chatManager().getConversation(id + "", EMConversation.EMConversationType.Chat, true);
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        chatRclAdapter.notifyDataSetChanged();
        mRcl.scrollToPosition(messages.size() - 1);

    }

    /**
     * Leaving the screen stops and releases any voice playback. mediaPlayer is nulled so the voice
     * listener builds a fresh player on the next tap.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            if (mediaPlayerIsPlaying) {
                mediaPlayer.stop();
                mediaPlayerIsPlaying = false;
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * onPause normally runs first and nulls the player, so the null check turns the release here
     * into a no-op. The message listener is always removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayerIsPlaying) {
                mediaPlayer.stop();
                mediaPlayerIsPlaying = false;
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        EMClient.getInstance().chatManager().removeMessageListener(msgListener);

    }

    /**
     * Only on API 23 and up. The first missing permission triggers one request for both, with code
     * 200, and break stops a second request.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this, str) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 200);
                    break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Handles back, the voice/keyboard toggle, taps on the text field, the more button and the
     * emoji button. Each panel change updates its flag together with the layout visibility.
     */
    @OnClick({R.id.img_finish, R.id.img_send_voice, R.id.et_msg, R.id.img_more, R.id.img_phiz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            // Switches between the text field and the record button, and swaps the toggle icon
            // between keyboard and voice. The emoji icon is reset in both cases.
            case R.id.img_send_voice:
                if (isImgSendVoice) {
                    mRecord.setVisibility(View.VISIBLE);
                    mEtMsg.setVisibility(View.GONE);
                    isImgSendVoice = false;
                    mImgSendVoice.setImageDrawable(getResources().getDrawable(R.mipmap.img_keyboard));
                    mImgPhiz.setImageDrawable(getResources().getDrawable(R.mipmap.img_phiz));
                } else {
                    mRecord.setVisibility(View.GONE);
                    mEtMsg.setVisibility(View.VISIBLE);
                    isImgSendVoice = true;
                    mImgSendVoice.setImageDrawable(getResources().getDrawable(R.mipmap.img_voice));
                    mImgPhiz.setImageDrawable(getResources().getDrawable(R.mipmap.img_phiz));
                }
                break;
            // Tapping the text field closes every panel, checking both the flag and any popup
            // object, since the popups may be null. It then shows the keyboard.
            case R.id.et_msg:
                if (popChatMoreIsShow) {
                    popChatMoreIsShow = false;
                    moreLayout.setVisibility(View.GONE);
                }
                if (popChatMore != null) {
                    if (popChatMore.isShowing()) {
                        popChatMore.dismiss();
                        popChatMoreIsShow = false;
                    }
                }

                if (popChatGiftIsShow) {
                    popChatGiftIsShow = false;
                    giftLayout.setVisibility(View.GONE);
                }
                if (popChatGift != null) {
                    if (popChatGift.isShowing()) {
                        popChatGift.dismiss();
                        popChatGiftIsShow = false;
                    }
                }

                if (popEmojiIsShow) {
                    popEmojiIsShow = false;
                    emojiLayout.setVisibility(View.GONE);
                }
                if (popEmoji != null) {
                    if (popEmoji.isShowing()) {
                        popEmoji.dismiss();
                        popEmojiIsShow = false;
                    }
                }
                SoftKeyboardUtils.showSoftKeyboard(this);
                break;
            case R.id.img_more:
                // A second tap on "more" only closes the panel.
                if (popChatMoreIsShow) {
                    moreLayout.setVisibility(View.GONE);
                    popChatMoreIsShow = false;
                    return;
                }
                // isKeyboardOpen is true while the soft keyboard is open, as tracked by
                // setListenerFotEditText.
                if (isKeyboardOpen) {
                    SoftKeyboardUtils.hideSoftKeyboard(this);
                }
                if (popChatGiftIsShow) {
                    popChatGiftIsShow = false;
                    giftLayout.setVisibility(View.GONE);
                }
                if (popChatGift != null) {
                    if (popChatGift.isShowing()) {
                        popChatGift.dismiss();
                        popChatGiftIsShow = false;
                    }
                }

                // Coming from the emoji panel, the more panel replaces it at once. Otherwise it is
                // shown 100 ms later, posted on the clicked view, after the keyboard hide call
                // above.
                if (popEmojiIsShow) {
                    popEmojiIsShow = false;
                    emojiLayout.setVisibility(View.GONE);
                    showMoreChatPop();
                    popChatMoreIsShow = true;
                } else {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showMoreChatPop();
                            popChatMoreIsShow = true;
                        }
                    }, 100);

                }
                if (popEmoji != null) {
                    if (popEmoji.isShowing()) {
                        mImgPhiz.setImageDrawable(getResources().getDrawable(R.mipmap.img_phiz));
                        popEmoji.dismiss();
                        popEmojiIsShow = false;
                    }
                }

                break;
            // The emoji button always brings back the text field in place of the record button.
            // The icon shows a keyboard while the emoji panel is about to open.
            case R.id.img_phiz:
                mRecord.setVisibility(View.GONE);
                mEtMsg.setVisibility(View.VISIBLE);
                if (popEmojiIsShow) {
                    mImgSendVoice.setImageDrawable(getResources().getDrawable(R.mipmap.img_voice));
                    mImgPhiz.setImageDrawable(getResources().getDrawable(R.mipmap.img_phiz));
                } else {
                    mImgSendVoice.setImageDrawable(getResources().getDrawable(R.mipmap.img_voice));
                    mImgPhiz.setImageDrawable(getResources().getDrawable(R.mipmap.img_keyboard));
                }
                // A second tap while the panel is open closes it and stops here.
                if (popEmojiIsShow) {
                    emojiLayout.setVisibility(View.GONE);
                    popEmojiIsShow = false;
                    return;
                }

                SoftKeyboardUtils.hideSoftKeyboard(this);

                // Coming from the more panel or the gift panel, the emoji panel replaces it at
                // once. Otherwise it is shown after a 100 ms delay.
                if (popChatMoreIsShow) {
                    popChatMoreIsShow = false;
                    moreLayout.setVisibility(View.GONE);
                    showEmojiPop();
                    popEmojiIsShow = true;
                    return;
                }
                if (popChatGiftIsShow) {
                    popChatGiftIsShow = false;
                    giftLayout.setVisibility(View.GONE);
                    showEmojiPop();
                    popEmojiIsShow = true;
                } else {

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            showEmojiPop();
                            popEmojiIsShow = true;
                        }
                    }, 100);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilt on every opening: the views are looked up again, the emoji list is reloaded and a
     * new adapter and click listeners are attached.
     */
    private void showEmojiPop() {
        emojiLayout.setVisibility(View.VISIBLE);
        mTvDeleteEmoji = emojiLayout.findViewById(R.id.tv_delete);
        mTvSendEmoji = emojiLayout.findViewById(R.id.tv_send);
        mRclEmoji = emojiLayout.findViewById(R.id.rcl);
        addAllEmoji();
        // In a horizontal GridLayoutManager the span count is the number of rows, so emojis are
        // laid out in 4 rows that scroll sideways.
        GridLayoutManager manager = new GridLayoutManager(ChatActivity.this, 4);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRclEmoji.setLayoutManager(manager);
        emojiAdapter = new SelectEmojiFragmentAdapter(ChatActivity.this, emojis);
        mRclEmoji.setAdapter(emojiAdapter);

        emojiAdapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // append adds the emoji at the end of the text, not at the cursor.
                mEtMsg.append(emojis.get(position));
            }
        });
        mTvDeleteEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion works backwards from the cursor. With the cursor at 0 there is nothing
                // to delete.
                int selectionStart = mEtMsg.getSelectionStart();
                if (selectionStart > 0) {
                    String body = mEtMsg.getText().toString();
                    if (!TextUtils.isEmpty(body)) {

                        String tempStr = body.substring(0, selectionStart);
                        // Looks for the last "[" before the cursor, so a token right behind the
                        // cursor can be removed in one step.
                        int i = tempStr.lastIndexOf("[");//获取最后一个表情的位置
                        if (i != -1) {
                            CharSequence cs = tempStr.subSequence(i, selectionStart);
                            // Only the exact text "[emoji]" is removed as a whole. For "hi[emoji]"
                            // with the cursor at 9, i is 2, the slice is "[emoji]" and characters
                            // 2 to 9 are deleted.
                            if (cs.equals("[emoji]")) {
                                mEtMsg.getEditableText().delete(i, selectionStart);
                                return;
                            }
                        }
                        // Otherwise the one character (an emoji may take two chars) before the cursor.
                        mEtMsg.getEditableText().delete(selectionStart - Character.charCount(body.codePointBefore(selectionStart)), selectionStart);
                    }
                }
            }
        });

        mTvSendEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same send path as the keyboard's send action. Trimmed empty text is ignored and
                // the field is cleared after queueing.
                String content = mEtMsg.getText().toString().trim();
                if (content != null && !content.isEmpty()) {
                    final EMMessage message = EMMessage.createTxtSendMessage(content, id + "");
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messages.add(message);
                                    chatRclAdapter.notifyDataSetChanged();
                                    mRcl.scrollToPosition(messages.size() - 1);
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                    mEtMsg.setText("");
                }
            }
        });

    }

    /**
     * Clears the list before loading, so repeated openings of the emoji panel do not duplicate the
     * entries.
     */
    private void addAllEmoji() {
        emojis.clear();
        String[] stringArray = getResources().getStringArray(R.array.emoji);
        emojis.addAll(Arrays.asList(stringArray));
    }


    /**
     * The media source chosen in the more menu: 0 album, 1 camera popup, 2 flagged image pick. It
     * is kept so a permission grant under code 400 can retry, and so CHOOSE_REQUEST knows which
     * send branch to take.
     */
    int photoOrCamera;

    /**
     * All three permissions must be granted. If any is missing, all three are requested with code
     * 400, and onRequestPermissionsResult calls back here with photoOrCamera.
     */
    private void openPhotoOrCamera(int flag) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.
                    requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA}, 400);
        } else {
            // Flag 0 calls takePhotoAllInAcitvity, flag 1 goes through the photo/video popup, and
            // any other flag, 2 in practice, calls takePhotoInAcitvity. Both of those calls pass
            // 1.
            if (flag == 0) {
                OpenPhoto.takePhotoAllInAcitvity(this, 1);
            } else if (flag == 1) {
                showPopSelectedPhotoOrVideo();
            } else {
                OpenPhoto.takePhotoInAcitvity(this, 1);
            }
        }

    }

    private CustomPopupWindow photoOrVedioPop;

    /**
     * The popup is inflated once and reused. Later calls only dim the window and show it again.
     */
    private void showPopSelectedPhotoOrVideo() {
        if (photoOrVedioPop == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_about_add_black_layout, null, false);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A full-width popup 280 dp tall.
            int height = DisplayUtil.dip2px(this, 280);
            photoOrVedioPop = new CustomPopupWindow(popupView, width, height);
            photoOrVedioPop.setOutsideTouchable(true);
            photoOrVedioPop.setFocusable(true);

            photoOrVedioPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the window alpha lowered by setAlpha(0.5f), however the popup is
                    // dismissed.
                    setAlpha(1f);
                }
            });

            popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoOrVedioPop.dismiss();
                }
            });

            // Reuses another popup layout and relabels two of its text views as the photo and
            // video choices.
            TextView tvReport = popupView.findViewById(R.id.tv_report);
            tvReport.setText("拍照");

            TextView tvBlack = popupView.findViewById(R.id.tv_black);
            tvBlack.setText("拍视频");
            tvBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before launching the camera so the result branch can tell a photo
                    // from a video.
                    takePhotoOrVideo = 2;
                    OpenPhoto.takeCameraInActivity(ChatActivity.this, takePhotoOrVideo);
                    photoOrVedioPop.dismiss();

                }
            });

            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhotoOrVideo = 1;
                    OpenPhoto.takeCameraInActivity(ChatActivity.this, takePhotoOrVideo);
                    photoOrVedioPop.dismiss();
                }
            });

        }
        setAlpha(0.5f);

        // Anchored to mImgFinish only to get a window token. Gravity.BOTTOM places it at the
        // bottom of the screen.
        photoOrVedioPop.showAtLocation(mImgFinish, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the whole window's alpha together with FLAG_DIM_BEHIND. It is 0.5 while the popup is
     * open and goes back to 1 on dismiss.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Mirrors giftLayout visibility, in the same way as the other panel flags.
     */
    boolean popChatGiftIsShow = false;

    /**
     * Rebuilt on each opening. The adapter gets the two-entry arrays when id is 1000 and the full
     * six otherwise.
     */
    private void showMoreChatPop() {

        moreLayout.setVisibility(View.VISIBLE);
        mRclChatMore = moreLayout.findViewById(R.id.rcl_chat_more);
        GridLayoutManager manager = new GridLayoutManager(ChatActivity.this, 4);
        mRclChatMore.setLayoutManager(manager);
        ChatMoreRclAdapter chatMoreRclAdapter;
        if (id == 1000) {
            chatMoreRclAdapter = new ChatMoreRclAdapter(ChatActivity.this, imgsKefu, titlesKefu, 0);
        } else {
            chatMoreRclAdapter = new ChatMoreRclAdapter(ChatActivity.this, imgs, titles, 0);
        }
        chatMoreRclAdapter.setChatMoreListener(new ChatMoreRclAdapter.ChatMoreListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        photoOrCamera = 0;
                        openPhotoOrCamera(0);
                        break;
                    case 1:
                        photoOrCamera = 1;
                        openPhotoOrCamera(1);
                        break;
                    case 2:
                        Intent intent = new Intent(ChatActivity.this, GaoDeMapActivity.class);
                        // Request code 400 for the map. A result code of 400 there carries the
                        // chosen PoiItem under "date".
                        startActivityForResult(intent, 400);

                        break;
                    case 3:
                        photoOrCamera = 2;
                        openPhotoOrCamera(2);
                        break;
                    case 4:
                        // Only opens the gift panel when it is not already showing. It replaces
                        // the more panel and builds the panel before requesting the gift list, so
                        // chatGiftAdapter exists when the reply arrives.
                        if (!popChatGiftIsShow) {
                            moreLayout.setVisibility(View.GONE);
                            popChatMoreIsShow = false;
                            showPopGift();
                            showLoadingDialog();
                            mPresenter.getData(ApiConfig.POST_GET_GIFT, new HashMap<>());
                            popChatGiftIsShow = true;
                        }
                        break;
                    case 5:
                        // dateBean stays null until the case 43 reply arrives.
                        Intent intent1 = new Intent(ChatActivity.this, VoiceChatActivity.class);
                        intent1.putExtra("imgHeader", dateBean == null ? null : dateBean.getHeadImg());
                        intent1.putExtra("name", dateBean == null ? null : dateBean.getUserName());
                        intent1.putExtra("id", id);
                        intent1.putExtra("type", 0);
                        // Request code 1000 for the voice call screen. Result code 1000 reloads
                        // messages, and RESULT_OK shows an alert dialog.
                        startActivityForResult(intent1, 1000);


                        break;
                }
            }
        });


        mRclChatMore.setAdapter(chatMoreRclAdapter);
    }

    private ChatGiftRclAdapter chatGiftAdapter;
    /**
     * Shared with ChatGiftRclAdapter. It is filled by the POST_GET_GIFT reply, and the gift
     * message reads from it after a send.
     */
    private List<ResponseGiftListBean.DataBean> list = new ArrayList<>();
    /**
     * Index into list of the gift being sent. onSuccess reads list at this index when the send
     * reply arrives, so list must still hold the same gifts by then.
     */
    private int clickGiftPosition;

    /**
     * Shows the gift grid as 2 horizontal rows. A fresh adapter is built over list, which may hold
     * the previous gift list until the new reply arrives.
     */
    private void showPopGift() {
        giftLayout.setVisibility(View.VISIBLE);
        rclChatMoreGift = giftLayout.findViewById(R.id.rcl_chat_more_gift);
        GridLayoutManager manager = new GridLayoutManager(ChatActivity.this, 2);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rclChatMoreGift.setLayoutManager(manager);
        chatGiftAdapter = new ChatGiftRclAdapter(ChatActivity.this, list);
        rclChatMoreGift.setAdapter(chatGiftAdapter);

        chatGiftAdapter.setChatMoreListener(new ChatGiftRclAdapter.ChatMoreListener() {
            @Override
            public void onClick(int position) {
                // Only the server request happens here. The chat message for the gift is built and
                // sent in onSuccess after the server returns code 1.
                showLoadingDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("giftId", list.get(position).getId());
                map.put("toUser", id);
                mPresenter.getData(ApiConfig.POST_SEND_GIFT, map);

                clickGiftPosition = position;

            }
        });
    }

    /**
     * Zeroes mRl's bottom margin. mRl's layout params must be FrameLayout.LayoutParams, or the
     * cast throws.
     */
    private void reset() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRl.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtil.dip2px(this, 0);
        mRl.setLayoutParams(layoutParams);
    }

    /**
     * Holds "ids" set in setUp and is reused for the reconnect request in netState.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    private boolean isKeyboardOpen = false;

    /**
     * Keeps isKeyboardOpen in step with the keyboard, so panel toggles know whether a hide call is
     * needed.
     */
    private void setListenerFotEditText(View v) {
        // Listens on the view passed in. Only isKeyboardOpen changes; the reported keyboard height
        // is ignored.
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(v);
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isKeyboardOpen = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                isKeyboardOpen = false;

            }
        });
    }

    /**
     * The loading dialog is hidden first for every reply, whatever its code. Code 1 handles the
     * data, and code -1 shows the message and restarts at LoginActivity with the task cleared.
     */
    @Override
    public void onSuccess(int what, Object o) {
        hideLoadingDialog();
        switch (what) {
            case ApiConfig.POST_GET_USER_INFO_BY_IM:
                ResponseUserByImBean userByImBean = (ResponseUserByImBean) o;
                if (userByImBean.getCode() == 1) {
                    // The data is a map keyed by id strings, and this picks the peer's entry. If
                    // the key is absent, dateBean is null and the next line throws.
                    dateBean = userByImBean.getData().get(id + "");
                    mTvName.setText(dateBean.getUserName());
                    // The adapter gets the peer's header image, and the notify redraws rows
                    // already on screen with it.
                    chatRclAdapter.setUserHeaderImg(dateBean.getHeadImg());
                    chatRclAdapter.notifyDataSetChanged();
                } else if (userByImBean.getCode() == -1) {
                    ToastUtils.show(this, userByImBean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this chat and every other activity in the
                    // task, so back cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case ApiConfig.POST_GET_GIFT:
                ResponseGiftListBean giftListBean = (ResponseGiftListBean) o;
                if (giftListBean.getCode() == 1) {
                    List<ResponseGiftListBean.DataBean> data = giftListBean.getData();
                    list.clear();
                    list.addAll(data);
                    // chatGiftAdapter is non-null here because showPopGift runs before this
                    // request is made.
                    chatGiftAdapter.notifyDataSetChanged();
                } else if (giftListBean.getCode() == -1) {
                    ToastUtils.show(this, giftListBean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case ApiConfig.POST_SEND_GIFT:
                ResponseAlterUserBean alterUserBean = (ResponseAlterUserBean) o;
                if (alterUserBean.getCode() == 1) {
                    // A custom message with event "gift" whose params are name, amount as a
                    // string, and url, all read from the clicked gift.
                    final EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                    EMCustomMessageBody body = new EMCustomMessageBody("gift");
                    Map<String, String> map = new HashMap();
                    map.put("name", list.get(clickGiftPosition).getName());
                    map.put("amount", list.get(clickGiftPosition).getAmount() + "");
                    map.put("url", list.get(clickGiftPosition).getUrl());
                    body.setParams(map);
                    customMessage.addBody(body);
                    // createSendMessage takes no recipient, so the peer is set explicitly.
                    customMessage.setTo(id + "");
                    customMessage.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messages.add(customMessage);
                                    chatRclAdapter.notifyDataSetChanged();
                                    mRcl.scrollToPosition(messages.size() - 1);
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(customMessage);

                } else if (alterUserBean.getCode() == -1) {
                    ToastUtils.show(this, alterUserBean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, alterUserBean.getMsg());
                }

                break;
        }

    }

    private int clickImgPosition;

    /**
     * Repeats the peer-info request only when the connection comes back after being lost, not on
     * every connected report.
     */
    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        if (isConnected) {
            if (!isLastConnected) {
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_GET_USER_INFO_BY_IM, requestMap);
            }
        }
    }

    private MediaPlayer mediaPlayer;
    /**
     * Position of the voice item last tapped. Together with mediaPlayerIsPlaying it decides
     * whether a tap stops or starts playback.
     */
    private int lastVoicePosition;
    private boolean mediaPlayerIsPlaying = false;

    /**
     * For code 200, any denied permission opens the app's system settings page with request code
     * 200, and onActivityResult rechecks on return.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 200) {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        //提示用户开关权限
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 200);
                        return;
                    }
                }
            }
        }
        // isgrant becomes true only if every result is granted. An empty grantResults array, as
        // from a cancelled request, leaves it false and shows the toast.
        if (requestCode == 400) {
            boolean isgrant = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isgrant = false;
                    break;
                } else {
                    isgrant = true;
                }
            }
            if (isgrant) {
                // Retries with the remembered menu choice, which now passes the permission check.
                openPhotoOrCamera(photoOrCamera);
            } else {
                ToastUtils.show(this, "请手动打开对应的权限");
            }
        }
    }

    /**
     * The request codes are checked in separate ifs, not else-ifs, so each block only looks at its
     * own request and result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            checkPermission();
        }
        // The map screen returns result code 400. data is read without a null check, so it must
        // carry the "date" extra.
        if (requestCode == 400 && resultCode == 400) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            PoiItem bean = data.getParcelableExtra("date");
            // The POI title becomes the location body's address, and its snippet travels as the
            // "address" attribute that the location click listener reads.
            final EMMessage message = EMMessage.createLocationSendMessage(bean.getLatLonPoint().getLatitude(), bean.getLatLonPoint().getLongitude(), bean.getTitle(), id + "");
            message.setAttribute("address", bean.getSnippet());
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messages.add(message);
                            chatRclAdapter.notifyDataSetChanged();
                            mRcl.scrollToPosition(messages.size() - 1);
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
            EMClient.getInstance().chatManager().sendMessage(message);

        }
        // Result 500 from the image viewer acknowledges the tapped image. setAcked(true) makes the
        // next tap show the "already viewed" toast instead of reopening it.
        if (requestCode == 500 && resultCode == 500) {
            EMMessage message = messages.get(clickImgPosition);

            message.setAcked(true);
            try {
                // Sends the read ack to the peer. If the SDK throws, the local ack flag and read
                // mark below are still applied.
                EMClient.getInstance().chatManager().ackMessageRead(id + "", message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            conversation.markMessageAsRead(message.getMsgId());

        }
        // Any result under this request code first closes the more panel, even if the pick was
        // cancelled and data is null.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (popChatMoreIsShow) {
                popChatMoreIsShow = false;
                moreLayout.setVisibility(View.GONE);
            }
            if (data != null) {
                // Only the first selected item is used.
                LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                String realPath;
                // The final compressed path wins. Cut but not compressed gives the cut path,
                // compressed (cut or not) gives the compress path, and otherwise the original path
                // is used.
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    // 裁剪过
                    realPath = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    realPath = localMedia.getCompressPath();
                } else {
                    // 原图
                    realPath = localMedia.getPath();
                }

                // An untouched original given as a content URI is resolved to a file path, because
                // Uri.fromFile below needs a real path.
                boolean androidQ = PictureMimeType.isContent(realPath) && !localMedia.isCut() && !localMedia.isCompressed();
                if (androidQ) {

                    realPath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, Uri.parse(realPath));
                }
                Log.d("test", "onActivityResult: " + realPath);
                // Album picks (0) and flagged picks (2) go here. Audio or video files are sent as
                // video messages and anything else as an image, with the burn-after-reading
                // attributes added only for 2.
                if (photoOrCamera == 0 || photoOrCamera == 2) {
                    final Uri uri = Uri.fromFile(new File(realPath));

                    if (MediaFile.isAudioFileType(realPath) || MediaFile.isVideoFileType(realPath)) {
                        // The picker's duration is in milliseconds and is truncated to whole
                        // seconds, so 4800 ms is sent as 4.
                        EMMessage message = EMMessage.createVideoSendMessage(uri, realPath, (int) (localMedia.getDuration() / 1000), id + "");
                        message.setMessageStatusCallback(new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        messages.add(message);
                                        chatRclAdapter.notifyDataSetChanged();
                                        mRcl.scrollToPosition(messages.size() - 1);
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                        EMClient.getInstance().chatManager().sendMessage(message);
                    } else {
                        final EMMessage message = EMMessage.createImageSendMessage(uri, false, id + "");
                        if (photoOrCamera == 2) {
                            // These are the two attributes the image click listener checks to
                            // treat a received image as burn-after-reading.
                            message.setAttribute("em_read_receipt", "1");
                            message.setAttribute("imageType", "1");
                        }

                        message.setMessageStatusCallback(new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        messages.add(message);
                                        chatRclAdapter.notifyDataSetChanged();
                                        mRcl.scrollToPosition(messages.size() - 1);
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                        EMClient.getInstance().chatManager().sendMessage(message);
                    }

                } else {
                    // Camera results: a photo (takePhotoOrVideo 1) is sent as an image, and a
                    // recorded clip as a video if its file type matches.
                    if (takePhotoOrVideo == 1) {
                        final Uri uri = Uri.fromFile(new File(realPath));
                        EMMessage message = EMMessage.createImageSendMessage(uri, false, id + "");
                        message.setMessageStatusCallback(new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        messages.add(message);
                                        chatRclAdapter.notifyDataSetChanged();
                                        mRcl.scrollToPosition(messages.size() - 1);
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                        EMClient.getInstance().chatManager().sendMessage(message);
                    } else if (MediaFile.isAudioFileType(realPath) || MediaFile.isVideoFileType(realPath)) {

                        final Uri uri = Uri.fromFile(new File(realPath));
                        GetPhotoFromPhotoAlbum.getRealPathFromUri(this, uri);
                        Log.d("test", "onActivityResult: " + localMedia.getDuration() / 1000);
                        // The same millisecond-to-second truncation as the album video path.
                        final EMMessage message = EMMessage.createVideoSendMessage(uri, realPath, (int) (localMedia.getDuration() / 1000), id + "");
                        message.setMessageStatusCallback(new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Closes the loading dialog shown right after sendMessage.
                                        // Both onSuccess and onError hide it.
                                        hideLoadingDialog();
                                        messages.add(message);
                                        chatRclAdapter.notifyDataSetChanged();
                                        mRcl.scrollToPosition(messages.size() - 1);
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, final String s) {
                                Log.d("ssss", "onError: " + s);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
                                        // On failure the list is rebuilt from the conversation,
                                        // instead of adding the message.
                                        refresh();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int i, String s) {

                                Log.d("ssss", "onProgress: " + s);
                            }
                        });
                        EMClient.getInstance().chatManager().sendMessage(message);
                        // Shown after the send is queued. Only this camera-video path uses a
                        // loading dialog while the message is sent.
                        showLoadingDialog();
                    }

                }

            }
        }
        // When the call screen returns 1000, the list is reset to up to 20 stored messages,
        // dropping any older pages loaded through pull-to-refresh.
        if (requestCode == 1000 && resultCode == 1000) {
            messages.clear();
            messages.addAll(conversation.loadMoreMsgFromDB("", 20));
            chatRclAdapter.notifyDataSetChanged();
            mRcl.scrollToPosition(messages.size() - 1);
        }
        // RESULT_OK from the call screen leads only to an alert dialog whose confirm button does
        // nothing more.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            DialogUtil.alertIosDialog(this, "对方不在线，无法接听通话", "确定", new DialogUtil.DialogAlertListener() {
                @Override
                public void yes() {
                }

            });
        }
    }


}
