/*
 * Drives one chat screen by keeping the in-memory message list, the member list and member map,
 * and LiveData streams that tell the view which messages were loaded, appended, updated or
 * removed. Constructing the view model only builds an MQTT client. setChat connects it, and each
 * successful connection subscribes to the member, chat and AI topics. Their payloads become new
 * messages, withdrawals, streamed AI replies or read receipts. History arrives from DataRepository
 * through loadMessages and loadOlderMessages, and both feed parseHistory. Outgoing messages start
 * as drafts with local ids, are uploaded first when they carry media, are sent, and are then
 * rewritten in place with the server id and send state.
 */
package com.velnelor.tangmama.ui.chat;

import com.velnelor.common.network.util.BaseObserver;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.DoctorData;
import com.velnelor.tangmama.entity.OssFileData;
import com.velnelor.tangmama.entity.UploadFileData;
import com.velnelor.tangmama.entity.chat.ChatCreateData;
import com.velnelor.tangmama.entity.chat.ChatMemberData;
import com.velnelor.tangmama.entity.chat.ChatMsgAdvertData;
import com.velnelor.tangmama.entity.chat.ChatMsgData;
import com.velnelor.tangmama.entity.chat.ChatMsgExtendData;
import com.velnelor.tangmama.entity.chat.ChatMsgFileData;
import com.velnelor.tangmama.entity.chat.ChatMsgLinkData;
import com.velnelor.tangmama.entity.chat.ChatMsgVideoData;
import com.velnelor.tangmama.entity.chat.ChatSendData;
import com.velnelor.tangmama.entity.chat.ChatStatusData;
import com.velnelor.tangmama.entity.chat.ChatTitleData;
import com.velnelor.tangmama.mqtt.MqttMsgData;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;
import unnamed.LoadingDialog;
import unnamed.DataRepository;
import unnamed.ImageUrls;
import unnamed.CommonUtils;
import okhttp3.RequestBody;
import unnamed.Logger;
import okhttp3.MediaType;
import unnamed.MqttClient;
import unnamed.MqttConfig;
import unnamed.MqttConnectListener;
import unnamed.MqttConnectStatus;
import unnamed.MqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import unnamed.MqttTopicUtils;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import unnamed.ChatBadgeHelper;
import unnamed.UserSession;
import unnamed.EventMessage;
import unnamed.OssUploader;
import unnamed.ImageUploader;
import com.google.gson.Gson;
import unnamed.AppPreferences;
import unnamed.ToastUtils;
import unnamed.FileTypeChecker;
import unnamed.NotificationChannelManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.LogUtils;
import unnamed.ThreadPool;
import unnamed.VideoSaver;

/**
 * TAG and loadingState are used throughout but are not declared here, so they are inherited from
 * the superclass chain.
 */
public class ChatViewModel extends AppListViewModel {
  //服务类型
  private int chatType = 3;

  /**
   * Keyed by account id and rebuilt by loadMembers together with members. The AI handlers look
   * senders up here directly, while fillSenderInfo scans the members list instead.
   */
  private Map<Long, ChatMemberData> memberMap = new HashMap<>();

  /**
   * Filled by fetchWebUrl with the returned url plus appKey and thirdBizId query parameters.
   */
  public final MutableLiveData<String> webUrl = new MutableLiveData<>();
  /**
   * Posted 1 for each AI reply chunk in onAiMessage and 2 when onAiMessageEnd starts.
   */
  public final MutableLiveData<Integer> streamStatus = new MutableLiveData<>();

  /**
   * Filled only by loadChatStatus, which returns at once unless chatType is 3. refreshChatStatus
   * reads the cached value to decide whether to fetch again.
   */
  private final MutableLiveData<ChatStatusData> chatStatus = new MutableLiveData<>();

  /**
   * Filled by loadChatTitle from the hospital info request for the current chat id.
   */
  private final MutableLiveData<ChatTitleData> chatTitle = new MutableLiveData<>();

  /**
   * Replaced wholesale by loadMembers. Its size becomes user_count on every draft, and
   * fillSenderInfo copies names and avatars from it.
   */
  private List<ChatMemberData> members = new ArrayList<>();

  /**
   * The one ordered list behind the screen: index 0 holds the oldest loaded message and the last
   * element the newest, which is why getFirstMsgId and getLastMsgId read the two ends. Every
   * position posted on updatePosition or removePosition is an index into this list.
   */
  private List<ChatMsgData> messages = new ArrayList<>();

  //消息列表更新回调
  private final MutableLiveData<List<ChatMsgData>> latestMessages = new MutableLiveData<>();
  /**
   * Receives the batch from parseHistory when isMore is false and lastId is non-zero. A lastId of
   * 0 publishes on latestMessages instead.
   */
  private final MutableLiveData<List<ChatMsgData>> olderMessages = new MutableLiveData<>();
  /**
   * Carries messages appended at the end of the list: paged history from loadOlderMessages, MQTT
   * new messages, the first chunk of an AI reply, and local drafts.
   */
  private final MutableLiveData<List<ChatMsgData>> newMessages = new MutableLiveData<>();

  //通知列表刷新
  private final MutableLiveData<Integer> updatePosition = new MutableLiveData<>();
  /**
   * Index passed to removeMessage, published after the element has already left messages.
   */
  private final MutableLiveData<Integer> removePosition = new MutableLiveData<>();
  /**
   * Written only by parseHistory for non-paged loads; paged loads leave it unchanged.
   */
  private final MutableLiveData<Boolean> noMoreData = new MutableLiveData<>();
  /**
   * Set to true only by addLocalMessage, before the draft is published on newMessages.
   */
  private final MutableLiveData<Boolean> scrollToBottom = new MutableLiveData<>();

  /**
   * Must be set through setChat or createChat before anything reads chat.getChat_id(): drafts,
   * history and member loads, withdrawals, receipts and subscribeTopics.
   */
  private DoctorData.DataBean.ChatListBean chat;

  /**
   * Sends counted by refreshChatStatus against the cached status's sum_count. It is seeded through
   * setUsedCount.
   */
  private int usedCount;

  /**
   * Link JSON sent once after the first full history load. parseHistory then resets it to an empty
   * string.
   */
  private String pendingLink;
  /**
   * Replaced on each initMqtt call, including the one made from the member-topic failure handler.
   */
  private MqttClient mqttClient;
  /**
   * Assigned in subscribeTopics. Until then, topic.equals(aiTopic) in messageArrived is false for
   * every topic.
   */
  private String aiTopic;

  /**
   * The AI reply being streamed. Chunks with the same id are merged into this object, and this
   * same object is what sits in messages.
   */
  private ChatMsgData streamingMsg;
  /**
   * initMqtt here only creates the client and its listeners; no connection is made until setChat.
   */
  public ChatViewModel(@NonNull Application application) {
    super(application);
    initMqtt();
  }

  /*
   * 新建一条待发送消息
   * 如果是文字或链接，新建后直接发送即可
   * 其他类型，需要获取详细信息后，再发送
   * */
  private ChatMsgData newDraftMessage() {
    // The local id is one more than the newest message's id, e.g. a last id of 1042 gives 1043,
    // and an empty list gives 1. updateMsgSending later swaps it for the server id. Sending 1
    // keeps the draft pending until sendMessage reports back.
    ChatMsgData message = new ChatMsgData();
    if (messages.size() > 0) {
      message.setId(getLastMsgId() + 1);
    } else {
      message.setId(1L);
    }
    // Long.parseLong throws NumberFormatException when the session user id is not numeric.
    message.setSender_id(Long.parseLong(UserSession.getUserId()));
    message.setSender_type(1);
    message.setChat_id(chat.getChat_id());
    message.setAdd_time(System.currentTimeMillis() / 1000);
    message.setCode_id(String.valueOf(ImageUrls.generateCodeId()));
    message.setSending(1);//设置为待发送
    // The sender is already the only reader, so markMessagesRead finds the current user and never
    // reports a draft as read.
    message.setRead_user(UserSession.getUserId());
    message.setUser_count(members.size());
    return message;
  }

