/*
 * Loads food lists, sort fields and subcategories through DataRepository and publishes them as
 * LiveData for DietListActivity. loadFoods builds request parameters from the filters and a page
 * counter. First-page results go to foodListLiveData and later pages to pagedFoodLiveData, and the
 * counter moves on only after a non-empty page. refreshFoods resets the page to 1 and bumps
 * refreshCount; each request captures that count, so a successful result from a request made
 * before a later refresh is dropped. busyState, finishState and listData come from
 * AppListViewModel and drive the loading dialog, the failure state and the load-more footer.
 */
package com.velnelor.tangmama.ui.home.diet;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.DietAssistantData;
import com.velnelor.tangmama.entity.DietSortByData;
import com.velnelor.tangmama.entity.FoodData;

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

public class DietListViewModel extends AppListViewModel {

    private final MutableLiveData<List<DietAssistantData.SubCategory>> categoriesLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<DietSortByData>> sortByLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<FoodData>> foodListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<FoodData>> pagedFoodLiveData = new MutableLiveData<>();

    /**
     * Created lazily and filled by the activity's categories observer; it backs the category
     * popup.
     */
    private List<DietAssistantData.SubCategory> subCategories;
    /**
     * The next page to request; refreshFoods sets it to 1, and each non-empty result adds 1.
     */
    private int page;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;

    public DietListViewModel(@NonNull Application application) {
        super(application);
    }

    private Disposable loadFoods(String keyword, int categoryId, String sortBy, int order) {
        // Only a first-page load shows the blocking dialog; later pages rely on the list's
        // load-more footer.
        if (page == 1) {
            busyState.setValue(true);
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("page", page);
        // Paging stops only when a page comes back empty. With 45 matches, pages 1 to 3 would
        // return 20, 20 and 5 items, and only the fourth request would post NO_MORE.
        params.put("pageSize", 20);
        if (categoryId != 0) {
            params.put("categoryID", categoryId);
        }
        if (!TextUtils.isEmpty(sortBy)) {
            params.put("sortBy", sortBy);
        }
        // Always sent, including -1 when no direction has been chosen.
        params.put("order_asc", order);
        final int generation = refreshCount;
        return DataRepository.fetchFoodList(params, new Consumer<List<FoodData>>() {
            @Override
            public void accept(List<FoodData> foods) throws Throwable {
                // Only the success path checks this; a refresh in between makes the captured value
                // stale, so the old result is ignored and page stays untouched.
                if (generation != refreshCount) return;
                if (page == 1) {
                    busyState.setValue(false);
                    foodListLiveData.setValue(foods);
                } else {
                    pagedFoodLiveData.setValue(foods);
                }
                if (foods.isEmpty()) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    // A good first page posts no LoadState; a later one posts END, which the
                    // activity turns into loadMoreComplete.
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }
                    page += 1;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                // Code -1 counts as "no data": on page 1 it posts an empty list so the empty view
                // shows, and on later pages it ends paging. Other codes show the message; on later
                // pages END also keeps the footer usable.
                if (page == 1) {
                    busyState.setValue(false);
                    if (code == -1) {
                        foodListLiveData.setValue(new ArrayList<>());
                    } else {
                        ToastUtils.show(message);
                    }
                } else {
                    if (code == -1) {
                        listData.setValue(LoadState.NO_MORE);
                    } else {
                        listData.setValue(LoadState.END);
                        ToastUtils.show(message);
                    }
                }
            }
        });
    }

    /**
     * Loads the next page with no reset, so it depends on a prior refreshFoods having set page.
     */
    public Disposable fetchFoods(String keyword, int categoryId, String sortBy, int order) {
        return loadFoods(keyword, categoryId, sortBy, order);
    }

    /**
     * Bumping refreshCount before the request makes every in-flight load that was started earlier
     * stale.
     */
    public Disposable refreshFoods(String keyword, int categoryId, String sortBy, int order) {
        page = 1;
        refreshCount++;
        return loadFoods(keyword, categoryId, sortBy, order);
    }

    public LiveData<List<FoodData>> getFoodListLiveData() {
        return foodListLiveData;
    }

    public LiveData<List<DietSortByData>> getSortByLiveData() {
        return sortByLiveData;
    }

    /**
     * Sends an empty parameter map; the result is posted to sortByLiveData, and the activity's
     * observer opens the popup.
     */
    public Disposable fetchSortBy() {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        return DataRepository.fetchElementList(params, new Consumer<List<DietSortByData>>() {
            @Override
            public void accept(List<DietSortByData> data) throws Throwable {
                busyState.setValue(false);
                sortByLiveData.setValue(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                busyState.setValue(false);
                // A toast appears only for codes that isHandledCode reports as not handled.
                if (!CommonUtils.isHandledCode(code)) {
                    ToastUtils.show(message);
                }
            }
        });
    }

    public LiveData<List<DietAssistantData.SubCategory>> getCategoriesLiveData() {
        return categoriesLiveData;
    }

    /**
     * Shows no busy dialog. On failure finishState is set to false, and the activity shows the
     * failure empty view for that.
     */
    public Disposable fetchCategories(int categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryID", categoryId);
        return DataRepository.fetchFoodSubCategories(params, new Consumer<List<DietAssistantData.SubCategory>>() {
            @Override
            public void accept(List<DietAssistantData.SubCategory> subCategories) throws Throwable {
                categoriesLiveData.setValue(subCategories);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                finishState.setValue(false);
                if (!CommonUtils.isHandledCode(code)) {
                    ToastUtils.show(message);
                }
            }
        });
    }

    public List<DietAssistantData.SubCategory> getSubCategories() {
        if (subCategories == null) {
            subCategories = new ArrayList<>();
        }
        return subCategories;
    }

    public LiveData<List<FoodData>> getPagedFoodLiveData() {
        return pagedFoodLiveData;
    }
}
