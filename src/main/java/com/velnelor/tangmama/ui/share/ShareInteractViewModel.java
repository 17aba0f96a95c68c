/*
 * Runs the like, favourite and delete actions on shares and replies through ShareApi. Each action
 * sets the inherited loadingState to true, sends its request, clears loadingState on success and
 * on error, and returns the request's Disposable so the caller can cancel it. On retCode 1 the
 * result goes to a LiveData that is created only on first use by its getter. If no getter was
 * called first, that field is still null and the success is dropped without notice. Any other
 * retCode shows the server message. Transport errors show their message unless CommonUtils reports
 * the code as handled.
 */
package com.velnelor.tangmama.ui.share;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ShareInteractViewModel extends AppViewModel {
    /**
     * Sent as the "status" value: 1 turns a like on, 0 turns it off.
     */
    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;
    /**
     * The result fields carry the list position passed by the caller, or the new favourite flag,
     * so the screen knows which row to update.
     */
    private MutableLiveData<Integer> statusResult;
    private MutableLiveData<Integer> replyLikeResult;
    private MutableLiveData<Integer> deleteShareResult;
    private MutableLiveData<Integer> deleteReplyResult;
    private MutableLiveData<Boolean> favoriteStatus;

    public ShareInteractViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Result handler for setShareLike. It is declared to throw so it fits the Consumer
     * lambda. retCode 1 counts as success; any other code shows the server's message.
     */
    private void onStatusResult(int position, BaseEmptyEntity entity) throws Throwable {
        loadingState.setValue(Boolean.FALSE);
        if (entity.getRetCode() == 1) {
            if (statusResult != null) {
                statusResult.setValue(position);
            }
        } else {
            ToastUtils.show(entity.getMsg());
        }
    }

    /**
     * Likes or unlikes a reply. It uses the same endpoint as setShareLike but adds replyID. For
     * example, setReplyLike(7, 21, true, 2) sends status=1, shareID=7, replyID=21, and on retCode
     * 1 the reply-like LiveData emits 2.
     */
    public Disposable setReplyLike(long postID, long replyID, boolean status, int position) {
        loadingState.setValue(Boolean.TRUE);
        Map<String, Object> params = new HashMap<>();
        params.put("status", status ? STATUS_ON : STATUS_OFF);
        params.put("shareID", postID);
        params.put("replyID", replyID);
        // The success handler here repeats the steps of onStatusResult, but it writes to
        // replyLikeResult instead of statusResult.
        return ShareApi.setShareCommend(params, new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity baseEmptyEntity) throws Throwable {
                        loadingState.setValue(Boolean.FALSE);
                        if (baseEmptyEntity.getRetCode() == 1) {
                            if (replyLikeResult != null) {
                                replyLikeResult.setValue(position);
                            }
                        } else {
                            ToastUtils.show(baseEmptyEntity.getMsg());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loadingState.setValue(Boolean.FALSE);
                        if (!CommonUtils.isHandledError(errorCode)) {
                            ToastUtils.show(errorMsg);
                        }
                    }
                }
        );
    }

    /**
     * Likes or unlikes the share itself. For example, setShareLike(42, false, 3) sends status=0
     * and shareID=42, and on retCode 1 the status LiveData emits 3.
     */
    public Disposable setShareLike(long postID, boolean status, int position) {
        loadingState.setValue(Boolean.TRUE);
        Map<String, Object> params = new HashMap<>();
        params.put("status", status ? STATUS_ON : STATUS_OFF);
        params.put("shareID", postID);
        // The lambda passes the captured position along to onStatusResult, which clears
        // loadingState and publishes the result.
        return ShareApi.setShareCommend(params, entity -> this.onStatusResult(position, entity), new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loadingState.setValue(Boolean.FALSE);
                        if (!CommonUtils.isHandledError(errorCode)) {
                            ToastUtils.show(errorMsg);
                        }
                    }
                }
        );
    }


    /**
     * The flag sent is also the value published on success, so observers get the state the user
     * asked for once the server accepts it. On failure nothing is published.
     */
    public Disposable setFavorite(long shareID, boolean isFavorite) {
        loadingState.setValue(Boolean.TRUE);
        Map<String, Object> params = new HashMap<>();
        params.put("id", shareID);
        // opType is fixed at 4 for this request and is sent with the id and the isFavorite flag.
        params.put("opType", 4);
        params.put("isFavorite", isFavorite);
        return ShareApi.setFavorite2(params, new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity baseEmptyEntity) throws Throwable {
                        loadingState.setValue(Boolean.FALSE);
                        if (baseEmptyEntity.getRetCode() == 1) {
                            if (favoriteStatus != null) {
                                favoriteStatus.setValue(isFavorite);
                            }
                        } else {
                            ToastUtils.show(baseEmptyEntity.getMsg());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loadingState.setValue(Boolean.FALSE);
                        if (!CommonUtils.isHandledError(errorCode)) {
                            ToastUtils.show(errorMsg);
                        }
                    }
                }
        );
    }

    /**
     * Deletes one reply by its id through deleteShareBackground. The position is echoed back
     * through the delete-reply LiveData so the caller can remove that row.
     */
    public Disposable deleteReply(long replyId, int position) {
        loadingState.setValue(Boolean.TRUE);
        Map<String, Object> params = new HashMap<>();
        params.put("replyID", replyId);
        return ShareApi.deleteShareBackground(params, new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity baseEmptyEntity) throws Throwable {
                        loadingState.setValue(Boolean.FALSE);
                        if (baseEmptyEntity.getRetCode() == 1) {
                            if (deleteReplyResult != null) {
                                deleteReplyResult.setValue(position);
                            }
                        } else {
                            ToastUtils.show(baseEmptyEntity.getMsg());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loadingState.setValue(Boolean.FALSE);
                        if (!CommonUtils.isHandledError(errorCode)) {
                            ToastUtils.show(errorMsg);
                        }
                    }
                }
        );
    }

    /**
     * Deletes a whole share through removeShareBackground. As with deleteReply, the position comes
     * back through the delete-share LiveData after retCode 1.
     */
    public Disposable deleteShare(long shareID, int position) {
        loadingState.setValue(Boolean.TRUE);
        Map<String, Object> params = new HashMap<>();
        params.put("shareID", shareID);
        return ShareApi.removeShareBackground(params, new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity baseEmptyEntity) throws Throwable {
                        loadingState.setValue(Boolean.FALSE);
                        if (baseEmptyEntity.getRetCode() == 1) {
                            if (deleteShareResult != null) {
                                deleteShareResult.setValue(position);
                            }
                        } else {
                            ToastUtils.show(baseEmptyEntity.getMsg());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loadingState.setValue(Boolean.FALSE);
                        if (!CommonUtils.isHandledError(errorCode)) {
                            ToastUtils.show(errorMsg);
                        }
                    }
                }
        );
    }

    /**
     * Each of these getters creates its LiveData on the first call and returns the same instance
     * after that. The caller has to call the getter before starting the matching action, or the
     * result of that action is not published.
     */
    public LiveData<Boolean> getFavoriteStatus() {
        if (favoriteStatus == null) {
            favoriteStatus = new MutableLiveData<>();
        }
        return favoriteStatus;
    }


    public LiveData<Integer> getReplyLikeLiveData() {
        if (replyLikeResult == null) {
            replyLikeResult = new MutableLiveData<>();
        }
        return replyLikeResult;
    }

    public LiveData<Integer> getDeleteReplyLiveData() {
        if (deleteReplyResult == null) {
            deleteReplyResult = new MutableLiveData<>();
        }
        return deleteReplyResult;
    }

    public LiveData<Integer> getDeleteShareLiveData() {
        if (deleteShareResult == null) {
            deleteShareResult = new MutableLiveData<>();
        }
        return deleteShareResult;
    }

    public LiveData<Integer> getStatusLiveData() {
        if (statusResult == null) {
            statusResult = new MutableLiveData<>();
        }
        return statusResult;
    }
}