  /**
   * Runs from the connect listener on SUCCESS, so chat must already be set. All three
   * subscriptions use QoS 1.
   */
  private void subscribeTopics() {
    // If the member topic subscription fails on a live connection, this client is dropped and a
    // new one is built and connected. initMqtt only builds the client and listeners.
    mqttClient.subscribe(buildMemberTopic(), 1, new IMqttActionListener() {
      @Override
      public void onSuccess(IMqttToken token) {
        Log.e(TAG, "订阅接收消息topic成功");
      }

      @Override
      public void onFailure(IMqttToken token, Throwable t) {
        Log.e(TAG, "订阅接收消息topic失败" + (t != null ? t.getMessage() : "未知异常"));
        // A failure on a client that is no longer connected is only logged. Subscribing happens
        // again only on a later SUCCESS connection status.
        if (!mqttClient.isConnected()) {
          return;
        }
        mqttClient.disconnect();
        // initMqtt replaces mqttClient, so the connect call below acts on the new client and its
        // fresh listeners.
        initMqtt();
        mqttClient.connect();
      }
    });
    // Payloads on this chat topic match neither the member topic nor aiTopic in messageArrived, so
    // they are parsed as MqttMsgData read receipts.
    mqttClient.subscribe(MqttTopicUtils.getChatTopic(chat.getChat_id()), 1, new IMqttActionListener() {
      @Override
      public void onSuccess(IMqttToken token) {
        Log.e("createMqttHelper", "订阅成功");
      }

      @Override
      public void onFailure(IMqttToken token, Throwable t) {
        Log.e("createMqttHelper", "订阅失败" + t.getMessage());
      }
    });
    // Stored before subscribing so messageArrived can route AI payloads by plain string equality.
    aiTopic = MqttTopicUtils.getAiTopic(chat.getChat_id());
    mqttClient.subscribe(aiTopic, 1, new IMqttActionListener() {
      @Override
      public void onSuccess(IMqttToken token) {
        Log.e("createMqttHelper", "订阅成功 MqttAi消息成功 = " + aiTopic);

      }

      @Override
      public void onFailure(IMqttToken token, Throwable t) {
        Log.e("createMqttHelper", "订阅失败" + t.getMessage());
      }
    });
  }

  /**
   * On success, the first result's id becomes content_text. Voice messages then also get the
   * returned src_file as their playable path, and file messages get it as their url.
   */
  private void uploadFileThenSend(ChatMsgData data, MultipartBody.Builder builder) {
    DataRepository.uploadFile(builder, new Consumer<List<UploadFileData>>() {
      @Override
      public void accept(List<UploadFileData> uploadFileData) throws Throwable {
        if (uploadFileData.size() > 0) {
          data.setContent_text(String.valueOf(uploadFileData.get(0).getId()));
          if (data.getContent_type() == ChatMsgData.MSG_TYPE_VOICE) {
            //语音类型考虑播放的情况，使用url
            data.getContent_data().setSrc_file(uploadFileData.get(0).getSrc_file());
          } else if (data.getContent_type() == ChatMsgData.MSG_TYPE_FILE) {
            //文件类型考虑播放的情况，使用url
            data.getContent_file().setUrl(uploadFileData.get(0).getSrc_file());
            // For a file message, content_text is overwritten again, this time with the JSON of
            // its file data, which is the form parseNewMessage and parseHistory decode.
            Gson parser = new Gson();
            data.setContent_text(parser.toJson(data.getContent_file()));
          }
          ChatViewModel.this.sendMessage(data);
        } else {
          // An empty result list goes back through uploadAudioFile, which rebuilds the same form
          // and calls this method again.
          uploadAudioFile(data);
        }
      }
    }, new ErrorCallback() {
      @Override
      public void onError(int code, String msg) {
        // Failure keeps the local id (server id 0) and sets sending to -1 on the draft.
        updateMsgSending(data.getId(), 0, -1);
        CommonUtils.handleErrorCode(code);
      }
    });
  }

  private void uploadFileMessage(ChatMsgData data) {

    // Uploads the draft's local src_file to OSS, tagged with the file data's extension name.
    OssFileData fileData = new OssFileData(data.getContent_file().getExt_name(), data.getContent_data().getSrc_file());
    OssUploader.getInstance().upload(getApplication(), fileData, new OssUploader.UploadListener() {
      @Override
      public void onProgress(int progress, int bytesUploaded, int totalBytes) {
        Log.d(TAG, "uploadFileToOss onProgress：" + progress + "%（" + bytesUploaded + "/" + totalBytes + "）");
      }

      @Override
      public void onFailure(String message) {
        Log.d(TAG, "uploadFileToOss onFailure");

        // Upload failure marks the draft with sending -1 and keeps its local id.
        updateMsgSending(data.getId(), 0, -1);
      }

      @Override
      public void onReady() {
        Log.d(TAG, "uploadFileToOss onReady");
      }

      @Override
      public void onSuccess(String src_file) {

        Log.d(TAG, "uploadFileToOss onSuccess: " + src_file);
        // An empty key is treated like onFailure. A non-empty key is expanded to a full URL with
        // OssUploader.fileUrl before it is stored.
        if (!TextUtils.isEmpty(src_file)) {
          String fileUrl = OssUploader.fileUrl(src_file);
          data.setContent_text(fileUrl);
          if (data.getContent_type() == ChatMsgData.MSG_TYPE_VOICE) {
            //语音类型考虑播放的情况，使用url
            data.getContent_data().setSrc_file(fileUrl);
          } else if (data.getContent_type() == ChatMsgData.MSG_TYPE_FILE) {
            //文件类型考虑播放的情况，使用url
            data.getContent_file().setUrl(fileUrl);
            Gson parser = new Gson();
            // content_text ends as the JSON of ChatMsgFileData carrying the remote url, matching
            // how incoming file messages are decoded.
            data.setContent_text(parser.toJson(data.getContent_file()));
          }
          ChatViewModel.this.sendMessage(data);
        } else {
          updateMsgSending(data.getId(), 0, -1);
        }
      }
    });
  }

  private void uploadMediaMessage(ChatMsgData data) {
    // Used by uploadMessageContent for every content type except file, image-and-text and
    // image-and-voice. The single src_file is uploaded, and its URL becomes content_text.
    ImageUploader.getInstance().upload(getApplication(), data.getContent_data().getSrc_file(), new ImageUploader.UploadCallback() {
      @Override
      public void onProgress(int progress, int bytesUploaded, int totalBytes) {
        Log.d(TAG, "uploadMediaToOss onProgress：" + progress + "%（" + bytesUploaded + "/" + totalBytes + "）");
      }

      @Override
      public void onFailure(String message) {
        Log.d(TAG, "uploadMediaToOss onFailure");
        updateMsgSending(data.getId(), 0, -1);
      }

      @Override
      public void onReady() {
        Log.d(TAG, "uploadMediaToOss onReady");
      }

      @Override
      public void onSuccess(String src_file) {
        Log.d(TAG, "uploadMediaToOss onSuccess: " + src_file);

        // An empty key counts as failure, the same way onFailure does.
        if (!TextUtils.isEmpty(src_file)) {
          String sound = OssUploader.fileUrl(src_file);
          data.setContent_text(sound);
          if (data.getContent_type() == ChatMsgData.MSG_TYPE_VOICE) {
            //语音类型考虑播放的情况，使用url
            data.getContent_data().setSrc_file(sound);
          } else if (data.getContent_type() == ChatMsgData.MSG_TYPE_FILE) {
            //文件类型考虑播放的情况，使用url
            data.getContent_file().setUrl(sound);
            Gson parser = new Gson();
            data.setContent_text(parser.toJson(data.getContent_file()));
          }
          ChatViewModel.this.sendMessage(data);
        } else {
          updateMsgSending(data.getId(), 0, -1);
        }
      }
    });
  }

