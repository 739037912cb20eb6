/*
 * Exposes static, callback-based operations for conversations, contacts and channels, each
 * wrapping one service call in a background task started through KBMTask.execute. Message queries
 * build a MessageListTask, which is either queued with a MessageListHandler or has its
 * doInBackground called directly inside a CallbackTask so the list comes back through a generic
 * callback. CallbackTask holds the caller's callback and hands whatever doInBackground returned to
 * onSuccess in onPostExecute. As a result, rejected input shows up as a null or false result
 * rather than as an error. The Contacts and Channels nested classes follow the same pattern over
 * UserService, UserClientService, AppContactService and ChannelService. The methods keep no state
 * of their own, and each call builds a fresh task.
 */
package com.lannodex.core.api.conversation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.account.user.User;
import com.lannodex.core.api.account.user.UserClientService;
import com.lannodex.core.api.account.user.UserDetail;
import com.lannodex.core.api.account.user.UserService;
import com.lannodex.core.api.notification.MuteNotificationRequest;
import com.lannodex.core.api.people.ChannelInfo;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.contact.AppContactService;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.feed.ChannelFeedApiResponse;
import com.lannodex.core.feed.GroupInfoUpdate;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.listeners.MessageListHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Static entry points for conversation operations; each reports through its callback.
 */
public class LannoDexConversation {

    /**
     * When useStoredStartTime is false, the start time is passed as null. Otherwise it is read
     * from LannoDexUserPreference at call time, before the task is queued. In both branches
     * contact, channel and end time are null and the handler receives the outcome, so this path
     * does not go through CallbackTask.
     */
    public static void loadMessageList(@NonNull final Context context,
                                       @Nullable final String searchString,
                                       final boolean useStoredStartTime,
                                       final @Nullable MessageListHandler handler) {
        if(!useStoredStartTime) {
            KBMTask.execute(new MessageListTask(context, searchString, null, null, null, null, handler, true));
        } else {
            // start the list from the time stored in the user preferences
            KBMTask.execute(new MessageListTask(context, searchString, null, null, LannoDexUserPreference.getInstance(context).getMessageListStartTime(), null, handler, true));
        }
    }

    /**
     * Runs in the background and hands the result (null included) to the callback.
     */
    private abstract static class CallbackTask<T> extends KBMAsyncTask<Void, T> {
        /**
         * May be null; onPostExecute checks it before use, so a caller can start an operation
         * without listening for its result.
         */
        private final KBMGenericCallback<T, Exception> callback;

        CallbackTask(KBMGenericCallback<T, Exception> callback) {
            this.callback = callback;
        }

        /**
         * onSuccess is the only callback method called in this class. A null result, a false flag
         * or a swallowed parse error all arrive through onSuccess, so callers must inspect the
         * value itself to tell success from rejection.
         */
        @Override
        protected void onPostExecute(T result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }

    /**
     * Calls MessageListTask.doInBackground synchronously on this task's background thread instead
     * of executing it as its own task. That is why its handler argument is null and the list is
     * returned straight to CallbackTask. startTime and endTime may each be null and are passed
     * through unchanged.
     */
    public static void searchMessages(final Context context, final String searchString, final Long startTime, final Long endTime, final KBMGenericCallback<List<Message>, Exception> callback) {
        KBMTask.execute(new CallbackTask<List<Message>>(callback) {
            @Override
            protected List<Message> doInBackground() {
                return new MessageListTask(context, searchString,
                        null, null,
                        startTime, endTime,
                        null, true).doInBackground();
            }
        });
    }

    /**
     * A null userId skips the lookup and a null contact is passed to the query. A non-null id is
     * resolved through AppContactService on the background thread before the query runs.
     */
    public static void getMessagesForContact(final Context context, final String userId, final Long endTime, final KBMGenericCallback<List<Message>, Exception> callback) {
        KBMTask.execute(new CallbackTask<List<Message>>(callback) {
            @Override
            protected List<Message> doInBackground() {
                Contact contact = null;
                if(userId != null){
                    contact = new AppContactService(context).getContactById(userId);
                }
                return new MessageListTask(context, null,
                        contact, null,
                        null, endTime,
                        null, true).doInBackground();
            }
        });
    }

