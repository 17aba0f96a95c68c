/*
 * Loads article categories and pages of articles and exposes the results through LiveData. page is
 * shared state: refreshArticles resets it to 1, and loadMoreArticles increments it before each
 * request. mode chooses between listing by category id and keyword search, both using the same
 * argument. A refresh result goes to getArticles and the inherited loadingState, while a load-more
 * result goes to getBanners and listData. Pages hold 10 items, and any shorter page posts NO_MORE.
 */
package com.velnelor.tangmama.ui.home.article;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.ArticleClassify;
import com.velnelor.tangmama.entity.ArticleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ArticleModel extends AppListViewModel {
    private final MutableLiveData<List<ArticleClassify>> classifiesLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ArticleType>> articlesLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ArticleType>> bannersLiveData = new MutableLiveData<>();

    /**
     * Accumulates every article loaded since the last successful refresh, which clears it.
     */
    private List<ArticleType> articles = new ArrayList<>();
    private int page = 0;
    /**
     * A value of 1 routes requests to searchArticles, and any other value routes them to
     * requestArticles.
     */
    private int mode = 0;

    public ArticleModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests all categories with empty parameters and posts the result to classifiesLiveData. On
     * error it sets loadingState to true and shows the message as a toast, unless CommonUtils
     * marks the code as ignored.
     */
    public void loadClassifies() {
        HashMap<String, Object> params = new HashMap<>();
        DataRepository.fetchArticleClassify(params, new Consumer<List<ArticleClassify>>() {
            @Override
            public void accept(List<ArticleClassify> response) throws Throwable {
                classifiesLiveData.setValue(response);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                loadingState.setValue(true);
                if (!CommonUtils.isIgnoredCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void refreshArticles(String typeId) {
        // A null or empty id returns before page is touched, so the counter keeps its value.
        if (TextUtils.isEmpty(typeId)) {
            return;
        }
        page = 1;
        if (mode == 1) {
            searchArticles(true, typeId);
        } else {
            requestArticles(true, typeId);
        }
    }

    public void loadMoreArticles(String typeId) {
        if (TextUtils.isEmpty(typeId)) {
            return;
        }
        // The page is advanced before the request; for example, after a refresh sets it to 1, the
        // first load-more asks for page 2.
        page++;
        if (mode == 1) {
            searchArticles(false, typeId);
        } else {
            requestArticles(false, typeId);
        }
    }

    public LiveData<List<ArticleClassify>> getClassifies() {
        return classifiesLiveData;
    }

    public MutableLiveData<List<ArticleType>> getArticles() {
        return articlesLiveData;
    }

    public MutableLiveData<List<ArticleType>> getBanners() {
        return bannersLiveData;
    }

    /**
     * Fetches one 10-item page for a category, using the current page counter.
     */
    private void requestArticles(boolean isRefresh, String typeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tagTypeID", typeId);
        params.put("pageSize", 10);
        params.put("page", page);
        DataRepository.fetchArticleListByClassify(params, new Consumer<List<ArticleType>>() {
            @Override
            public void accept(List<ArticleType> data) throws Throwable {
                // A refresh clears the accumulated list, ends the refresh through loadingState and
                // replaces the banner and list data, while a load-more publishes only the new
                // page.
                if (isRefresh) {
                    articles.clear();
                    loadingState.setValue(false);
                    articlesLiveData.setValue(data);
                } else {
                    bannersLiveData.setValue(data);
                }

                // For example, a 10-item page on load-more posts END, a 7-item page posts NO_MORE
                // in either case, and a full page on refresh posts nothing.
                if (data.size() < 10) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    if (!isRefresh) {
                        listData.setValue(LoadState.END);
                    }
                }

                articles.addAll(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // On failure a refresh is closed through loadingState and a load-more through END,
                // so the matching indicator stops.
                if (isRefresh) {
                    loadingState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
                if (!CommonUtils.isIgnoredCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Same flow as requestArticles, except the argument is sent as the search keyword instead of a
     * category id.
     */
    private void searchArticles(boolean isRefresh, String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        params.put("pageSize", 10);
        params.put("page", page);
        DataRepository.searchArticles(params, new Consumer<List<ArticleType>>() {
            @Override
            public void accept(List<ArticleType> data) throws Throwable {
                if (isRefresh) {
                    articles.clear();
                    loadingState.setValue(false);
                    articlesLiveData.setValue(data);
                } else {
                    bannersLiveData.setValue(data);
                }

                if (data.size() < 10) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    if (!isRefresh) {
                        listData.setValue(LoadState.END);
                    }
                }

                articles.addAll(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (isRefresh) {
                    loadingState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
                if (!CommonUtils.isIgnoredCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

}
