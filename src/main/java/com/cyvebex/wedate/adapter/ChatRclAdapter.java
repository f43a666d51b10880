/*
 * Turns a list of Hyphenate chat messages into RecyclerView rows, using one layout for each pair
 * of message kind and direction (sent from this device or received). getItemViewType maps each
 * message to an integer code, and onCreateViewHolder inflates the matching layout into a holder
 * subclass. onBindViewHolder recomputes that code so it can cast the holder and fill it from the
 * message body, the two avatar URLs and the shared list. Taps on avatars, images, locations, voice
 * and video bubbles go by adapter position to listener interfaces that the host registers through
 * setters. setTime decides for each row whether its timestamp header shows, by comparing the
 * message with the one before it.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.SharedPrefrenceUtils;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ChatRclAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to build the inflater, to start every Glide request and to create the bare view for
     * rows that have no layout.
     */
    private Context context;

    /**
     * The constructor stores the caller's list reference, so the caller and the adapter share one
     * list. After adding or removing messages the caller has to notify the adapter, or
     * getItemCount, binding and the gap check in setTime fall out of step with what is on screen.
     */
    private List<EMMessage> list;

    /**
     * The sender's own avatar URL, read once from the "headerImg" preference in the constructor. A
     * later change to that preference does not reach an adapter that already exists.
     */
    private String meHeaderImg;
    /**
     * The other party's avatar URL. It stays null until setUserHeaderImg runs, and Glide receives
     * it whenever a received row is bound.
     */
    private String userHeaderImg;

    /**
     * Each of these listeners is called directly from click handlers attached in onBindViewHolder.
     * Its setter therefore has to run before the matching kind of row can be tapped.
     */
    private ChatUserHeaderClickListener clickListener;
    private ChatImgClickListener chatImgClickListener;
    private ChatLocationClickListener locationClickListener;
    private ChatVoiceClickListener voiceClickListener;
    private ChatVideoClickListener videoClickListener;
    /**
     * Created once from the context and reused by every onCreateViewHolder call.
     */
    private LayoutInflater inflater;
    /**
     * Every sent kind has an even code and the received kind that follows has the next odd code.
     * getItemViewType, onCreateViewHolder and onBindViewHolder all use the same numbers, so a new
     * kind has to be added to all three.
     */
    private final int TYPE_ME_TEXT = 0; // 我发txt
    private final int TYPE_USER_TEXT = 1; // 用户发txt
    private final int TYPE_ME_FILE = 2; // 我发file
    private final int TYPE_USER_FILE = 3; // 用户发file
    private final int TYPE_ME_IMAGE = 4; // 我发图片
    private final int TYPE_USER_IMAGE = 5; // 用户发图片
    private final int TYPE_ME_VIDEO = 6; // 我发的视频
    private final int TYPE_USER_VIDEO = 7; // 用户发的视频
    private final int TYPE_ME_VOICE = 8; // 我发的语音
    private final int TYPE_USER_VOICE = 9; // 用户发的语音
    private final int TYPE_ME_LOCATION = 10; // 我发的位置
    private final int TYPE_USER_LOCATION = 11; // 用户发的位置
    private final int TYPE_ME_CUSTOM = 12; // 我发的自定义
    private final int TYPE_USER_CUSTOM = 13; // 用户发的自定义
    /**
     * Command messages, like file messages, get codes from getItemViewType but have no layout in
     * onCreateViewHolder.
     */
    private final int TYPE_ME_CMD = 14;
    private final int TYPE_USER_CMD = 15;

    public String getUserHeaderImg() {
        return userHeaderImg;
    }

    /**
     * Only stores the URL. Rows that are already bound keep the old avatar until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setUserHeaderImg(String userHeaderImg) {
        this.userHeaderImg = userHeaderImg;
    }

    public ChatRclAdapter(Context context, List<EMMessage> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Read here only, so the sent rows of this adapter always show the avatar stored when it
        // was built.
        this.meHeaderImg = SharedPrefrenceUtils.getString(context, "headerImg");
    }

    @Override
    public int getItemViewType(int position) {

        // The outer switch picks the message kind and the inner switch picks the direction. For
        // example, a received IMAGE message gives TYPE_USER_IMAGE, 5, and a sent VOICE message
        // gives TYPE_ME_VOICE, 8.
        EMMessage message = list.get(position);
        EMMessage.Direct direct = message.direct();
        switch (message.getType()) {
            case TXT:
                switch (direct) {
                    case RECEIVE:
                        return TYPE_USER_TEXT;
                    case SEND:
                        return TYPE_ME_TEXT;
                }
                break;
            case IMAGE:
                switch (direct) {
                    case RECEIVE:
                        return TYPE_USER_IMAGE;
                    case SEND:
                        return TYPE_ME_IMAGE;
                }
                break;

            case VIDEO:
                switch (direct) {
                    case RECEIVE:
                        return TYPE_USER_VIDEO;
                    case SEND:
                        return TYPE_ME_VIDEO;
                }
                break;
            case VOICE:
                switch (direct) {
                    case RECEIVE:
                        return TYPE_USER_VOICE;
                    case SEND:
                        return TYPE_ME_VOICE;
                }
                break;
            case LOCATION:
                switch (direct) {
                    case RECEIVE:
                        return TYPE_USER_LOCATION;
                    case SEND:
                        return TYPE_ME_LOCATION;
                }
                break;
            case FILE:
                switch (direct) {
                    case RECEIVE:
                        return TYPE_USER_FILE;
                    case SEND:
                        return TYPE_ME_FILE;
                }
                break;
            case CMD:
                switch (direct) {
                    case RECEIVE:
                        return TYPE_USER_CMD;
                    case SEND:
                        return TYPE_ME_CMD;
                }
                break;
            case CUSTOM:
                switch (direct) {
                    case RECEIVE:
                        return TYPE_USER_CUSTOM;
                    case SEND:
                        return TYPE_ME_CUSTOM;
                }
                break;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each case has to return the holder class that onBindViewHolder casts to for the same
        // code. A mismatch would throw ClassCastException during binding.
        switch (viewType) {
            case TYPE_ME_TEXT:
                return new MeTxtViewHolder(inflater.inflate(R.layout.chat_me_txt_layout, parent, false));
            case TYPE_USER_TEXT:
                return new UserTxtViewHolder(inflater.inflate(R.layout.chat_user_txt_layout, parent, false));
            case TYPE_ME_IMAGE:
                return new MeImagViewHolder(inflater.inflate(R.layout.chat_me_img_layout, parent, false));
            case TYPE_USER_IMAGE:
                return new UserImagViewHolder(inflater.inflate(R.layout.chat_user_img_layout, parent, false));
            case TYPE_ME_VIDEO:
                return new MeVideoViewHolder(inflater.inflate(R.layout.chat_me_video_layout, parent, false));
            case TYPE_USER_VIDEO:
                return new UserVideoViewHolder(inflater.inflate(R.layout.chat_user_video_layout, parent, false));
            case TYPE_ME_VOICE:
                return new MeVoiceViewHolder(inflater.inflate(R.layout.chat_me_voice_layout, parent, false));
            case TYPE_USER_VOICE:
                return new UserVoiceViewHolder(inflater.inflate(R.layout.chat_user_voice_layout, parent, false));
            case TYPE_ME_LOCATION:
                return new MeLocationViewHolder(inflater.inflate(R.layout.chat_me_location_layout, parent, false));
            case TYPE_USER_LOCATION:
                return new UserLocationViewHolder(inflater.inflate(R.layout.chat_user_location_layout, parent, false));
            case TYPE_ME_CUSTOM:
                return new MeCustomViewHolder(inflater.inflate(R.layout.chat_me_custom_layout, parent, false));
            case TYPE_USER_CUSTOM:
                return new USerCustomViewHolder(inflater.inflate(R.layout.chat_user_custom_layout, parent, false));
        }
        // File and command messages have no layout here; they get an empty row, which binding
        // leaves alone.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // 消息
        EMMessage message = list.get(position);

        // The code is recomputed from the message at this position rather than read from the
        // holder. For a holder created for this position's type, both give the same value, so the
        // cast in each case matches.
        int chatType = getItemViewType(position);
        switch (chatType) {
            case TYPE_ME_TEXT:
                // The cast of the body to EMTextMessageBody holds because getItemViewType gives
                // the two text codes only to TXT messages. The same pairing of code and body class
                // applies to every case below.
                MeTxtViewHolder meTxtViewHolder = (MeTxtViewHolder) holder;
                EMTextMessageBody meBody = (EMTextMessageBody) message.getBody();
                meTxtViewHolder.mTvTxt.setText(meBody.getMessage());
                // circleCrop crops the avatar to a circle. Every row kind loads its avatar this
                // way, using meHeaderImg for sent rows and userHeaderImg for received rows.
                Glide.with(context).load(meHeaderImg).apply(new RequestOptions().circleCrop()).into(meTxtViewHolder.mImgHeader);
                setTime(meTxtViewHolder.mTvTime, position);
                break;
            case TYPE_USER_TEXT:
                UserTxtViewHolder userTxtViewHolder = (UserTxtViewHolder) holder;
                EMTextMessageBody userBody = (EMTextMessageBody) message.getBody();
                userTxtViewHolder.mTvTxt.setText(userBody.getMessage());
                // The position is captured when the row is bound, so the listener receives the
                // index from this bind, not any index the row gets later without a rebind.
                userTxtViewHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickListener.chatUserHeaderClickListener(position);
                    }
                });
                Glide.with(context).load(userHeaderImg).apply(new RequestOptions().circleCrop()).into(userTxtViewHolder.mImgHeader);
                setTime(userTxtViewHolder.mTvTime, position);
                break;
            case TYPE_ME_IMAGE:
                final MeImagViewHolder meImagViewHolder = (MeImagViewHolder) holder;
                EMImageMessageBody meImage = (EMImageMessageBody) message.getBody();
                // Sent images show the remote URL. When that is an empty string, the thumbnail URL
                // is loaded instead.
                String url = meImage.getRemoteUrl();
                if (url.isEmpty())
                    url = meImage.getThumbnailUrl();
                // Both defaults stay empty when a lookup throws. If reading em_read_receipt
                // throws, imageType is never read, both remain empty and the image is shown
                // without blur.
                String receipt = "";
                String imageType = "";
                try {
                    receipt = message.getStringAttribute("em_read_receipt");
                    imageType = message.getStringAttribute("imageType");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // The plain image loads only when both attributes are empty. A non-empty value in
                // either one, for example imageType alone, is enough to load the image through the
                // blur transformation.
                if (receipt.isEmpty() && imageType.isEmpty()) {
                    Glide.with(context).load(url).into(meImagViewHolder.mImgSend);
                } else {
                    Glide.with(context).load(url).apply(new RequestOptions().transform(new BlurTransformation(23, 4))).into(meImagViewHolder.mImgSend);
                }
                meImagViewHolder.mImgSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        chatImgClickListener.chatImgClickListener(position);
                    }
                });
                Glide.with(context).load(meHeaderImg).apply(new RequestOptions().circleCrop()).into(meImagViewHolder.mImgHeader);
                setTime(meImagViewHolder.mTvTime, position);
                break;
            case TYPE_USER_IMAGE:
                UserImagViewHolder userImagViewHolder = (UserImagViewHolder) holder;
                EMImageMessageBody userImage = (EMImageMessageBody) message.getBody();
                // Received images read the same two attributes, with the same empty defaults and
                // the same rule for when to blur.
                String receipt2 = "";
                String imageType2 = "";
                try {
                    receipt2 = message.getStringAttribute("em_read_receipt");
                    imageType2 = message.getStringAttribute("imageType");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                if (receipt2.isEmpty() && imageType2.isEmpty()) {
                    // Received images always load the thumbnail URL, never the remote URL that
                    // sent rows prefer.
                    Glide.with(context).load(userImage.getThumbnailUrl()).into(userImagViewHolder.mImgReceive);
                } else {
                    Glide.with(context).load(userImage.getThumbnailUrl()).apply(new RequestOptions().transform(new BlurTransformation(23, 4))).into(userImagViewHolder.mImgReceive);
                }
                Glide.with(context).load(userHeaderImg).apply(new RequestOptions().circleCrop()).into(userImagViewHolder.mImgHeader);
                userImagViewHolder.mImgReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        chatImgClickListener.chatImgClickListener(position);
                    }
                });
                userImagViewHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickListener.chatUserHeaderClickListener(position);
                    }
                });
                setTime(userImagViewHolder.mTvTime, position);
                break;
            case TYPE_ME_LOCATION:
                final MeLocationViewHolder meLocationViewHolder = (MeLocationViewHolder) holder;
                EMLocationMessageBody meLoaction = (EMLocationMessageBody) message.getBody();
                // The address string from the location body is the only text shown, and tapping it
                // reports the position to locationClickListener.
                meLocationViewHolder.mTvLocation.setText(meLoaction.getAddress());
                meLocationViewHolder.mTvLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        locationClickListener.chatLocationClickListener(position);
                    }
                });
                Glide.with(context).load(meHeaderImg).apply(new RequestOptions().circleCrop()).into(meLocationViewHolder.mImgHeader);
                setTime(meLocationViewHolder.mTvTime, position);
                break;
            case TYPE_USER_LOCATION:
                UserLocationViewHolder userLocationViewHolder = (UserLocationViewHolder) holder;
                EMLocationMessageBody userLoaction = (EMLocationMessageBody) message.getBody();
                userLocationViewHolder.mTvLocation.setText(userLoaction.getAddress());
                Glide.with(context).load(userHeaderImg).apply(new RequestOptions().circleCrop()).into(userLocationViewHolder.mImgHeader);
                setTime(userLocationViewHolder.mTvTime, position);
                userLocationViewHolder.mTvLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        locationClickListener.chatLocationClickListener(position);
                    }
                });
                userLocationViewHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickListener.chatUserHeaderClickListener(position);
                    }
                });
                break;
            case TYPE_ME_VOICE:
                final MeVoiceViewHolder meVoiceViewHolder = (MeVoiceViewHolder) holder;
                EMVoiceMessageBody meVoice = (EMVoiceMessageBody) message.getBody();
                // The length gets an apostrophe appended, so a body length of 5 shows as 5'.
                meVoiceViewHolder.mTvVoice.setText(meVoice.getLength() + "\'");
                meVoiceViewHolder.mTvVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // getCompoundDrawables returns the left, top, right and bottom drawables
                        // in that order. Sent bubbles take index 2, the right drawable, which the
                        // layout must set to an AnimationDrawable or the cast throws on tap.
                        Drawable[] drawables = meVoiceViewHolder.mTvVoice.getCompoundDrawables();
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawables[2];
                        voiceClickListener.chatVoiceClickListener(position, animationDrawable);
                    }
                });
                Glide.with(context).load(meHeaderImg).apply(new RequestOptions().circleCrop()).into(meVoiceViewHolder.mImgHeader);
                setTime(meVoiceViewHolder.mTvTime, position);
                break;
            case TYPE_USER_VOICE:
                final UserVoiceViewHolder userVoiceViewHolder = (UserVoiceViewHolder) holder;
                EMVoiceMessageBody userVoice = (EMVoiceMessageBody) message.getBody();
                userVoiceViewHolder.mTvVoice.setText(userVoice.getLength() + "\'");
                userVoiceViewHolder.mTvVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Received bubbles take index 0, the left drawable, because the layout
                        // puts the animation on the opposite side from sent bubbles.
                        Drawable[] drawables = userVoiceViewHolder.mTvVoice.getCompoundDrawables();
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawables[0];
                        voiceClickListener.chatVoiceClickListener(position, animationDrawable);
                    }
                });
                Glide.with(context).load(userHeaderImg).apply(new RequestOptions().circleCrop()).into(userVoiceViewHolder.mImgHeader);
                setTime(userVoiceViewHolder.mTvTime, position);
                userVoiceViewHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickListener.chatUserHeaderClickListener(position);
                    }
                });
                break;
            case TYPE_ME_VIDEO:
                MeVideoViewHolder meVideoViewHolder = (MeVideoViewHolder) holder;
                EMVideoMessageBody meVideo = (EMVideoMessageBody) message.getBody();
                // Sent videos try the remote URL first and fall back to the local thumbnail path
                // when it is empty. bg_sex is shown while the image loads.
                String imgUrl = meVideo.getRemoteUrl();
                if (imgUrl.isEmpty())
                    imgUrl = meVideo.getLocalThumb();
                Glide.with(context).load(imgUrl).placeholder(R.mipmap.bg_sex).into(meVideoViewHolder.mImgVideo);
                Glide.with(context).load(meHeaderImg).apply(new RequestOptions().circleCrop()).into(meVideoViewHolder.mImgHeader);
                meVideoViewHolder.mRlVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        videoClickListener.chatVideoClickListener(position);
                    }
                });
                setTime(meVideoViewHolder.mTvTime, position);
                break;
            case TYPE_USER_VIDEO:
                UserVideoViewHolder userVideoViewHolder = (UserVideoViewHolder) holder;
                EMVideoMessageBody userVideo = (EMVideoMessageBody) message.getBody();
                // Received videos load only the local thumbnail path, with no placeholder. Taps
                // anywhere on rl_video go to videoClickListener.
                Glide.with(context).load(userVideo.getLocalThumb()).into(userVideoViewHolder.mImgVideo);
                Glide.with(context).load(userHeaderImg).apply(new RequestOptions().circleCrop()).into(userVideoViewHolder.mImgHeader);
                userVideoViewHolder.mRlVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        videoClickListener.chatVideoClickListener(position);
                    }
                });
                userVideoViewHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickListener.chatUserHeaderClickListener(position);
                    }
                });
                setTime(userVideoViewHolder.mTvTime, position);
                break;
            case TYPE_ME_CUSTOM:
                MeCustomViewHolder meCustomViewHolder = (MeCustomViewHolder) holder;
                EMCustomMessageBody meCustom = (EMCustomMessageBody) message.getBody();
                // Custom rows read three params: name goes to tv_name, amount to tv_price and url
                // to the image in img_gift.
                Map<String, String> parames = meCustom.getParams();
                String nameMe = parames.get("name");
                String priceMe = parames.get("amount");
                String imgUrlMe = parames.get("url");
                meCustomViewHolder.mTvName.setText(nameMe);
                // A fixed suffix follows the amount, so an amount of "10" shows as 10 followed by
                // the suffix text.
                meCustomViewHolder.mTvPrice.setText(priceMe + "邻友币");
                Glide.with(context).load(imgUrlMe).into(meCustomViewHolder.mImgGift);
                Glide.with(context).load(meHeaderImg).apply(new RequestOptions().circleCrop()).into(meCustomViewHolder.mImgHeader);
                setTime(meCustomViewHolder.mTvTime, position);
                break;
            case TYPE_USER_CUSTOM:
                USerCustomViewHolder userCustomViewHolder = (USerCustomViewHolder) holder;
                EMCustomMessageBody userCustom = (EMCustomMessageBody) message.getBody();
                // Received custom rows read the same three keys as sent ones. The only additions
                // are the other party's avatar and its click handler.
                Map<String, String> parames2 = userCustom.getParams();
                String nameUser = parames2.get("name");
                String priceUser = parames2.get("amount");
                String imgUrlUser = parames2.get("url");
                userCustomViewHolder.mTvName.setText(nameUser);
                userCustomViewHolder.mTvPrice.setText(priceUser + "邻友币");
                Glide.with(context).load(imgUrlUser).into(userCustomViewHolder.mImgGift);
                Glide.with(context).load(userHeaderImg).apply(new RequestOptions().circleCrop()).into(userCustomViewHolder.mImgHeader);
                setTime(userCustomViewHolder.mTvTime, position);
                userCustomViewHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickListener.chatUserHeaderClickListener(position);
                    }
                });
                break;
        }
    }

    public ChatUserHeaderClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ChatUserHeaderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ChatImgClickListener getChatImgClickListener() {
        return chatImgClickListener;
    }

    public void setChatImgClickListener(ChatImgClickListener chatImgClickListener) {
        this.chatImgClickListener = chatImgClickListener;
    }

    public ChatLocationClickListener getLocationClickListener() {
        return locationClickListener;
    }

    public void setLocationClickListener(ChatLocationClickListener locationClickListener) {
        this.locationClickListener = locationClickListener;
    }

    public ChatVoiceClickListener getVoiceClickListener() {
        return voiceClickListener;
    }

    public void setVoiceClickListener(ChatVoiceClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    public ChatVideoClickListener getVideoClickListener() {
        return videoClickListener;
    }

    public void setVideoClickListener(ChatVideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * Fills or hides the timestamp header of a row. The first row always shows a time, and every
     * later row shows one only when more than a minute has passed since the previous message.
     */
    private void setTime(TextView view, int position) {

        // recycled views may have been hidden by an earlier bind
        view.setVisibility(View.VISIBLE);
        // The message time is formatted once, and getYesOrToday classifies that formatted string.
        // The result decides which form the label takes below.
        String time = DateUtils.chargeSecondsToNowTime(list.get(position).getMsgTime());
        String yesOrToday = DateUtils.getYesOrToday(time);
        if (position != 0) {
            // The gap is in whole seconds, because getMsgTime values are divided by 1000 and the
            // cast to int drops the fraction. For example, a previous message at 0 ms and this one
            // at 45,000 ms give 45, which hides the label. At 120,000 ms the gap is 120 and the
            // label shows.
            int gapTime = (int) ((list.get(position).getMsgTime() - list.get(position - 1).getMsgTime()) / 1000);
            // The comparison is strict, so a gap of exactly 60 seconds still hides the label.
            if (gapTime > 60) {
                // When getYesOrToday returns 昨天, that word is kept in front of the hour text. When
                // it returns 今天, only the hour text shows. Any other result, including null, shows
                // the full formatted time.
                if (yesOrToday != null && yesOrToday.equals("昨天")) {
                    view.setText(yesOrToday + "  " + DateUtils.formatHoursDate(time));
                } else if (yesOrToday != null && yesOrToday.equals("今天")) {
                    view.setText(DateUtils.formatHoursDate(time));
                } else {
                    view.setText(time);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            // Position 0 has no earlier message to compare with, so it applies the same three
            // label forms without checking a gap.
            if (yesOrToday != null && yesOrToday.equals("昨天")) {
                view.setText(yesOrToday + "  " + DateUtils.formatHoursDate(time));
            } else if (yesOrToday != null && yesOrToday.equals("今天")) {
                view.setText(DateUtils.formatHoursDate(time));
            } else {
                view.setText(time);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Follows the shared list directly, so it changes as soon as the caller changes the list,
        // even before the adapter is notified.
        return list.size();
    }

    /**
     * Every holder looks up its views once, by id, when it is created. Sent and received layouts
     * of the same kind use the same ids, so paired holders differ only in class and in which
     * layout they were inflated from.
     */
    public class MeTxtViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvTxt;
        ImageView mImgHeader;

        public MeTxtViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvTxt = itemView.findViewById(R.id.tv_txt);
            mImgHeader = itemView.findViewById(R.id.img_header);
        }
    }

    public class UserTxtViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvTxt;
        ImageView mImgHeader;

        public UserTxtViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvTxt = itemView.findViewById(R.id.tv_txt);
            mImgHeader = itemView.findViewById(R.id.img_header);
        }
    }

    /**
     * img_receive holds the received image and is the tap target for chatImgClickListener. The
     * sent layout uses img_send for the same role.
     */
    public class UserImagViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        ImageView mImgReceive, mImgHeader;

        public UserImagViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mImgReceive = itemView.findViewById(R.id.img_receive);
            mImgHeader = itemView.findViewById(R.id.img_header);
        }
    }

    public class MeImagViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        ImageView mImgSend, mImgHeader;

        public MeImagViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mImgSend = itemView.findViewById(R.id.img_send);
            mImgHeader = itemView.findViewById(R.id.img_header);
        }
    }

    public class UserLocationViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvLocation;
        ImageView mImgHeader;

        public UserLocationViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvLocation = itemView.findViewById(R.id.tv_location);
            mImgHeader = itemView.findViewById(R.id.img_header);
        }
    }

    public class MeLocationViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvLocation;
        ImageView mImgHeader;

        public MeLocationViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvLocation = itemView.findViewById(R.id.tv_location);
            mImgHeader = itemView.findViewById(R.id.img_header);
        }
    }

    /**
     * tv_voice shows the length and carries the animated compound drawable that the click handler
     * reads at tap time.
     */
    public class MeVoiceViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvVoice;
        ImageView mImgHeader;

        public MeVoiceViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvVoice = itemView.findViewById(R.id.tv_voice);
            mImgHeader = itemView.findViewById(R.id.img_header);

        }
    }

    public class UserVoiceViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvVoice;
        ImageView mImgHeader;

        public UserVoiceViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvVoice = itemView.findViewById(R.id.tv_voice);
            mImgHeader = itemView.findViewById(R.id.img_header);
        }
    }

    /**
     * rl_video is the tap target for the whole video bubble, and img_video inside it shows the
     * thumbnail.
     */
    public class MeVideoViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        ImageView mImgVideo, mImgHeader;
        RelativeLayout mRlVideo;

        public MeVideoViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mImgVideo = itemView.findViewById(R.id.img_video);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mRlVideo = itemView.findViewById(R.id.rl_video);
        }
    }

    public class UserVideoViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        ImageView mImgVideo, mImgHeader;
        RelativeLayout mRlVideo;

        public UserVideoViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mImgVideo = itemView.findViewById(R.id.img_video);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mRlVideo = itemView.findViewById(R.id.rl_video);
        }
    }

    /**
     * The sent and received custom layouts both need tv_name, tv_price, img_header and img_gift,
     * because binding writes to all four without checks.
     */
    public class USerCustomViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvName;
        TextView mTvPrice;
        ImageView mImgHeader, mImgGift;

        public USerCustomViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mImgGift = itemView.findViewById(R.id.img_gift);
        }
    }

    public class MeCustomViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvName;
        TextView mTvPrice;
        ImageView mImgHeader, mImgGift;

        public MeCustomViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mImgGift = itemView.findViewById(R.id.img_gift);
        }
    }

    /**
     * Called with the adapter position of a received row whose avatar was tapped. Sent rows never
     * attach this handler.
     */
    public interface ChatUserHeaderClickListener {
        void chatUserHeaderClickListener(int position);
    }

    /**
     * Called with the position of a tapped image, for sent and received images alike.
     */
    public interface ChatImgClickListener {
        void chatImgClickListener(int position);
    }

    public interface ChatLocationClickListener {
        void chatLocationClickListener(int position);
    }

    /**
     * Receives the position and the AnimationDrawable of the tapped voice bubble. That drawable is
     * the right-hand one for sent rows and the left-hand one for received rows, so the receiver
     * can drive that bubble's animation.
     */
    public interface ChatVoiceClickListener {
        void chatVoiceClickListener(int position, AnimationDrawable animationDrawable);
    }

    /**
     * Called with the position when the video area of a sent or received row is tapped.
     */
    public interface ChatVideoClickListener {
        void chatVideoClickListener(int position);
    }
}