    /**
     * Mirrors getMessagesForContact for channels: a null channelKey passes a null channel, while
     * any other key is resolved through ChannelService before the query.
     */
    public static void getMessagesForChannel(final Context context, final Integer channelKey, final Long endTime, final KBMGenericCallback<List<Message>, Exception> callback) {
        KBMTask.execute(new CallbackTask<List<Message>>(callback) {
            @Override
            protected List<Message> doInBackground() {
                Channel channel = null;
                if(channelKey != null){
                    channel = ChannelService.getInstance(context).getChannel(channelKey);
                }
                return new MessageListTask(context, null,
                        null, channel,
                        null, endTime,
                        null, true).doInBackground();
            }
        });
    }

    /**
     * Returns false without calling the service when neither a contact nor a usable channel key is
     * given, and a key of 0 counts as absent. For example, channelKey 0 with a null contact yields
     * false, while channelKey 7 with a contact passes both to the service.
     */
    public static void deleteConversation(final Context context, final Contact contact, final Integer channelKey, final KBMGenericCallback<Boolean, Exception> callback) {
        KBMTask.execute(new CallbackTask<Boolean>(callback) {
            @Override
            protected Boolean doInBackground() {
                if((channelKey == null || channelKey == 0) && contact == null) return false;
                Channel channel = null;
                if(channelKey != null && channelKey != 0 ){
                    // Only the key is set on this Channel; unlike getMessagesForChannel, no stored
                    // channel is fetched before deleting.
                    channel = new Channel(channelKey);
                }
                String message = new LannoDexConversationService(context).deleteConversation(contact, channel, null);
                // Success means the service returned exactly the string "success"; null, empty or
                // any other text maps to false.
                if(!TextUtils.isEmpty(message) && "success".equals(message)){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    /**
     * Combines every filter in one MessageListTask query, and any of searchString, userId,
     * channelKey, startTime and endTime may be null. Ids are resolved to Contact and Channel
     * objects the same way as in getMessagesForContact and getMessagesForChannel.
     */
    public static void getMessages(final Context context, final String searchString, final String userId, final Integer channelKey, final Long startTime, final Long endTime, final KBMGenericCallback<List<Message>, Exception> callback) {
        KBMTask.execute(new CallbackTask<List<Message>>(callback) {
            @Override
            protected List<Message> doInBackground() {
                Contact contact = null;
                if(userId != null){
                    contact = new AppContactService(context).getContactById(userId);
                }
                Channel channel = null;
                if(channelKey != null){
                    channel = ChannelService.getInstance(context).getChannel(channelKey);
                }
                return new MessageListTask(context, searchString,
                        contact, channel,
                        startTime, endTime,
                        null, true).doInBackground();
            }
        });
    }

    public static class Contacts {
        /**
         * The raw Set is handed as given to UserClientService, and the response string is then
         * parsed with Gson into a list of UserDetail, using a TypeToken to keep the generic
         * element type.
         */
        public static void getUserDetails(final Context context, final Set userIds, final KBMGenericCallback<List<UserDetail>, Exception> callback) {
            KBMTask.execute(new CallbackTask<List<UserDetail>>(callback) {
                @Override
                protected List<UserDetail> doInBackground() {
                    String response = new UserClientService(context).getUserDetails(userIds);
                    List<UserDetail> details = null;
                    // Any exception thrown while parsing is caught, which leaves details null, and
                    // that null is what the callback receives.
                    try {
                        details = (List<UserDetail>) GsonUtils.getObjectFromJson(response, new TypeToken<List<UserDetail>>() {
                        }.getType());
                    } catch (Exception ignored) { }
                    return details;
                }
            });
        }

        public static void updateUser(final Context context, final User user, final KBMGenericCallback<ApiResponse<?>, Exception> callback) {
            KBMTask.execute(new CallbackTask<ApiResponse<?>>(callback) {
                @Override
                protected ApiResponse<?> doInBackground() {
                    // A null user short-circuits to a null result without calling UserService.
                    if (user == null) return null;
                    return UserService.getInstance(context).updateUser(user);
                }
            });
        }

        public static void blockUser(final Context context, final String userId, final boolean block, final KBMGenericCallback<ApiResponse<?>, Exception> callback) {
            KBMTask.execute(new CallbackTask<ApiResponse<?>>(callback) {
                @Override
                protected ApiResponse<?> doInBackground() {
                    // A null or empty userId yields a null result without a request; otherwise the
                    // block flag is passed through unchanged.
                    if(TextUtils.isEmpty(userId)) return  null;
                    return UserService.getInstance(context).setUserBlocked(userId, block);
                }
            });
        }

        public static void muteUser(final Context context, final String userId, final Long notificationAfterTime, final KBMGenericCallback<ApiResponse<?>, Exception> callback) {
            KBMTask.execute(new CallbackTask<ApiResponse<?>>(callback) {
                @Override
                protected ApiResponse<?>  doInBackground() {
                    // Both a userId and a notificationAfterTime are required. If either is
                    // missing, the callback gets null and no request is made.
                    if(TextUtils.isEmpty(userId) || notificationAfterTime == null) return  null;
                    return UserService.getInstance(context).muteUserNotifications(userId, notificationAfterTime);
                }
            });
        }

        public static void getContactImage(final Context context, final Contact contact, final KBMGenericCallback<Bitmap, Exception> callback) {
            KBMTask.execute(new CallbackTask<Bitmap>(callback) {
                @Override
                protected Bitmap doInBackground() {
                    // Whatever bitmap AppContactService returns for the contact, null included, is
                    // passed to the callback.
                    return new AppContactService(context).getContactImage(context, contact);
                }
            });
        }
    }

    public static class Channels {
        /**
         * No validation happens here; channelInfo goes to ChannelService as given and its response
         * is returned as is.
         */
        public static void createChannel(final Context context, final ChannelInfo channelInfo, final KBMGenericCallback<ChannelFeedApiResponse, Exception> callback) {
            KBMTask.execute(new CallbackTask<ChannelFeedApiResponse>(callback) {
                @Override
                protected ChannelFeedApiResponse doInBackground() {
                    return ChannelService.getInstance(context).createChannel(channelInfo);
                }
            });
        }

        public static void getChannel(final Context context, final String clientGroupId, final Integer channelKey, final KBMGenericCallback<Channel, Exception> callback) {
            KBMTask.execute(new CallbackTask<Channel>(callback) {
                @Override
                protected Channel doInBackground() {
                    ChannelService service = ChannelService.getInstance(context);
                    // The client group id is tried first; channelKey is looked up only when that lookup
                    // returns null.
                    Channel channel = service.getChannelByClientGroupId(clientGroupId);
                    // channelKey may be null at this point. Whatever this second lookup returns,
                    // null included, goes to the callback.
                    if (channel == null) return service.getChannel(channelKey);
                    return channel;
                }
            });
        }

        public static void getChannelList(final Context context, final KBMGenericCallback<List<Channel>, Exception> callback) {
            KBMTask.execute(new CallbackTask<List<Channel>>(callback) {
                @Override
                protected List<Channel> doInBackground() {
                    return ChannelService.getInstance(context).getChannelList();
                }
            });
        }

        /**
         * Adds by numeric channel key; addMemberByClientGroupId below does the same by client
         * group id. Neither checks its arguments before calling ChannelService, unlike the update
         * methods further down.
         */
        public static void addMember(final Context context, final Integer channelKey, final String userId, final KBMGenericCallback<ApiResponse<?>, Exception> callback) {
            KBMTask.execute(new CallbackTask<ApiResponse<?>>(callback) {
                @Override
                protected ApiResponse<?> doInBackground() {
                    return ChannelService.getInstance(context).addMemberToChannel(channelKey, userId);
                }
            });
        }

        /**
         * Same as addMember, but the channel is identified by its client group id instead of its
         * numeric key.
         */
        public static void addMemberByClientGroupId(final Context context, final String clientGroupId, final String userId, final KBMGenericCallback<ApiResponse<?>, Exception> callback) {
            KBMTask.execute(new CallbackTask<ApiResponse<?>>(callback) {
                @Override
                protected ApiResponse<?> doInBackground() {
                    return ChannelService.getInstance(context).addMemberToChannelByClientGroupId(clientGroupId, userId);
                }
            });
        }

        /**
         * Removes by numeric key and passes the arguments to ChannelService unchecked; the
         * by-client-group-id variant follows.
         */
        public static void removeMember(final Context context, final Integer channelKey, final String userId, final KBMGenericCallback<ApiResponse<?>, Exception> callback) {
            KBMTask.execute(new CallbackTask<ApiResponse<?>>(callback) {
                @Override
                protected ApiResponse<?> doInBackground() {
                    return ChannelService.getInstance(context).removeMemberFromChannel(channelKey, userId);
                }
            });
        }

        /**
         * Same as removeMember, but the channel is identified by its client group id.
         */
        public static void removeMemberByClientGroupId(final Context context, final String clientGroupId, final String userId, final KBMGenericCallback<ApiResponse<?>, Exception> callback) {
            KBMTask.execute(new CallbackTask<ApiResponse<?>>(callback) {
                @Override
                protected ApiResponse<?> doInBackground() {
                    return ChannelService.getInstance(context).removeMemberFromChannelByClientGroupId(clientGroupId, userId);
                }
            });
        }

        public static void updateChannelNameAndImage(final Context context, final Integer channelKey, final String newChannelName, final String newRemoteImageUrl, final KBMGenericCallback<Boolean, Exception> callback) {
            KBMTask.execute(new CallbackTask<Boolean>(callback) {
                @Override
                protected Boolean doInBackground() {
                    // A null or 0 key returns false before any request is built.
                    if(channelKey == null || channelKey == 0) return  false;
                    // The update carries the name and image URL exactly as given, nulls included.
                    // How ChannelService treats a null field is decided there, not here.
                    GroupInfoUpdate info = new GroupInfoUpdate(channelKey);
                    info.setNewName(newChannelName);
                    info.setImageUrl(newRemoteImageUrl);
                    String response = ChannelService.getInstance(context).updateChannel(info);
                    // true only when the service returns exactly "success", matching the rule used
                    // in deleteConversation.
                    return !TextUtils.isEmpty(response) && "success".equals(response);
                }
            });
        }

        public static void updateChannelMetadata(final Context context, final Integer channelKey, final HashMap metadata, final KBMGenericCallback<Boolean, Exception> callback) {
            KBMTask.execute(new CallbackTask<Boolean>(callback) {
                @Override
                protected Boolean doInBackground() {
                    // Metadata is required here, unlike the name and image in
                    // updateChannelNameAndImage. A missing key, a key of 0 or null metadata all
                    // give false.
                    if(channelKey == null || channelKey == 0 || metadata == null) return  false;
                    GroupInfoUpdate info = new GroupInfoUpdate(channelKey);
                    // Only the metadata is set on this update, so the name and image fields are
                    // left as GroupInfoUpdate initialises them.
                    info.setMetadata(metadata);
                    String response = ChannelService.getInstance(context).updateChannel(info);
                    return !TextUtils.isEmpty(response) && "success".equals(response);
                }
            });
        }

        public static void updateMemberRole(final Context context, final Integer channelKey, final String userId, final boolean makeAdmin, final KBMGenericCallback<Boolean, Exception> callback) {
            KBMTask.execute(new CallbackTask<Boolean>(callback) {
                @Override
                protected Boolean doInBackground() {
                    // A null or 0 key or an empty userId returns false without a request.
                    if(channelKey == null || channelKey == 0 || TextUtils.isEmpty(userId)) return  false;
                    // makeAdmin is sent as 1 for true and 0 for false, and the service's result is
                    // returned as is.
                    return ChannelService.getInstance(context).updateMemberRole(channelKey, userId, makeAdmin ? 1 : 0);
                }
            });
        }

        public static void muteChannel(final Context context, final MuteNotificationRequest muteNotificationRequest, final KBMGenericCallback<ApiResponse<?>, Exception> callback) {
            KBMTask.execute(new CallbackTask<ApiResponse<?>>(callback) {
                @Override
                protected ApiResponse<?> doInBackground() {
                    // A null request yields a null result; otherwise the request object is passed
                    // unchanged to updateNotificationMode.
                    if(muteNotificationRequest == null) return null;
                    return ChannelService.getInstance(context).updateNotificationMode(muteNotificationRequest);
                }
            });
        }

        public static void getChannelImage(final Context context, final Channel channel, final KBMGenericCallback<Bitmap, Exception> callback) {
            KBMTask.execute(new CallbackTask<Bitmap>(callback) {
                @Override
                protected Bitmap doInBackground() {
                    // The channel image is fetched through AppContactService, not ChannelService,
                    // the same way getContactImage loads contact images.
                    return new AppContactService(context).getChannelImage(context, channel);
                }
            });
        }
    }
}
