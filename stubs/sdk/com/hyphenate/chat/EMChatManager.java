// Stand-in for the Hyphenate (Easemob) chat SDK: an in-process message store and hub for every user of this process.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each user has their own conversations, keyed by peer user name. A message sent by the signed-in
 * user is stored in the sender's conversation and a received copy in the peer's; when the peer is
 * not the signed-in user, the listeners get it at the peer's next login. Signed out, a send is
 * refused.
 */
public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final Map<String, List<EMMessage>> pending = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private String owner() {
        String user = client.getCurrentUser();
        return user == null ? "" : user;
    }

    private synchronized EMConversation conversation(String owner, String peer, boolean create) {
        Map<String, EMConversation> store = stores.get(owner);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(owner, store);
        }
        EMConversation conversation = store.get(peer);
        if (conversation == null && create) {
            conversation = new EMConversation(peer);
            store.put(peer, conversation);
        }
        return conversation;
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(owner(), id, createIfNotExists);
    }

    /** The signed-in user's conversations, keyed by peer user name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> store = stores.get(owner());
        return store == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(store);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message in its conversation and "uploads" its file, and hands a copy to the peer. */
    public void sendMessage(final EMMessage message) {
        final String from = owner();
        if (from.isEmpty()) {
            EMClient.post(() -> {
                if (message.getStatusCallback() != null) {
                    message.getStatusCallback().onError(201, "not logged in");
                }
            });
            return;
        }
        message.setFrom(from);
        conversation(from, message.getTo(), true).add(message);
        message.upload();
        if (!from.equals(message.getTo())) {
            EMMessage copy = message.receivedCopy();
            conversation(message.getTo(), from, true).add(copy);
            synchronized (this) {
                List<EMMessage> list = pending.get(message.getTo());
                if (list == null) {
                    list = new ArrayList<>();
                    pending.put(message.getTo(), list);
                }
                list.add(copy);
            }
        }
        EMClient.post(() -> {
            if (message.getStatusCallback() != null) {
                message.getStatusCallback().onSuccess();
            }
        });
    }

    /** Hands the messages that reached the user while signed out to the listeners. */
    void deliverPending(String user) {
        final List<EMMessage> list;
        synchronized (this) {
            list = pending.remove(user);
        }
        if (list != null && !list.isEmpty()) {
            EMClient.post(() -> {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(list);
                }
            });
        }
    }

    /** Read receipt: the sender's copy of the message is marked acked. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMConversation conversation = conversation(to, owner(), false);
        final EMMessage sent = conversation == null ? null : conversation.find(messageId);
        if (sent == null) {
            throw new HyphenateException("no message " + messageId + " from " + to);
        }
        sent.setAcked(true);
        if (to.equals(client.getCurrentUser())) {
            EMClient.post(() -> {
                List<EMMessage> list = new ArrayList<>();
                list.add(sent);
                for (EMMessageListener listener : listeners) {
                    listener.onMessageRead(list);
                }
            });
        }
    }
}
