/*
 * Receives push SDK callbacks and acts on only two of them. A new client id is uploaded when the
 * user is logged in and it differs from the saved id, then saved locally. A pass-through message
 * is parsed as JSON and checked against the current user id. It is then converted with Gson into
 * ReceiveMessageData and handed to the dispatcher. The other callbacks are empty.
 */
package com.velnelor.tangmama.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velnelor.tangmama.entity.ReceiveMessageData;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppNetworkRequests;
import unnamed.AppPreferences;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.PushMessageDispatcher;
import unnamed.UserSession;

/**
 * 个推透传接收
 */
public class ReceiveMessageService extends GTIntentService {

    /**
     * One Gson instance is reused for every message this service converts.
     */
    private final Gson jsonConverter = new Gson();

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("intentSer", "onReceiveClientId -> " + "clientId = " + clientId);

        //登录状态，仅在上传cid 原来不一致的时候
        if (AppPreferences.getInstance().getBoolean("isLogin", false)) { /*登录时才上传client_id*/
            // Only an id different from the stored one is uploaded, which avoids repeat uploads.
            // The id is still saved afterwards whether or not the user is logged in.
            if (!TextUtils.equals(AppPreferences.getInstance().getString("client_id", ""), clientId)) {
                AppNetworkRequests.submitClientId(clientId);
            }
        }

        //保存作备用
        AppPreferences.getInstance().putString("client_id", clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // new String(byte[]) decodes the payload with the platform's default charset.
        String context_str = new String(msg.getPayload());

        //log
        Logger.log("onReceiveMessageData: " + "收到推送消息: " + context_str);

        Log.e("intentSer", "" + context_str);

        try {
            //收到消息，先判断，是否是这个手机应该收到的，过滤非正确手机
            JSONObject jsonObject = new JSONObject(context_str);
            // getLong throws JSONException when the key is missing or not a number, so such a
            // message ends in the catch below and is dropped.
            long member = jsonObject.getLong("receiveMemberID");
            // A receiver id of 0 matches every user. Any other id must equal the logged-in user's
            // id, or the message is only logged as filtered.
            if (Long.parseLong(UserSession.getUserId()) == member || member == 0) {

                // The whole payload is converted by Gson; the extra field is then stored
                // separately as a string.
                ReceiveMessageData messageData = jsonConverter.fromJson(context_str, ReceiveMessageData.class);

                //拓展解析
                if (jsonObject.has("extra")) {
                    messageData.setExtra_str(jsonObject.getString("extra"));
                }

                //消息正常消费
                boolean isOK = PushMessageDispatcher.getInstance().dispatch(context, messageData);
                // The dispatcher reports whether a handler took the message; either way the result
                // is only logged here.
                if (isOK) {
                    Log.e("intentSer", "onReceiveMessageData: " + "消息被正常处理");
                } else {
                    Log.e("intentSer", "onReceiveMessageData: " + "消息未被处理，无正确处理模型");
                }
            } else {
                Log.e("intentSer", "消息被过滤，非正确接收人");
            }
        } catch (JSONException e) {
            // A payload that is not valid JSON is logged and dropped without being dispatched.
            e.printStackTrace();
            Log.e("intentSer", "解析异常");
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
