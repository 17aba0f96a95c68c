/*
 * Holds the reason list and the reported item's context for the report dialog, and sends reports
 * through ShareApi. The reason list lives in a MutableLiveData that ensureReportItems fills with a
 * fixed set on first use, or that fetchReportTypes fills from the server. The setters store the
 * member, source, source type and summary that submitReport adds to its request. Both submit
 * methods raise busyState before the call, clear it on success or error, and set finishState to
 * true only when the server returns retCode 1.
 */
package com.velnelor.tangmama.widget.dialog.report;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.share.ShareReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ShareReportViewModel extends AppViewModel {
    /**
     * 色情
     */
    public static final int TYPE_FIRST = 1;
    /**
     * 广告
     */
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    /**
     * ensureReportItems may replace this object, so a LiveData obtained from getReportItems before
     * that call stops receiving updates.
     */
    private MutableLiveData<List<ShareReportData>> reportItems = new MutableLiveData<>();
    private long sourceId;
    private int sourceType;
    private String summary;
    private long memberId;

    public ShareReportViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载举报选项列表
     */
    private void loadReportItems() {
        List<ShareReportData> list = new ArrayList<>();
        // The fixed values are 1, 2, 4 and 8, and the dialog sends the selected one as the "type"
        // parameter.
        list.add(new ShareReportData("含色情内容", TYPE_FIRST));
        list.add(new ShareReportData("含广告︑恶意营销", TYPE_SECOND));
        list.add(new ShareReportData("侮辱、诋毁、人身攻击", 4));
        list.add(new ShareReportData("散布谣言", 8));
        reportItems.setValue(list);
    }

    /**
     * Server tags are numbered 1, 2, 3… in the order received, unlike the fixed list's values.
     * Null data yields an empty list, and errors leave the current list unchanged. The Disposable
     * is returned so the caller can cancel the request.
     */
    public Disposable fetchReportTypes() {
        return ShareApi.getInformTags(
                new HashMap<>(),
                new Consumer<BaseEntity<List<String>>>() {
                    @Override
                    public void accept(BaseEntity<List<String>> entity) throws Throwable {
                        Log.i("tag", (entity.getData() == null ? 0 : entity.getData().size()) + "");
                        List<ShareReportData> list = new ArrayList<>();
                        if (entity.getData() != null) {
                            for (int i = 0; i < entity.getData().size(); i++) {
                                list.add(new ShareReportData(entity.getData().get(i), i + 1));
                            }
                        }
                        reportItems.setValue(list);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String err) {
                        // Do nothing
                    }
                });

    }

    /**
     * Get the report items.
     *
     * @return The data observer
     */
    public LiveData<List<ShareReportData>> getReportItems() {
        return reportItems;
    }

    /**
     * 确保举报选项列表已经初始化
     *
     * @return 举报选项列表
     */
    public LiveData<List<ShareReportData>> ensureReportItems() {
        // 检查是否已经初始化 (the field starts as an empty LiveData, never null)
        if (reportItems.getValue() == null) {
            // A new MutableLiveData holds no value, so the first call always reaches this branch
            // and loads the fixed list. Later calls return the same object.
            reportItems = new MutableLiveData<>();
            loadReportItems();
        }
        // 返回举报选项列表
        return reportItems;
    }


    /**
     * 提交举报
     *
     * @param text 其他举报的具体内容
     * @return 请求句柄
     */
    public Disposable submitOtherReport(String text) {
        // Set before the request starts, so the observing dialog shows its loading view at once.
        busyState.setValue(true);
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(text)) {
            param.put("content", text);
        }
        // Sends only the optional content, with no type, source or member, to reportShare.
        return ShareApi.reportShare(param, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                busyState.setValue(false);
                ToastUtils.showToast(entity.getMsg());
                // The server message is shown on every response, but observers are told the report
                // is finished only when retCode is 1.
                if (entity.getRetCode() == 1) {
                    // 通知父页面或者观察者已经完成操作
                    finishState.setValue(true);
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // busyState is cleared on failure too, and the error text is shown unless
                // CommonUtils.isSilentError says to suppress it.
                busyState.setValue(false);
                // 提示错误信息
                if (!CommonUtils.isSilentError(errCode)) {
                    ToastUtils.showToast(errMsg);
                }

            }
        });
    }

    /**
     * 提交举报.
     *
     * @param reportType    举报类型
     * @param text          文字
     * @return 请求句柄
     */
    public Disposable submitReport(int reportType, String text) {
        busyState.setValue(true);
        Map<String, Object> param = new HashMap<>();
        // type, sourceID, memberID and sourceType are always sent; type is 0 when the dialog had
        // no reason selected.
        param.put("type", reportType);
        param.put("sourceID", sourceId);
        param.put("memberID", memberId);
        param.put("sourceType", sourceType);
        if (!TextUtils.isEmpty(text)) {
            param.put("content", text);
        }
        // summary, like content, is left out when it is null or empty.
        if (!TextUtils.isEmpty(summary)) {
            param.put("summary", summary);
        }
        return ShareApi.sendFeedback(param, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                busyState.setValue(false);
                ToastUtils.showToast(entity.getMsg());
                // finishState only ever receives true, and the dialog closes on any emission, so
                // only a retCode of 1 closes it.
                if (entity.getRetCode() == 1) {
                    // 通知父页面或者观察者已经完成操作
                    finishState.setValue(true);
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                busyState.setValue(false);
                // 提示错误信息
                if (!CommonUtils.isSilentError(errCode)) {
                    ToastUtils.showToast(errMsg);
                }

            }
        });
    }

    /**
     * These four setters must run before submitReport; the dialog calls them from initData with
     * its arguments.
     */
    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

}
