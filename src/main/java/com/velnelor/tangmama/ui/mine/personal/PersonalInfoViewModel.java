/*
 * Collects edited profile fields as multipart form parts and sends them to the server in one
 * request. Each setter, and uploadHeadImage for the avatar file, stores one part under its form
 * field name. submitInfo then builds a fresh form from every stored part, adds an opType field and
 * calls DataRepository.setProfile. The inherited loading flag stays on while the request runs. On
 * success the stored parts are dropped, finishState is set and an EventMessage is posted. On
 * failure a toast shows the message and the parts are kept for another attempt.
 */
package com.velnelor.tangmama.ui.mine.personal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.UserInfoData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppHolder;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.ToastUtils;

/**
 * 个人中心 ，更新用户信息
 *
 */
public class PersonalInfoViewModel extends AppViewModel {
    /**
     * Content type given to the avatar file body built in uploadHeadImage.
     */
    private final MediaType mediaType = MediaType.get("multipart/form-data");
    /**
     * Holds the user info AppHolder has when the view model is built; nothing in this class
     * updates it afterwards.
     */
    private final MutableLiveData<UserInfoData> userInfo = new MutableLiveData<>(AppHolder.getInstance().getUserInfo());
    /**
     * Reassigned on every submit, so only the parts stored at that moment are sent.
     */
    private MultipartBody.Builder formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    /**
     * LinkedHashMap keeps the order in which each field was first set, and a later put for the
     * same key keeps that position, so the parts go out in that order.
     */
    private final Map<String, MultipartBody.Part> parts = new LinkedHashMap<>();

    public PersonalInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<UserInfoData> getUserInfo() {
        return userInfo;
    }

    /**
     * 设置身份证号
     */
    public void setIdCard(String idCard) {
        // Each setter stores its part by field name, so calling a setter twice before submitting
        // keeps only the latest value.
        parts.put("idcard", MultipartBody.Part.createFormData("idcard", idCard));
    }

    /**
     * 设置生日
     */
    public void setBirthday(long birthday) {
        // The birthday is sent as its plain decimal value, for example 946684800 becomes
        // "946684800".
        parts.put("birthday", MultipartBody.Part.createFormData("birthday", String.valueOf(birthday)));
    }

    /**
     * 上传头像
     */
    public void uploadHeadImage(String filePath) {
        File file = new File(filePath);
        // OkHttp reads a file-backed body when the request is written, so the file at filePath
        // must still exist when submitInfo runs.
        RequestBody fileBody = RequestBody.Companion.create(file,mediaType);
        parts.put("head", MultipartBody.Part.createFormData("head", file.getName(), fileBody));
    }

    /**
     * 设置真实姓名
     */
    public void setRealName(String name) {
        parts.put("realname", MultipartBody.Part.createFormData("realname", name));
    }

    /**
     * 设置昵称
     */
    public void setNickName(String nickName) {
        parts.put("nickname", MultipartBody.Part.createFormData("nickname", nickName));
    }

    /**
     * 提交资料
     */
    public Disposable submitInfo() {
        loading.setValue(true);

        // A new builder per attempt matters because the parts survive a failed request; reusing
        // the old builder would add every field a second time on retry.
        formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (MultipartBody.Part part : parts.values()) {
            formBuilder.addPart(part);
        }
        // Added after the user's fields on every submit; it is never stored in the parts map.
        formBuilder.addFormDataPart("opType", "2");

        return DataRepository.setProfile(formBuilder,
                entity -> {
                    loading.setValue(false);
                    // A retCode of 1 counts as success; any other code shows the server's message
                    // and keeps the stored parts.
                    if (entity.getRetCode() == 1) {
                        formBuilder = null;
                        parts.clear();
                        // The stored fields are cleared only after a successful save, so the next
                        // edit starts from an empty form.
                        formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        finishState.setValue(true);
                        // Posts an EventMessage carrying 1 on the default EventBus so subscribers
                        // elsewhere can react to the saved profile.
                        EventBus.getDefault().post(new EventMessage<Integer>(1));
                    } else {
                        ToastUtils.show(entity.getMsg());
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        loading.setValue(false);
                        // Errors that CommonUtils treats as ignorable only clear the loading flag
                        // and show no toast.
                        if (!CommonUtils.isIgnorableError(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }
}
