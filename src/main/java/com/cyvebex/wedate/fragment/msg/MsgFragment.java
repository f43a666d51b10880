/*
 * Shows the message tab: a fixed block of system rows above a list of chat conversations. initView
 * builds both adapters. onResume asks the presenter for the system unread counts and calls
 * loadConversations, which reads conversations from the Hyphenate chat client and requests the
 * other users' profiles by conversation id. onSuccess handles both replies by request code: counts
 * refresh the system rows, and profiles filter chatList so that it and userDateList stay
 * index-aligned for ChatListRclAdapter. A reply code of -1 shows its message and opens
 * LoginActivity in a cleared task.
 */
package com.cyvebex.wedate.fragment.msg;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.activity.msg.ChatActivity;
import com.cyvebex.wedate.adapter.ChatListRclAdapter;
import com.cyvebex.wedate.adapter.MsgRclAdapter;
import com.cyvebex.wedate.bean.ChatListBean;
import com.cyvebex.wedate.bean.response.ResponseSysMessageCountBean;
import com.cyvebex.wedate.bean.response.ResponseUserByImBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpTabFragment;
import com.cyvebex.wedate.model.HomeModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息标签：上面六行系统消息（未读数来自 71），下面是会话列表（会话来自聊天 SDK，对方资料来自 43）
 */
public class MsgFragment extends BaseMvpTabFragment<HomeModel> {

    @BindView(R.id.rcl_sys)
    RecyclerView mRclSys;
    @BindView(R.id.rcl_chat)
    RecyclerView mRclChat;

    private MsgRclAdapter msgRclAdapter;
    private ChatListRclAdapter chatListRclAdapter;
    /**
     * chatList and userDateList are the same instances handed to ChatListRclAdapter, so they are
     * only changed in place. After a profile reply, entry i of each list belongs to the same
     * conversation.
     */
    private List<ChatListBean> chatList = new ArrayList<>();
    private List<ResponseUserByImBean.DateBean> userDateList = new ArrayList<>();

    @Override
    public String getTitle() {
        return "消息";
    }

    @Override
    public int getIcon() {
        return R.drawable.bg_selected_msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public HomeModel getModel() {
        return new HomeModel();
    }

    @Override
    public void initView() {
        // Six placeholder counts of "0" fill the system rows until the count reply replaces them
        // through refreshData.
        List<Object> counts = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            counts.add("0");
        }
        mRclSys.setLayoutManager(new LinearLayoutManager(getContext()));
        msgRclAdapter = new MsgRclAdapter(counts, getContext(), 1);
        mRclSys.setAdapter(msgRclAdapter);

        mRclChat.setLayoutManager(new LinearLayoutManager(getContext()));
        chatListRclAdapter = new ChatListRclAdapter(chatList, userDateList, getContext());
        mRclChat.setAdapter(chatListRclAdapter);
        chatListRclAdapter.setChatListItemClickListener(new ChatListRclAdapter.ChatListItemClickListener() {
            @Override
            public void chatListItemClickListener(int position) {
                Intent intent = new Intent(getContext(), ChatActivity.class);
                // position indexes chatList, which matches the adapter rows because the adapter
                // shares that list. Long.parseLong throws NumberFormatException if a conversation
                // id is not numeric.
                intent.putExtra("id", Long.parseLong(chatList.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 每次回到这个标签都重新取未读数和会话，看过的消息就不再计数
     */
    @Override
    public void onResume() {
        super.onResume();
        // The count request sends an empty map. Both requests are reissued on every resume.
        mPresenter.getData(ApiConfig.POST_SYS_MESSAGE_COUNT, new HashMap<>());
        loadConversations();
    }

    /**
     * 有消息的会话按最后一条消息的时间倒序，再用会话 id（对方的用户 id）取对方资料
     */
    private void loadConversations() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Skipping conversations with no last message also keeps the comparator below from
            // dereferencing null.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation o1, EMConversation o2) {
                // Comparing o2 before o1 puts the newest first: message times 500 and 900 sort as
                // 900, then 500.
                return Long.compare(o2.getLastMessage().getMsgTime(), o1.getLastMessage().getMsgTime());
            }
        });
        // chatList is rebuilt here, but userDateList is left untouched until the profile reply, so
        // the adapter is not notified on the request path.
        chatList.clear();
        List<String> ids = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            chatList.add(new ChatListBean(conversation.conversationId(), conversation.getLastMessage(), conversation.getUnreadMsgCount(), conversation));
            ids.add(conversation.conversationId());
        }
        // With no conversations no profile request is sent, so both lists are emptied and the
        // adapter is refreshed directly.
        if (ids.isEmpty()) {
            userDateList.clear();
            chatListRclAdapter.notifyDataSetChanged();
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        // Ids are comma-joined, for example ["12", "34"] becomes "12,34".
        requestMap.put("ids", TextUtils.join(",", ids));
        mPresenter.getData(ApiConfig.POST_GET_USER_INFO_BY_IM, requestMap);
    }

    @Override
    public void onSuccess(int code, Object data) {
        hideLoadingDialog();
        switch (code) {
            case ApiConfig.POST_SYS_MESSAGE_COUNT:
                ResponseSysMessageCountBean countBean = (ResponseSysMessageCountBean) data;
                if (countBean.getCode() == 1) {
                    List<Object> counts = new ArrayList<>();
                    for (Integer count : countBean.getCounts()) {
                        // Each Integer becomes a string, for example 3 becomes "3", the same form
                        // as the initView placeholders.
                        counts.add(count + "");
                    }
                    msgRclAdapter.refreshData(counts);
                } else if (countBean.getCode() == -1) {
                    ToastUtils.show(getContext(), countBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_GET_USER_INFO_BY_IM:
                ResponseUserByImBean userByImBean = (ResponseUserByImBean) data;
                if (userByImBean.getCode() == 1) {
                    // 两个列表按下标配对，找不到资料的会话不显示
                    userDateList.clear();
                    List<ChatListBean> shown = new ArrayList<>();
                    for (ChatListBean bean : chatList) {
                        // getData() is looked up by conversation id. With ids 12 and 34 and only
                        // 34 in the reply, one row is left in both lists.
                        ResponseUserByImBean.DateBean dateBean = userByImBean.getData().get(bean.getId());
                        if (dateBean != null) {
                            shown.add(bean);
                            userDateList.add(dateBean);
                        }
                    }
                    // The list is refilled rather than reassigned because the adapter holds this
                    // instance.
                    chatList.clear();
                    chatList.addAll(shown);
                    chatListRclAdapter.notifyDataSetChanged();
                } else if (userByImBean.getCode() == -1) {
                    ToastUtils.show(getContext(), userByImBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
        }
    }

    /**
     * Network changes are ignored. Counts and conversations reload only in onResume.
     */
    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }
}
