/*
 * Pages through food results for FoodActivity, 20 per page, either from a keyword search or from
 * the user's own foods. startSearch and startCustomSearch set the mode, reset the page to 1 and
 * bump a generation counter; the load-more methods reuse the current page. A success response
 * whose captured generation no longer matches is dropped. First pages go to one LiveData and later
 * pages to another, while busyState and listData from the base class report loading and paging
 * state. The page only advances after a full page of 20 arrives.
 */
package com.velnelor.tangmama.ui.add.food;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.CustomFoodData;
import com.velnelor.tangmama.entity.FoodSearchData;
import com.velnelor.tangmama.entity.FoodSearchOutData;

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

/**
 * 搜索食物 viewModel
 */
public class FoodViewModel extends AppListViewModel {

    /**
     * These are the values of searchType. The field stays at its default of 0 until either start
     * method runs.
     */
    public static final int DO_SEARCH = 1;
    public static final int CUSTOM_SEARCH = 2;

    // 首次返回数据
    private final MutableLiveData<List<FoodSearchData>> searchResults = new MutableLiveData<>();

    // 分页返回数据
    private final MutableLiveData<List<FoodSearchData>> moreResults = new MutableLiveData<>();

    // 搜索类型
    private int searchType;

    // 传入页
    private int page;

    // 刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;

    public FoodViewModel(@NonNull Application application) {
        super(application);
    }

    // 开始搜索
    public Disposable startSearch(String keyword) {
        searchType = DO_SEARCH;
        page = 1;
        // Bumping refreshCount makes a success response still in flight from the previous search
        // fail its generation check and be ignored.
        refreshCount++;
        return requestSearch(keyword);
    }

    /**
     * 开始自定义搜索
     */
    public Disposable startCustomSearch(String keyword) {
        searchType = CUSTOM_SEARCH;
        page = 1;
        refreshCount++;
        return requestCustomFoods(keyword);
    }

    // 加载更多
    public Disposable loadMoreSearchFoods(String keyword) {
        // No reset happens here, so the request uses whatever page the last full response advanced
        // to.
        return requestSearch(keyword);
    }

    // 加载更多
    public Disposable loadMoreCustomFoods(String keyword) {
        return requestCustomFoods(keyword);
    }

    /**
     * 获取自定义食物
     */
    public Disposable requestCustomFoods(String keyword) {
        // Only the first page shows the busy dialog; later pages rely on the list's load-more
        // footer.
        if (page == 1) {
            busyState.setValue(true);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", keyword);
        paramsMap.put("page", page);
        paramsMap.put("pageSize", 20);
        // This captures the generation at send time for comparison in the success callback.
        final int generation = refreshCount;


        return DataRepository.fetchOwnFoods(paramsMap, new Consumer<List<CustomFoodData>>() {
            @Override
            public void accept(List<CustomFoodData> items) throws Throwable {
                if (generation != refreshCount) return;
                if (page == 1) {
                    // 首次拉取
                    busyState.setValue(false);
                    searchResults.setValue(toSearchFoods(items));
                } else {
                    // 加载更多
                    moreResults.setValue(toSearchFoods(items));
                }
                // A page shorter than 20 items is the last one. For example, 20 items on page 1
                // move page to 2 and allow more loading, while 7 items post NO_MORE and leave page
                // unchanged. After a full later page, END is posted so the footer completes.
                if (items.size() < 20) {
                    // 没有分页数据
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }
                    page++;
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errno, String message) {
                // A failed first page only hides the busy dialog and leaves the list unchanged. A
                // failed later page posts END so the footer completes. A toast appears only for
                // errnos that CommonUtils.isHandledError does not report as handled.
                if (page == 1) {
                    // 首次拉取失败
                    busyState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
                if (!CommonUtils.isHandledError(errno)) {
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * Converts custom food entries into the search item shape so both modes share one adapter.
     * Each item gets is_own 1 and a new ExtraBean with the four nutrient values copied from the
     * entry's extra.
     */
    private List<FoodSearchData> toSearchFoods(List<CustomFoodData> foodDataList) {
        List<FoodSearchData> searchDataList = new ArrayList<>();
        for (int index = 0; index < foodDataList.size(); index++) {
            FoodSearchData searchModel = new FoodSearchData();
            FoodSearchData.ExtraBean extraBean = new FoodSearchData.ExtraBean();
            CustomFoodData customDataModel = foodDataList.get(index);
            searchModel.setId(customDataModel.getId());
            searchModel.setTitle(customDataModel.getTitle());
            searchModel.setTitle_img(customDataModel.getTitle_img());
            searchModel.setIs_own(1);

            extraBean.setCarbohydrate(customDataModel.getExtra().getCarbohydrate());
            extraBean.setCalory(customDataModel.getExtra().getCalory());
            extraBean.setFat(customDataModel.getExtra().getFat());
            extraBean.setProtein(customDataModel.getExtra().getProtein());
            searchModel.setExtra(extraBean);
            searchDataList.add(searchModel);
        }
        return searchDataList;
    }

    private Disposable requestSearch(String keyword) {
        if (page == 1) {
            busyState.setValue(true);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("opItem", 2);
        paramsMap.put("keyword", keyword);
        paramsMap.put("page", page);
        paramsMap.put("pageSize", 20);
        final int generation = refreshCount;
        return DataRepository.searchFood(paramsMap, new Consumer<FoodSearchOutData>() {
            @Override
            public void accept(FoodSearchOutData json) throws Throwable {
                if (generation != refreshCount) return;
                if (page == 1) {
                    // 首次拉取
                    busyState.setValue(false);
                    searchResults.setValue(json.getFoodList());
                } else {
                    // 加载更多
                    moreResults.setValue(json.getFoodList());
                }
                if (json.getFoodList().size() < 20) {
                    // 没有分页数据
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }
                    page++;
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errno, String message) {
                // 首次拉取失败
                if (page == 1) {
                    busyState.setValue(false);
                    // On the first page an errno of -1 publishes an empty list, so the activity
                    // shows its empty view, and no toast appears.
                    if (errno == -1) {
                        searchResults.setValue(new ArrayList<>());
                    } else if (!CommonUtils.isHandledError(errno)) {
                        ToastUtils.show(message);
                    }

                } else {
                    // On a later page an errno of -1 ends paging with NO_MORE and shows no toast.
                    // Other errnos post END and may show a toast.
                    if (errno == -1) {
                        listData.setValue(LoadState.NO_MORE);
                    } else {
                        listData.setValue(LoadState.END);
                        if (!CommonUtils.isHandledError(errno)) {
                            ToastUtils.show(message);
                        }
                    }
                }
            }
        });
    }

    public LiveData<List<FoodSearchData>> getSearchFoodsLiveData() {
        return searchResults;
    }

    /**
     * This gives 1 after startSearch, 2 after startCustomSearch, and 0 before either has run.
     */
    public int getSearchType() {
        return searchType;
    }

    public LiveData<List<FoodSearchData>> getMoreFoodsLiveData() {
        return moreResults;
    }
}