  /*
   * 初始化MQTT
   * */
  private void initMqtt() {
    // When the preference returns its default, the device part is the current time in
    // milliseconds, so the client id differs on each construction.
    String deviceId = AppPreferences.getInstance().getString("device_id", System.currentTimeMillis() + "");
    // e.g. user 1001 and device id d7 give client id 1001_mqttx_d7.
    String clientId = UserSession.getUserId() + "_mqttx_" + deviceId;
    MqttConfig mqttConfig = new MqttConfig(MqttTopicUtils.getServerUri(), clientId, "chat_im",
        MqttTopicUtils.getPassword());
    // Only builds the client. connect is called from setChat and from the member-topic subscribe
    // failure handler.
    mqttClient = new MqttClient(getApplication(), mqttConfig);
    mqttClient.setMessageListener(new MqttMessageListener() {
      @Override
      public void messageArrived(String topic, byte[] payload) {
        final String msg = new String(payload);
        LogUtils.log("MQTT", "收到消息: " + msg);
        // The member topic is recomputed from preferences for each message. Its envelopes carry a
        // type plus the message under data.
        if (TextUtils.equals(ChatViewModel.getMemberTopic(ChatViewModel.this), topic)) {
          try {
            JSONObject object = new JSONObject(msg);
            String type = object.getString("type");
            if (TextUtils.equals("new_message", type)) {
              // While the list is empty, a new message triggers a full history load instead of
              // being appended, so the first fill comes from parseHistory.
              if (getMessages().size() > 0) {
                JSONObject dataObj = object.getJSONObject("data");
                String content = dataObj.getString("content");
                // content is passed on its own because parseNewMessage stores it as content_text
                // and decodes the typed payload from it.
                ChatViewModel.onNewMessage(ChatViewModel.this, dataObj.toString(), content);
              } else {
                loadMessages(0);
              }
            } else if (TextUtils.equals("withdraw_message", type)) {
              final JSONObject dataObj = object.getJSONObject("data");
              //消息撤回，只会在当前聊天收到
              withdrawMessage(dataObj.getLong("chat_id"), dataObj.getLong("id"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else if (topic.equals(aiTopic)) {
          try {
            JSONObject object = new JSONObject(msg);
            String type = object.getString("type");
            if (TextUtils.equals("ai_message", type)) {
              onAiMessage(object.getJSONObject("data"));
            } else if (TextUtils.equals("ai_message_end", type)) {
              Log.d("打印", "onSubMessage: 结束消息111111111111111");
              onAiMessageEnd(object.getJSONObject("data"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          // Topics other than the member and AI topics are read as MqttMsgData read receipts. Only
          // the first user id is used, and handling is posted to the main thread.
          Gson parser = new Gson();
          MqttMsgData data = parser.fromJson(msg, MqttMsgData.class);
          new Handler(Looper.getMainLooper()).post(() -> {
            ChatViewModel.onReadReceipts(ChatViewModel.this, data.getMsg_id(), data.getUser_id().get(0));
          });
        }
      }

      @Override
      public void deliveryComplete(byte[] payload) {
        Log.e("createMqttHelper", "成功发送消息: " + new String(payload));
      }
    });
    // Every SUCCESS status runs subscribeTopics. LOST and other statuses only log.
    mqttClient.setConnectListener(new MqttConnectListener() {
      @Override
      public void onConnectionChanged(MqttConnectStatus status, Throwable error) {
        if (status == MqttConnectStatus.SUCCESS) {
          Log.e("createMqttHelper", "连接成功");
          //连接成功，订阅MQTT主题
          subscribeTopics();
        } else if (status == MqttConnectStatus.LOST) {
          //连接中断
          Log.e("createMqttHelper", "连接中断" + (error == null ? "主动断开" : error.getMessage()));
        } else {
          //连接失败
          Log.e("createMqttHelper", "连接错误" + (error != null ? error.getMessage() : ""));
        }
      }
    });
  }

  //语音和图片上传完成
  private void onUploadComplete(int result, ChatMsgData data) {
    // -1 from the upload callbacks marks the draft failed. Any other value sends it, e.g.
    // ImageListUploadCallback passes 2 after the images are uploaded.
    Log.d("打印", "uploadVoiceAndImagesToOssComplete: " + result);
    if (result == -1) {
      updateMsgSending(data.getId(), 0, -1);
    } else {
      sendMessage(data);
    }
  }

  //将成员信息与消息组合
  private void fillSenderInfo() {
    //而后循环遍历将发送人信息放置到消息中
    ChatMsgData message;
    ChatMemberData member;
    // Runs over the whole list after each history load, new message and local addition. Messages
    // whose sender is not in members keep their current name and avatar.
    for (int i = 0; i < messages.size(); i++) {
      message = messages.get(i);
      for (int j = 0; j < members.size(); j++) {
        member = members.get(j);
        if (message.getSender_id() == member.getAccount_id()) {
          message.setSender_name(member.getAccount_nickname());
          message.setSender_head(member.getAccount_avatar());
          break;
        }
      }
    }
  }

  /**
   * Finds the messages the current user has not read, appends the user to their read_user lists in
   * place, and reports all their ids in one receipt.
   */
  private void markMessagesRead() {
    if (messages == null || messages.isEmpty()) return;
    //循环遍历消息列表，提取所有已读用户为空或者为自己的消息
    List<String> msgIds = new ArrayList<>();
    for (int i = 0; i < messages.size(); i++) {
      String users = messages.get(i).getRead_user();
      int user_count = messages.get(i).getUser_count();
      // A message is skipped only when read_user is empty and user_count is below 1.
      if (!TextUtils.isEmpty(users) || user_count >= 1) {
        // Duplicates collapse in the set; e.g. read_user 7,9,7 becomes [7, 9], and for user 9
        // nothing is reported for that message.
        Set<String> userSet = new LinkedHashSet<>(Arrays.asList(TextUtils.isEmpty(users) ? new String[0] : users.split(",")));
        ArrayList<String> userList = new ArrayList<>(userSet);
        //判断已读消息里有没有我，没有，就加到已读列表重
        if (!userList.contains(UserSession.getUserId())) {
          msgIds.add(String.valueOf(messages.get(i).getId()));
          // Marking locally first means the same message is not reported again by a later history
          // load.
          messages.get(i).setRead_user(TextUtils.isEmpty(users) ? UserSession.getUserId() : users + "," + UserSession.getUserId());
        }
      }
    }
    //发送已读列表
    if (!msgIds.isEmpty()) {
      sendReadReceipts(msgIds);
    }
  }

  //转换成消息结构
  private void parseNewMessage(String msgStr, String content) {
    Gson parser = new Gson();
    // A null parse, or a message whose chat id differs from the current chat, is dropped without
    // any update.
    final ChatMsgData message = parser.fromJson(msgStr, ChatMsgData.class);
    //只有当消息与当前聊天有关才处理
    if (chat != null && message != null && chat.getChat_id() == message.getChat_id()) {
      message.setContent_text(content);
      Log.e(TAG, "convertJsonToBean: " + message.getContent_text());
      //根据消息类型直接放到类里边
      if (message.getStatus() < 16) {
        if (message.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE ||
            message.getContent_type() == ChatMsgData.MSG_TYPE_VOICE) {
          message.setContent_data(parser.fromJson(message.getContent_text(), ChatMsgExtendData.class));
        } else if (message.getContent_type() == ChatMsgData.MSG_TYPE_LINK) {
          message.setContent_link(parser.fromJson(message.getContent_text(), ChatMsgLinkData.class));
        } else if (message.getContent_type() == ChatMsgData.MSG_TYPE_FILE) {
          message.setContent_file(parser.fromJson(message.getContent_text(), ChatMsgFileData.class));
        } else if (message.getContent_type() == ChatMsgData.MSG_TYPE_ADVERT) {
          message.setContent_advert(parser.fromJson(message.getContent_text(), ChatMsgAdvertData.class));
        } else if (message.getContent_type() == ChatMsgData.MSG_TYPE_VIDEO) {
          message.setContent_video(parser.fromJson(message.getContent_text(), ChatMsgVideoData.class));
        }
      }
      List<ChatMsgData> msgList = new ArrayList<>();
      messages.add(message);
      msgList.add(message);
      // Runs after the add so the new message is included when the status report is built.
      syncSendingMessages();
      fillSenderInfo();
      // Only the single new message is published, for the view to append at the end.
      newMessages.setValue(msgList);
    }
  }

  private String buildMemberTopic() {
    // Read again on every call, and messageArrived calls it for each incoming payload.
    String memberId = AppPreferences.getInstance().getString("member_id", "");
    long mId = 0;
    try {
      // An empty or non-numeric member_id makes parseLong throw, so the topic falls back to member
      // 0.
      mId = Long.parseLong(memberId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return MqttTopicUtils.getMemberTopic(mId);
  }

  /**
   * The static pass-throughs below give callers outside the instance, such as the upload
   * callbacks, access to private state and methods by taking the instance explicitly.
   */
  public static MutableLiveData readChatStatus(ChatViewModel instance) {
    return instance.chatStatus;
  }

  public static MutableLiveData readChatTitle(ChatViewModel instance) {
    return instance.chatTitle;
  }

  private String getReportPath() {
    String path;
    // chatType 3 publishes read receipts on the doctorservice report topic. Every other type uses
    // the service report topic.
    if (chatType == 3) {
      path = "abw/im/doctorservice/report";
    } else {
      path = "abw/im/service/report";
    }
    return path;
  }

  public static String readAiTopic(ChatViewModel instance) {
    return instance.aiTopic;
  }

  public static void onReadReceipts(ChatViewModel instance, List msgIds, String userId) {
    instance.markReadByUsers(msgIds, userId);
  }

  public static void subscribeAfterConnect(ChatViewModel instance) {
    instance.subscribeTopics();
  }

  public static MqttClient readMqttClient(ChatViewModel instance) {
    return instance.mqttClient;
  }

  public static void reinitMqtt(ChatViewModel instance) {
    instance.initMqtt();
  }

  public static List readMembers(ChatViewModel instance) {
    return instance.members;
  }

  public static Map readMemberMap(ChatViewModel instance) {
    return instance.memberMap;
  }

  /**
   * Both history callbacks come through here. isMore is true from loadOlderMessages and false from
   * loadMessages.
   */
  public static void onHistoryResponse(ChatViewModel instance, boolean isMore, String msg, long lastId) throws Throwable {
    instance.parseHistory(isMore, msg, lastId);
  }

  /**
   * Called by the upload callbacks, which cannot reach the private onUploadComplete directly.
   */
  public static void notifyUploadResult(ChatViewModel instance, int result, ChatMsgData message) {
    instance.onUploadComplete(result, message);
  }

  public static MutableLiveData readUpdatePosition(ChatViewModel instance) {
    return instance.updatePosition;
  }

  public static int readChatType(ChatViewModel instance) {
    return instance.chatType;
  }

  public static String getMemberTopic(ChatViewModel instance) {
    return instance.buildMemberTopic();
  }

  //收到新消息
  public static void onNewMessage(ChatViewModel instance, String msgStr, String content) {
    instance.parseNewMessage(msgStr, content);
  }

  /*
   * 发送已读列表
   * */
  private void sendReadReceipts(List<String> list) {
    // Builds a read_msg receipt for the current chat and user and publishes it as JSON with QoS 1,
    // not retained.
    MqttMsgData data = new MqttMsgData();
    data.setMethod("read_msg");
    data.setImChatID(String.valueOf(chat.getChat_id()));
    data.setMsg_id(list);
    data.setUser_id(Arrays.asList(UserSession.getUserId()));
    data.setIs_doctor(0);
    // While the client is missing or disconnected nothing is published, even though
    // markMessagesRead has already updated read_user locally.
    if (mqttClient != null && mqttClient.isConnected()) {
      mqttClient.publish(getReportPath(), new Gson().toJson(data).getBytes(), 1, false);
    }
  }

  //遍历消息，将对应的消息标记为该用户已读
  private void markReadByUsers(List<String> msg_list, String user_id) {
    // Ids arrive as strings; a non-numeric id throws NumberFormatException. Only the first
    // matching message per id is updated. This runs in a task posted to the main thread; a
    // position of -1 asks for a full refresh.
    for (int i = 0; i < msg_list.size(); i++) {
      for (int j = 0; j < messages.size(); j++) {
        ChatMsgData msg = messages.get(j);
        if (msg.getId() == Long.parseLong(msg_list.get(i))) {
          msg.setRead_user(msg.getRead_user() + "," + user_id);
          break;
        }
      }
    }
    updatePosition.postValue(-1);
    loadingState.postValue(false);
  }

  //解析历史消息，分页时添加到消息列表最后面，否则插入到消息列表最前面
  private void parseHistory(boolean isMore, String msg, long lastId) throws Throwable {
    JSONObject jsonObject = new JSONObject(msg);
    // A missing retCode makes getInt throw JSONException, which leaves through the throws clause
    // to the DataRepository consumer.
    int code = jsonObject.getInt("retCode");
    // Any retCode other than 1 is only logged, and the lists and LiveData stay as they were.
    if (code == 1) {
      JSONArray dataArray = jsonObject.getJSONArray("data");
      if (!isMore) {
        // A first load (lastId 0) sets noMoreData when fewer than 50 rows return, e.g. 37 rows
        // give true. Other non-paged loads compare against 100.
        if (lastId == 0) {
          // Clears every cached message, including unsent drafts, before the fresh history is
          // inserted.
          messages.clear();
          noMoreData.setValue(!(dataArray.length() >= 50));
        } else {
          noMoreData.setValue(!(dataArray.length() >= 100));
        }
      }
      Gson parser = new Gson();
      ChatMsgData msgData;
      JSONObject dataObj;
      List<ChatMsgData> msgList = new ArrayList<>();
      for (int i = 0; i < dataArray.length(); i++) {
        dataObj = new JSONObject(dataArray.get(i).toString());
        msgData = parser.fromJson(dataObj.toString(), ChatMsgData.class);
        // The raw content string is stored first, and the typed payloads below are decoded from it
        // with Gson.
        msgData.setContent_text(dataObj.getString("content"));
        Log.d("打印", "convertJsonToBean: " + msgData.getQuote_msg());
        //只处理未撤回的消息
        if (msgData.getStatus() < 16) {
          //将正常的文字消息直接放到类里边
          if (msgData.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE ||
              msgData.getContent_type() == ChatMsgData.MSG_TYPE_VOICE) {
            msgData.setContent_data(parser.fromJson(msgData.getContent_text(), ChatMsgExtendData.class));
          } else if (msgData.getContent_type() == ChatMsgData.MSG_TYPE_LINK) {
            msgData.setContent_link(parser.fromJson(msgData.getContent_text(), ChatMsgLinkData.class));
          } else if (msgData.getContent_type() == ChatMsgData.MSG_TYPE_FILE) {
            msgData.setContent_file(parser.fromJson(msgData.getContent_text(), ChatMsgFileData.class));
          } else if (msgData.getContent_type() == ChatMsgData.MSG_TYPE_ADVERT) {
            msgData.setContent_advert(parser.fromJson(msgData.getContent_text(), ChatMsgAdvertData.class));
          } else if (msgData.getContent_type() == ChatMsgData.MSG_TYPE_VIDEO) {
            msgData.setContent_video(parser.fromJson(msgData.getContent_text(), ChatMsgVideoData.class));
          } else if (msgData.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE_AND_TEXT ||
              msgData.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE_AND_VOICE) {
            if (msgData.getImage_list() != null) {
              // image_list must hold a String here or the cast throws ClassCastException. A JSON
              // array string such as ["a.jpg","b.jpg"] becomes a two-element list.
              String imgs = (String) msgData.getImage_list();
              if (imgs != null && !imgs.isEmpty()) {
                List<String> images = parser.fromJson(imgs, new TypeToken<List<String>>() {
                }.getType());
                msgData.setImageList(images);
              }
            }
          }
        }

        // Paged rows are appended in response order. Non-paged rows are each inserted at index 0,
        // so a response of ids [30, 29, 28] ends as [28, 29, 30] at the front of the list.
        if (isMore) {
          //分页时，添加到数组重
          msgList.add(msgData);
          messages.add(msgData);
        } else if (lastId == 0) {
          //不分页且从0开始，添加到列表里最前面
          msgList.add(0, msgData);
          messages.add(0, msgData);
        } else {
          //不分页，添加数据到展示列表里
          msgList.add(0, msgData);
          //列表这波数据，插入到messages最前面
          messages.add(0, msgData);
        }
      }
      //先同步一下消息
      syncSendingMessages();

      //是否有链接消息，有的话，发送链接
      //不分页数据，且有预缓存的链接消息的时候，发送一条链接消息，该链接消息不用回显，直接走发送流程，发完就行了
      if (!isMore && lastId == 0 && !TextUtils.isEmpty(pendingLink)) {
        // The link draft goes into messages but not into msgList, so the batch published below
        // does not include it.
        ChatMsgData linkMsg = buildLinkMessage(ChatMsgData.MSG_TYPE_LINK, pendingLink);
        messages.add(linkMsg);
        sendMessage(linkMsg);
        // Reset so the link is sent only once until setPendingLink sets a new value.
        pendingLink = "";
      }
      //填充顶部带顶部头像信息
      fillSenderInfo();
      //处理新加载的消息里可能会有我还未读取的消息
      markMessagesRead();
      // The batch goes to newMessages for pages, latestMessages for a lastId 0 load, and
      // olderMessages otherwise.
      if (isMore) {
        newMessages.setValue(msgList);
      } else if (lastId == 0) {
        latestMessages.setValue(msgList);
      } else {
        olderMessages.setValue(msgList);
      }
    } else {
      Log.e(TAG, "error: " + jsonObject.getString("msg"));
    }
  }

  //上报消息状态：单聊类型上报最后一条消息，否则上报对方发来的未处理消息
  private void syncSendingMessages() {
    // Ids are joined with a trailing comma that is then dropped, e.g. ids 11 and 15 build "11,15,"
    // and report "11,15".
    StringBuilder builder = new StringBuilder();
    if (chatType == 2) {
      if (messages.size() > 0) {
        builder.append(getLastMsgId());
        builder.append(",");
      }
    } else {
      for (int i = 0; i < messages.size(); i++) {
        if (messages.get(i).getSender_type() == 2 && messages.get(i).getStatus() == 0) {
          builder.append(messages.get(i).getId());
          builder.append(",");
        }
      }
    }
    // An empty list, or one with no qualifying message, sends no report.
    if (!TextUtils.isEmpty(builder)) {
      builder.deleteCharAt(builder.length() - 1);
      reportStatus(chat.getChat_id(), builder.toString());
    }
  }

  //构造文件消息
  public ChatMsgData buildFileMessage(int msgType, String title, String fileName) {
    // java.io.File.length returns 0 for a path that does not exist, so the recorded size is then
    // 0.
    File file = new File(fileName);
    String ext = "";
    // The extension is the text after the last dot of the title, e.g. report.v2.pdf gives pdf. A
    // title without a dot gives an empty extension and the icon for it.
    if (title.contains(".")) {
      ext = title.substring(title.lastIndexOf(".") + 1);
    }

    ChatMsgFileData fileData = new ChatMsgFileData();
    fileData.setTitle(title);
    fileData.setSrc_type(0);
    fileData.setImage_url(FileTypeChecker.getIconUrl(ext));
    fileData.setUrl(fileName);
    fileData.setExt_name(ext);
    fileData.setSize(file.length());

    ChatMsgData message = newDraftMessage();
    // uploadFileMessage later reads the upload path from content_data's src_file and the extension
    // from the file data.
    message.setContent_data(new ChatMsgExtendData(fileName));
    message.setContent_type(msgType);
    message.setContent_file(fileData);

    return message;
  }

  /*
   * 构建一条内容消息
   * */
  public ChatMsgData buildContentMessage(int msgType, String content) {
    // Content goes into content_data only; content_text stays unset until an upload callback fills
    // it.
    ChatMsgData message = newDraftMessage();
    message.setContent_type(msgType);
    message.setContent_data(new ChatMsgExtendData(content, content));
    return message;
  }

  /*
   * 构建一条图片类型消息
   * */
  public ChatMsgData buildImageMessage(int msgType, String msg, List<String> images) {
    // The same image list is placed on the message and in content_data. uploadImageMessage uploads
    // content_data's image paths and then overwrites the message's list with URLs.
    ChatMsgData message = newDraftMessage();
    message.setImageList(images);
    message.setContent_type(msgType);
    message.setContent_text(msg);
    message.setContent_data(new ChatMsgExtendData(images));
    return message;
  }

  public void uploadAudioFile(ChatMsgData message) {
    // The form sends step 2, the duration, the extension as fileType, and the file itself under
    // files. A name without a dot yields the whole name as fileType, since lastIndexOf returns -1.
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    builder.addFormDataPart("step", "2");
    builder.addFormDataPart("duration", String.valueOf(message.getContent_data().getDuration()));
    File file = new File(message.getContent_data().getSrc_file());
    builder.addFormDataPart("fileType", file.getName().substring(file.getName().lastIndexOf(".") + 1));
    RequestBody fileBody = RequestBody.Companion.create(file, MediaType.Companion.get("multipart/form-data"));
    builder.addFormDataPart("files", file.getName(), fileBody);
    uploadFileThenSend(message, builder);
  }

  /*
   * 构建一条语音类型消息
   * */
  public ChatMsgData buildVoiceMessage(int msgType, String soundFileName, long duration, List<String> transcode) {
    // The transcode list is stored both as the message's image list and inside content_data, next
    // to the sound path and duration.
    ChatMsgData message = newDraftMessage();
    message.setContent_type(msgType);
    message.setImageList(transcode);
    ChatMsgExtendData data = new ChatMsgExtendData(transcode);
    data.setSrc_file(soundFileName);
    data.setDuration(duration);
    message.setContent_data(data);
    return message;
  }

  /*
   * 上传消息媒体文件
   * */
  public void uploadMessageContent(ChatMsgData message) {
    // FILE goes to OSS through uploadFileMessage, IMAGE_AND_TEXT to a batch image upload,
    // IMAGE_AND_VOICE to the two-stage MediaUploadCallback chain, and any other type to a
    // single-file upload.
    if (message.getContent_type() == ChatMsgData.MSG_TYPE_FILE) {
      uploadFileMessage(message);
    } else if (message.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE_AND_TEXT) {
      uploadImageMessage(message);
    } else if (message.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE_AND_VOICE) {
      uploadVoiceOrImage(message);
    } else {
      uploadMediaMessage(message);
    }
  }

  /*
   * 构建一条链接消息
   * */
  public ChatMsgData buildLinkMessage(int msgType, String msgData) {
    // Gson parses the link JSON up front and throws on malformed input. The raw JSON stays as
    // content_text, which sendMessage sends unchanged.
    final ChatMsgLinkData link = new Gson().fromJson(msgData, ChatMsgLinkData.class);
    ChatMsgData message = newDraftMessage();
    message.setContent_type(msgType);
    message.setContent_text(msgData);
    message.setContent_link(link);
    return message;
  }

  /*
   * 构建一条文字消息
   * msgType：消息类型
   * msgData：消息文字数据
   * */
  public ChatMsgData buildTextMessage(int msgType, String msgData) {
    // Text is ready as content_text, so this draft can go straight to sendMessage with no upload.
    final ChatMsgData message = newDraftMessage();
    message.setContent_type(msgType);
    message.setContent_text(msgData);
    return message;
  }

  public void uploadImageMessage(ChatMsgData message) {
    ImageUploader.getInstance().uploadImages(getApplication(), message.getContent_data().getImagePaths(), new ImageUploader.SuccessListener() {
      @Override
      public void onSuccess(String result) {
        // The result is a comma-separated list of keys, each expanded to a full URL; e.g.
        // a.png,b.png becomes two URLs that sendMessage serializes into image_list.
        String[] strImages = result.split(",");
        List<String> images = new ArrayList<>();
        for (String image : strImages) {
          image = OssUploader.fileUrl(image);
          images.add(image);
        }
        message.setImageList(images);
        sendMessage(message);
      }
    });
  }

  /*
   * 构建一条视频类型消息
   * */
  public ChatMsgData buildVideoMessage(int msgType, String videoFileName) {
    ChatMsgData message = newDraftMessage();
    message.setContent_type(msgType);
    message.setContent_video(new ChatMsgVideoData(videoFileName));
    message.setContent_data(new ChatMsgExtendData(videoFileName));
    return message;
  }

  /*
   * 构建一条语音类型消息
   * */
  public ChatMsgData buildMediaMessage(int msgType, String soundFileName, long duration) {
    ChatMsgData message = newDraftMessage();
    message.setContent_type(msgType);
    message.setContent_data(new ChatMsgExtendData(soundFileName, duration));
    return message;
  }

  public void uploadVoiceOrImage(ChatMsgData data) {
    // The first stage uploads the voice file. MediaUploadCallback then uploads the image paths and
    // reports back through notifyUploadResult.
    ImageUploader.getInstance().upload(getApplication(), data.getContent_data().getSrc_file(), new MediaUploadCallback(this, data));
  }

  /*
   * 移除指定位置消息
   * */
  public void removeMessage(int position) {
    // position must be a valid index, otherwise ArrayList.remove throws IndexOutOfBoundsException.
    // loadingState is also cleared.
    messages.remove(position);
    removePosition.setValue(position);
    loadingState.setValue(false);
  }

  /*
   * 删除或者撤销一条消息
   * */
  public void updateMessageStatus(int index, ChatMsgData data, int status) {
    // Status 16 withdraws the message and any other status deletes it. index must still point at
    // data when the response arrives, because deletion removes by position.
    Map<String, Object> params = new HashMap<>();
    params.put("chatID", data.getChat_id());
    params.put("msgID", data.getId());
    params.put("status", status);
    DataRepository.setImMsgStatus(params, new Consumer<BaseEmptyEntity>() {
      @Override
      public void accept(BaseEmptyEntity baseEntity) throws Throwable {
        if (baseEntity.getRetCode() == 1) {
          if (status == 16) {
            //撤回成功，更新本地状态即可
            data.setStatus(16);
            updatePosition.setValue(-1);
          } else {
            //删除，正常刷新列表即可
            removeMessage(index);
          }
        } else {
          ToastUtils.show(baseEntity.getMsg());
        }
      }
    }, new ErrorCallback() {
      @Override
      public void onError(int code, String msg) {
        if (!CommonUtils.handleErrorCode(code)) {
          ToastUtils.show(msg);
        }
      }
    });
  }

  /*
   * 断开MQTT链接
   * */
  public void disconnectMqtt() {
    // Does nothing before initMqtt has run. The client itself is kept, so setChat can call connect
    // on it again.
    if (mqttClient != null) {
      mqttClient.disconnect();
      Log.e("createMqttHelper", "退出页面，断开连接");
    }
  }

  /*
   * 撤回一条消息
   * */
  public void withdrawMessage(long chatId, long msgId) {
    // chat must be non-null. Only the first message with msgId is marked, and ids that are not
    // loaded are ignored.
    if (chatId == chat.getChat_id()) {
      //循环遍历列表，找到消息ID相同的消息，并更新其消息状态，直接刷新列表
      for (int i = 0; i < messages.size(); i++) {
        if (messages.get(i).getId() == msgId) {
          messages.get(i).setStatus(16);
          updatePosition.setValue(i);
          break;
        }
      }
    }
  }

  public long getQuoteMsgId() {
    // Returns 0 until an AI reply has been streamed.
    return streamingMsg != null ? streamingMsg.getQuotemsg_id() : 0L;
  }

  /*
   * 获取最后一条消息的ID
   * */
  public long getLastMsgId() {
    // Returns 0 for an empty list, which makes newDraftMessage start local ids at 1 only through
    // its own empty check.
    long lastMsgId = 0;
    if (messages.size() > 0) {
      lastMsgId = messages.get(messages.size() - 1).getId();
    }
    return lastMsgId;
  }

  /**
   * 获取会话
   */
  public DoctorData.DataBean.ChatListBean getChat() {
    return chat;
  }

  public void loadChatStatus2(long chatId) {
    Map<String, Object> params = new HashMap<>();
    params.put("chatID", chatId);

    DataRepository.fetchImChatProfile(params,
        new Consumer<List<DoctorData.DataBean.ChatListBean>>() {
          @Override
          public void accept(List<DoctorData.DataBean.ChatListBean> list) throws Throwable {

          }
        },
        new ErrorCallback() {
          @Override
          public void onError(int code, String msg) {
            Log.e(TAG, "error: " + msg);
            ToastUtils.show(msg);
          }
        });
  }

  public void loadMembers() {
    Map<String, Object> params = new HashMap<>();
    params.put("chatID", chat.getChat_id());

    DataRepository.fetchImMemberList(params,
        new Consumer<List<ChatMemberData>>() {
          @Override
          public void accept(List<ChatMemberData> chatMemberData) throws Throwable {
            // Members load first and then trigger loadMessages(0), so the first history batch can
            // be filled with names and avatars.
            members.clear();
            members.addAll(chatMemberData);
            // The map is rebuilt from the new list. With duplicate account ids, the later member
            // wins.
            memberMap.clear();
            ChatMemberData member;
            for (int i = 0; i < members.size(); i++) {
              member = members.get(i);
              memberMap.put(member.getAccount_id(), member);
            }
            loadMessages(0);
          }
        },
        new ErrorCallback() {
          @Override
          public void onError(int code, String msg) {
            Log.e(TAG, "error: " + msg);
            if (!CommonUtils.handleErrorCode(code)) {
              ToastUtils.show(msg);
            }
          }
        });
  }

  public void loadMessages(long lastId) {
    Map<String, Object> params = new HashMap<>();
    params.put("chatID", chat.getChat_id());
    params.put("lastID", lastId);
    // lastId 0 requests mode 2 and any other lastId mode 1. loadOlderMessages always uses mode 2
    // with its own lastId.
    if (lastId == 0) {
      params.put("mode", 2);
    } else {
      params.put("mode", 1);
    }
    params.put("opType", 3);

    DataRepository.fetchImMessages(params,
        new Consumer<ResponseBody>() {
          @Override
          public void accept(ResponseBody responseBody) throws Throwable {
            // ResponseBody.string() consumes the body, and parseHistory parses the raw text.
            String msg = responseBody.string();
            ChatViewModel.onHistoryResponse(ChatViewModel.this, false, msg, lastId);
          }
        },
        new ErrorCallback() {
          @Override
          public void onError(int code, String msg) {
            Log.e(TAG, "error: " + msg);
            if (!CommonUtils.handleErrorCode(code)) {
              ToastUtils.show(msg);
            }
          }
        });
  }

  /**
   * 获取消息列表
   */
  public List<ChatMsgData> getMessages() {
    // Returns the live list rather than a copy, so changes made by callers change the view model's
    // state directly.
    return messages;
  }

  public LiveData<ChatStatusData> getChatStatus() {
    return chatStatus;
  }

  /*
   * 重新加载医生状态
   * */
  public void loadChatStatus() {
    // Chat types other than 3 never fetch a status, so chatStatus stays unset for them.
    if (chatType != 3) return;

    DataRepository.fetchServiceStatus(new HashMap<>(),
        new Consumer<ChatStatusData>() {
          @Override
          public void accept(ChatStatusData chatStatusData) throws Throwable {
            chatStatus.setValue(chatStatusData);
          }
        },
        new ErrorCallback() {
          @Override
          public void onError(int code, String msg) {
            Log.e(TAG, "error: " + msg);
            if (!CommonUtils.handleErrorCode(code)) {
              ToastUtils.show(msg);
            }
          }
        });
  }

  public LiveData<ChatTitleData> getChatTitle() {
    return chatTitle;
  }

  /*
   * 请求聊天标题信息，设置聊天标题信息
   * */
  public void loadChatTitle() {
    Map<String, Object> params = new HashMap<>();
    params.put("chatID", chat.getChat_id());

    DataRepository.fetchHospitalInfo(params,
        new Consumer<ChatTitleData>() {
          @Override
          public void accept(ChatTitleData chatTitleData) throws Throwable {
            chatTitle.setValue(chatTitleData);
          }
        },
        new ErrorCallback() {
          @Override
          public void onError(int code, String msg) {
            Log.e(TAG, "error: " + msg);
            if (!CommonUtils.handleErrorCode(code)) {
              ToastUtils.show(msg);
            }
          }
        });
  }

  public int getChatType() {
    return chatType;
  }

  public LiveData<List<ChatMsgData>> getOlderMessages() {
    return olderMessages;
  }

  public LiveData<List<ChatMsgData>> getNewMessages() {
    return newMessages;
  }

  public int getUsedCount() {
    return usedCount;
  }

  /**
   * Results go through parseHistory with isMore true, so they are appended at the end and
   * published on newMessages.
   */
  public void loadOlderMessages(long lastId) {
    Map<String, Object> params = new HashMap<>();
    params.put("chatID", chat.getChat_id());
    params.put("lastID", lastId);
    params.put("mode", 2);
    params.put("opType", 3);

    DataRepository.fetchImMessages(params,
        new Consumer<ResponseBody>() {
          @Override
          public void accept(ResponseBody responseBody) throws Throwable {
            String msg = responseBody.string();
            ChatViewModel.onHistoryResponse(ChatViewModel.this, true, msg, lastId);
          }
        },
        new ErrorCallback() {
          @Override
          public void onError(int code, String msg) {
            Log.e(TAG, "error: " + msg);
            if (!CommonUtils.handleErrorCode(code)) {
              ToastUtils.show(msg);
            }
          }
        });
  }

  public LiveData<List<ChatMsgData>> getLatestMessages() {
    return latestMessages;
  }

  public LiveData<Integer> getRemovePosition() {
    return removePosition;
  }

  public LiveData<Boolean> getNoMoreData() {
    return noMoreData;
  }

  public LiveData<Boolean> getScrollToBottom() {
    return scrollToBottom;
  }

  public long getStreamingChatId() {
    return streamingMsg != null ? streamingMsg.getChat_id() : 0L;
  }

  public String getStreamingChatType() {
    // Falls back to "3" while no AI reply has been streamed.
    return streamingMsg != null ? streamingMsg.getChat_type() : "3";
  }

  public void fetchWebUrl() {
    DataRepository.fetchSensingAppKey(new BaseObserver<com.alibaba.fastjson.JSONObject>() {
      @Override
      public void onSuccess(com.alibaba.fastjson.JSONObject json) {
        Logger.d("onSuccess: " + JSON.toJSONString(json));
        String appKey = json.getString("app_key");
        String url = json.getString("url");
        // e.g. app_key k1 and user 1001 append ?appKey=k1&thirdBizId=1001 to the returned url.
        url += "?appKey=" + appKey + "&thirdBizId=" + UserSession.getUserId();
        webUrl.setValue(url);
      }

      @Override
      public void onError(int code, String msg) {

      }
    });
  }

  public long getFirstMsgId() {
    // Returns 0 for an empty list.
    if (messages.size() > 0) {
      return messages.get(0).getId();
    } else {
      return 0;
    }

  }

  public LiveData<Integer> getUpdatePosition() {
    return updatePosition;
  }

  //收到ai回复消息
  public void onAiMessage(JSONObject jsonObject) {
    try {
      Gson parser = new Gson();
      // Gson maps the chunk, and content is read separately as a plain string.
      ChatMsgData data = parser.fromJson(jsonObject.toString(), ChatMsgData.class);
      data.setContent_text(jsonObject.getString("content"));
      ChatMemberData member = memberMap.get(data.getSender_id());
      if (member != null) {
        data.setSender_name(member.getAccount_nickname());
        data.setSender_head(member.getAccount_avatar());
      }

      // A chunk with the current stream's id appends its text and thought content, e.g. Hel then
      // lo gives Hello. A chunk with a new id replaces streamingMsg.
      if (streamingMsg != null && streamingMsg.getId() == data.getId()) {
        //和上一条消息是同一条，则追加信息
        if (!data.getContent_text().isEmpty()) {
          streamingMsg.setContent_text(streamingMsg.getContent_text() + data.getContent_text());
        }
        if (!data.getThought_content().isEmpty()) {
          streamingMsg.setThought_content(streamingMsg.getThought_content() + data.getThought_content());
        }
      } else {
        //不一样，则覆盖消息体
        streamingMsg = data;
      }
      // Sender fields and the stop flag follow the latest chunk whether or not it was merged.
      streamingMsg.setSender_name(data.getSender_name());
      streamingMsg.setSender_head(data.getSender_head());
      streamingMsg.setIs_robot(data.getIs_robot());
      streamingMsg.is_stream_stop = data.is_stream_stop;
      streamStatus.postValue(1);
      // If the stream is the last list element, it is replaced in place and its index posted.
      // Otherwise it is appended and published as a new message.
      if (!messages.isEmpty() && messages.get(messages.size() - 1).getId() == streamingMsg.getId()) {
        messages.set(messages.size() - 1, streamingMsg);
        updatePosition.postValue(messages.size() - 1);
      } else {
        messages.add(streamingMsg);
        List<ChatMsgData> list = new ArrayList<>();
        list.add(streamingMsg);
        newMessages.setValue(list);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  //收到结束消息
  public void onAiMessageEnd(JSONObject jsonObject) {
    try {
      streamStatus.postValue(2);
      Gson parser = new Gson();
      // streamingMsg must be non-null here, so at least one ai_message chunk must come before the
      // end message.
      ChatMsgData data = parser.fromJson(jsonObject.toString(), ChatMsgData.class);
      data.setContent_text(jsonObject.getString("content"));
      ChatMemberData member = memberMap.get(data.getSender_id());
      if (member != null) {
        data.setSender_name(member.getAccount_nickname());
        data.setSender_head(member.getAccount_avatar());
      }
      // The end payload's full text replaces the accumulated chunks instead of being appended to
      // them.
      streamingMsg.setContent_text(data.getContent_text());
      streamingMsg.setThought_content(data.getThought_content());
      streamingMsg.setSender_name(data.getSender_name());
      streamingMsg.setSender_head(data.getSender_head());
      streamingMsg.setIs_robot(data.getIs_robot());
      streamingMsg.is_stream_stop = data.is_stream_stop;

      if (!messages.isEmpty() && messages.get(messages.size() - 1).getId() == streamingMsg.getId()) {
        messages.set(messages.size() - 1, streamingMsg);
        updatePosition.postValue(messages.size() - 1);
      } else {
        messages.add(streamingMsg);
        List<ChatMsgData> list = new ArrayList<>();
        list.add(streamingMsg);
        newMessages.setValue(list);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void reportStatus(long chatId, String msgId) {
    Map<String, Object> params = new HashMap<>();
    params.put("chatID", chatId);
    params.put("msgID", msgId);
    // Status 1 is reported for the given comma-separated ids. On retCode 1, type 2 updates the
    // badge and posts EventMessage 6, while type 3 clears the badge and creates the notification
    // channel.
    params.put("status", 1);

    DataRepository.setImMsgStatus(params,
        new Consumer<BaseEmptyEntity>() {
          @Override
          public void accept(BaseEmptyEntity baseEntity) throws Throwable {
            if (baseEntity.getRetCode() == 1) {
              if (chatType == 2) {
                ChatBadgeHelper.update(false);
                EventBus.getDefault().post(new EventMessage<>(6));
              } else if (chatType == 3) {
                ChatBadgeHelper.clear();
                NotificationChannelManager.getInstance().createChannel(getApplication());
              }

            }
          }
        },
        new ErrorCallback() {
          @Override
          public void onError(int code, String msg) {

          }
        });
  }

  public void saveVideo(Context context, String url) {
    // The dialog shows progress, and any dismissal, including the one made on completion or error,
    // cancels the saver.
    LoadingDialog dialog = new LoadingDialog(context);
    dialog.setMessage("视频保存中").show();
    VideoSaver mSaver = new VideoSaver(url, new VideoSaver.Callback() {
      @Override
      public void onComplete() {
        dialog.dismiss();
        ToastUtils.show("保存成功");
      }

      @Override
      public void onProgress(String msg) {
        // The progress text from the saver is shown followed by a percent sign.
        dialog.updateMessage("视频保存" + msg + "%");
      }

      @Override
      public void onError(String msg) {
        dialog.dismiss();
        ToastUtils.show("保存失败，请重试");
      }
    });
    dialog.setOnDismissListener(di -> mSaver.cancel());
    mSaver.start();
  }

  public void sendMessage(ChatMsgData data) {
    // content_text is sent as content, so upload callbacks must fill it before this call.
    Map<String, Object> params = new HashMap<>();
    params.put("chatID", data.getChat_id());
    params.put("chatType", chatType);
    params.put("contentType", data.getContent_type());
    params.put("content", data.getContent_text());
    params.put("codeID", data.getCode_id());
    // Only voice and image-and-voice messages send a duration.
    if (data.getContent_type() == ChatMsgData.MSG_TYPE_VOICE ||
        data.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE_AND_VOICE) {
      params.put("duration", data.getContent_data().getDuration());
    }
    // Image lists are serialized as a JSON array string with fastjson.
    if (data.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE_AND_TEXT ||
        data.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE_AND_VOICE) {
      params.put("image_list", JSON.toJSONString(data.getImageList()));
    }

    DataRepository.sendImMessage(params,
        new Consumer<List<ChatSendData>>() {
          @Override
          public void accept(List<ChatSendData> sendDataList) throws Throwable {
            // An empty result list counts as a failure, the same as a network error. A success
            // first refreshes the consultation count and then swaps in the server id.
            if (sendDataList.size() > 0) {
              //刷新可以问诊次数
              refreshChatStatus();

              //更新消息ID、消息发送状态、以及刷新列表
              updateMsgSending(data.getId(), sendDataList.get(0).getId(), 0);
            } else {
              updateMsgSending(data.getId(), 0, -1);
            }
          }
        },
        new ErrorCallback() {
          @Override
          public void onError(int code, String msg) {
            Log.e(TAG, "error: " + msg);
            updateMsgSending(data.getId(), 0, -1);
            CommonUtils.handleErrorCode(code);
          }
        });
  }

  public void addLocalMessage(ChatMsgData data) {
    // The draft shows before any upload or send. Its local id is what updateMsgSending later
    // matches.
    messages.add(data);
    scrollToBottom.setValue(true);
    fillSenderInfo();
    newMessages.setValue(Collections.singletonList(data));
  }

  public void refreshChatStatus() {
    final ChatStatusData value = chatStatus.getValue();
    // With no cached status, or status 0 or 1 with use_time 0, the status is fetched again. Status
    // -1 stops here.
    if (value == null) {
      loadChatStatus();
      return;
    }

    if (value.getStatus() == -1) {
      return;
    }

    if (value.getStatus() == 0 && value.getUse_time() == 0) {
      loadChatStatus();
      return;
    }

    if (value.getStatus() == 1 && value.getUse_time() == 0) {
      loadChatStatus();
      return;
    }

    // Otherwise each send increments usedCount, and reaching sum_count fetches again, e.g.
    // sum_count 5 with usedCount 4 becomes 5 and reloads.
    if (++usedCount >= value.getSum_count()) {
      loadChatStatus();
    }
  }

  public void updateMsgSending(long local_msgID, long server_msgID, int sending) {
    Log.e(TAG, "updateMsgSending: msgID = " + local_msgID + "   sending = " + sending);
    //找到本地的ID，更新为服务器ID
    for (int i = 0; i < messages.size(); i++) {
      if (messages.get(i).getId() == local_msgID) {
        Log.e(TAG, "updateMsgSending: " + messages.get(i).getContent_text());
        if (server_msgID != 0) {
          messages.get(i).setId(server_msgID);
        }
        messages.get(i).setSending(sending);
        updatePosition.setValue(i);
        break;
      }
    }
  }

  public void setPendingLink(String pendingLink) {
    this.pendingLink = pendingLink;
  }

  public void setChat(DoctorData.DataBean.ChatListBean chat) {
    // Connecting here means the SUCCESS status subscribes with this chat's id. Each call runs
    // connect on the existing client.
    this.chat = chat;
    if (mqttClient != null) {
      mqttClient.connect();
    }
  }

  /*
   * 请求转换语音信息
   * */
  public void requestChatUpdate(long chatId, long msgId, String volume, BaseObserver<com.alibaba.fastjson.JSONObject> loadDataCallback) {
    // The transcription request and its callback go straight to DataRepository; nothing in the
    // view model changes.
    DataRepository.transcribeSpeech(chatId, msgId, volume, loadDataCallback);
  }

  public void setChatType(int chatType) {
    this.chatType = chatType;
  }

  public void setUsedCount(int usedCount) {
    this.usedCount = usedCount;
  }

  /*
   * 创建会话，并发起请求
   * */
  public void createChat() {
    Map<String, Object> params = new HashMap<>();
    params.put("chatType", chatType);
    DataRepository.createImChat(params, new Consumer<List<ChatCreateData>>() {
      @Override
      public void accept(List<ChatCreateData> list) throws Throwable {
        ChatCreateData createData;
        // Only the first created chat is used, and an empty list does nothing. The new chat
        // carries only its id. It is connected, then members load, and that load in turn loads
        // history.
        if (list.size() > 0) {
          createData = list.get(0);
          DoctorData.DataBean.ChatListBean chat = new DoctorData.DataBean.ChatListBean();
          chat.setChat_id(createData.getId());
          setChat(chat);
          loadMembers();
        }
      }
    }, new ErrorCallback() {
      @Override
      public void onError(int code, String msg) {
        if (!CommonUtils.handleErrorCode(code)) {
          ToastUtils.show(msg);
        }
      }
    });
  }
}
