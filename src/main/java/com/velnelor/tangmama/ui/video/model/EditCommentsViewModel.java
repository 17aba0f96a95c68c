/*
 * Tracks the images picked for a new comment and submits the comment through ShareApi.
 * selectedImages holds a single mutable list that addImages and removeImage change in place and
 * then set again, so observers receive the same list object each time. checkImageLimit publishes
 * how many of three slots remain, or shows a toast when none remain. A submission sends a fresh
 * UUID on each call and reports its outcome on the inherited loadingState, which is true only when
 * the server answers retCode 1.
 */
package com.velnelor.tangmama.ui.video.model;

import com.velnelor.common.network.util.BaseObserver;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.video.EditComments;
import com.velnelor.tangmama.entity.video.Reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ShareApi;
import unnamed.ToastUtils;

public class EditCommentsViewModel extends AppViewModel {
    private final MutableLiveData<List<String>> selectedImages;
    private MutableLiveData<Integer> remainingSlots;
    private EditComments draftComment;
    private MutableLiveData<Reply> replyResult;
    private final int maxImages = 3;

    public EditCommentsViewModel(@NonNull Application application) {
        super(application);

        // Starts with an empty list so that getValue is never null in the image methods.
        selectedImages = new MutableLiveData<>(new ArrayList<>());
        remainingSlots = new MutableLiveData<>();
        draftComment = new EditComments();
        replyResult = new MutableLiveData<>();
    }

    public void addImages(List<String> imagesPaths) {
        selectedImages.getValue().addAll(imagesPaths);
        // Setting the same list again is what notifies observers; changing the list alone does
        // not.
        selectedImages.setValue(selectedImages.getValue());
    }

    public void checkImageLimit() {
        // With 1 image selected this publishes 2; at 3 or more images no count is posted and only
        // the toast appears.
        if (selectedImages.getValue().size() < 3) {
            remainingSlots.setValue(3 - selectedImages.getValue().size());
        } else {
            ToastUtils.show(getApplication(), getApplication().getString(R.string.msg_maxi_capacity));
        }
    }

    public void submitComment(String etContent, String videoId, String replyShareId) {
        // A text-only comment: the empty pictures string means the pictures key is left out of the
        // request.
        submitCommentWithPictures(etContent, videoId, replyShareId, "");
    }

    public void submitCommentWithPictures(String etContent, String videoId, String replyShareId, String pictures) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareID", videoId);
        // A new random codeID on each call, so two submissions are never sent with the same value.
        map.put("codeID", UUID.randomUUID().toString());
        map.put("platform", "1");
        map.put("content", etContent);
        map.put("receiveMemberID", replyShareId);
        if (!TextUtils.isEmpty(pictures)) {
            map.put("pictures", pictures);
        }
        ShareApi.getShareReplyCount(map, new BaseObserver<BaseEntity>() {
            @Override
            public void onFailure(int code, String e) {
                ToastUtils.show(e);
                // Both a failure and any retCode other than 1 post false, so the caller can stop
                // waiting either way.
                loadingState.postValue(false);
            }

            @Override
            public void onSuccess(BaseEntity data) {
                if (1 == data.getRetCode()) {
                    loadingState.postValue(true);
                } else {
                    loadingState.postValue(false);
                    ToastUtils.show(data.getMsg());
                }
            }
        });
    }

    public MutableLiveData<List<String>> getSelectedImages() {
        return selectedImages;
    }

    public MutableLiveData<Integer> getRemainingSlots() {
        return remainingSlots;
    }

    public void removeImage(String s) {
        selectedImages.getValue().remove(s);
        selectedImages.setValue(selectedImages.getValue());
    }
}
