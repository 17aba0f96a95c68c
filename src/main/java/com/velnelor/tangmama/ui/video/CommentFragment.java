/*
 * Lists the replies to one share, with pull-to-refresh and load-more paging, plus entry points for
 * writing a new reply. newInstance stores shareId and receiveMemberID as arguments. initData then
 * runs initAdapter, initViewModel and initListeners in that order, so the adapter exists before
 * any observer delivers a list. CommentModel supplies four LiveData streams: loading state, paging
 * state, first-page replies (which replace the list) and next-page replies (which are appended).
 * The text box, image button and camera button each open EditCommentActivity with a type code. The
 * image button first asks for camera and storage permissions.
 */
package com.velnelor.tangmama.ui.video;

import android.Manifest;
import unnamed.ImageUrls;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentCommentVideoBinding;
import com.velnelor.tangmama.entity.SugarPlanData;
import com.velnelor.tangmama.entity.video.ShareReply;
import com.velnelor.tangmama.ui.video.model.CommentModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils2;
import unnamed.CommonUtils;
import kotlin.jvm.functions.Function1;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import kotlin.Unit;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PermissionHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/**
 * @des 社区--评论
 */

public class CommentFragment extends BaseFragment {

    /**
     * Set in createContentView, and dereferenced by every method that touches views.
     */
    public FragmentCommentVideoBinding binding;

    private BaseQuickAdapter commentAdapter;
    private BaseQuickAdapter picAdapter;
    private CommentModel viewModel;

    /**
     * Both are read from the arguments in initViewModel and forwarded to EditCommentActivity for
     * every reply.
     */
    private String shareId;
    private String receiveMemberId;
    /**
     * These codes travel as the type argument of EditCommentActivity.newIntent. The text box
     * passes 0, the image button passes 1 after permission is granted, and the camera button
     * passes 2.
     */
    private final int TYPE_PICK_IMAGE = 1;
    private final int TYPE_CAMERA = 2;
    private final int TYPE_PREVIEW = 3;

    /**
     * The Boolean value is not checked, so any loading-state emission ends a pull-to-refresh that
     * is in progress.
     */
    private void onLoadingChanged(Boolean loading) {
        if (binding.videoRefreshLayout.isRefreshing()) {
            binding.videoRefreshLayout.finishRefresh();
        }
    }

    /**
     * END only closes an active load-more spinner, while NO_MORE turns off further load-more.
     * Other states change nothing here.
     */
    private void onLoadStateChanged(LoadState loadState) {
        if (loadState == LoadState.END) {
            if (binding.videoRefreshLayout.isLoading()) {
                binding.videoRefreshLayout.finishLoadMore();
            }
        } else if (loadState == LoadState.NO_MORE) {
            binding.videoRefreshLayout.setNoMoreData(true);
        }
    }

    private void setComments(List<ShareReply> shareReplies) {

        // setList replaces the whole list, as needed for the first page or a refresh.
        commentAdapter.setList(shareReplies);
    }

    private void appendComments(List<ShareReply> shareReplies) {
        // addData appends the next page after the rows already shown.
        commentAdapter.addData(shareReplies);
    }

    public static CommentFragment newInstance(String shareId, String receiveMemberId) {
        CommentFragment fragment = new CommentFragment();
        // The arguments bundle must exist before putString. The keys here must match the ones
        // initViewModel reads, including the capital ID in receiveMemberID.
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString("shareId", shareId);
        fragment.getArguments().putString("receiveMemberID", receiveMemberId);
        return fragment;
    }

    private void previewImage(String url) {
        List<LocalMedia> localMedias = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        // Wraps the single URL in a one-item list, so preview index 0 is that image; downloading
        // from the preview is turned off.
        localMedia.setPath(url);
        localMedia.setPosition(0);
        localMedias.add(localMedia);
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.create()) //初始化图片加载引擎
                .openExternalPreview(0, localMedias); //打开外部预览，传入预览图片的所在集合及当前下标
    }

    private void openEditComment(int type) {
        // The type reaches EditCommentActivity as the "code" extra.
        startActivity(EditCommentActivity.newIntent(getContext(), shareId, type, receiveMemberId));
    }

    private void requestMediaPermissions() {
        String reasonText = "糖妈妈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许";
        // The callback gets true only when the requested permissions are granted, and then opens
        // the editor as TYPE_PICK_IMAGE. It returns null to satisfy Function1's Unit result.
        PermissionHelper.request(getActivity(), reasonText, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean) {
                    openEditComment(TYPE_PICK_IMAGE);
                } else {
                    ToastUtils.show("由于权限被禁止，功能无法正常使用");
                }
                return null;
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    private void initAdapter() {

        // convert runs each time a row is bound, so everything below is redone per visible row.
        commentAdapter = new BaseQuickAdapter<ShareReply, BaseViewHolder>(R.layout.item_comments) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, ShareReply item) {
                holder.setText(R.id.tv_content, item.getContent());
                holder.setText(R.id.tv_nick_name, item.getNickname());
                holder.setText(R.id.tv_zan_num, item.getCommend_count());
                // add_time is multiplied by 1000L to turn seconds into milliseconds; the long
                // literal keeps the product from overflowing int, e.g. 1,700,000,000 s becomes
                // 1,700,000,000,000 ms.
                holder.setText(R.id.date_view, DateUtils2.formatDateTime(item.getAdd_time() * 1000L));
                StringBuilder stringBuilder = new StringBuilder();
                // Builds the info line, e.g. a birthday giving age 30 and is_patient 5 gives "30岁
                // | 糖(5年) | " followed by the insulin-plan text looked up through SugarPlanData.
                stringBuilder.append(CommonUtils.getAge(item.getBirthday() * 1000L)).append("岁");
                stringBuilder.append(" | ");
                stringBuilder.append("糖(").append(item.getIs_patient()).append("年)");
                stringBuilder.append(" | ");
                stringBuilder.append(getResources().getString(SugarPlanData.getSugarPlanToText(item.getInsulin_plan())));
                // An empty avatar path skips loading entirely.
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    ImageLoader.loadAvatar(getContext(), ImageUrls.getFullUrl(item.getAvatar()), holder.getView(R.id.iv_head));
                }
                // A new image adapter is created for every bound row and stored in the shared
                // picAdapter field, which therefore holds the most recently bound row's adapter.
                picAdapter = new BaseQuickAdapter<ShareReply.PicListBean, BaseViewHolder>(R.layout.item_comment_img) {
                    @Override
                    public void convert(@NonNull BaseViewHolder holder, ShareReply.PicListBean item) {
                        if (!TextUtils.isEmpty(item.getSrc_photo())) {
                            ImageLoader.loadImage(getContext(), item.getSrc_photo(), holder.getView(R.id.iv_comment));
                        }
                    }
                };
                picAdapter.setList(item.getPicList());
                RecyclerView rvImg = holder.getView(R.id.rv_img);
                // Each row shows its pictures in a three-column grid.
                rvImg.setLayoutManager(new GridLayoutManager(getContext(), 3));
                rvImg.setAdapter(picAdapter);
            }
        };

        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShareReply shareReply = (ShareReply) adapter.getData().get(position);
        });
        binding.communityRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.communityRecyclerview.setAdapter(commentAdapter);
    }

    private void initListeners() {
        // A 10 ms rebound makes the layout snap back almost at once after a gesture.
        binding.videoRefreshLayout.setReboundDuration(10);
        binding.videoRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh and load-more only trigger the ViewModel; the spinners are closed later
                // by onLoadingChanged and onLoadStateChanged.
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadNextPage();
            }
        });
        binding.commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditComment(0);
            }
        });
        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMediaPermissions();
            }
        });
        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditComment(TYPE_CAMERA);
            }
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(CommentModel.class);
        // getArguments is assumed non-null, which newInstance guarantees.
        shareId = getArguments().getString("shareId");
        receiveMemberId = getArguments().getString("receiveMemberID");
        viewModel.setShareId(shareId);
        // The observers use the fragment as lifecycle owner; the first-page stream replaces the
        // list and the more-replies stream appends to it.
        viewModel.getLoadingState().observe(this, this::onLoadingChanged);
        viewModel.getListData().observe(this, this::onLoadStateChanged);
        viewModel.getLatestReplies().observe(this, this::setComments);
        viewModel.getMoreReplies().observe(this, this::appendComments);
    }

    private boolean isBusy() {
        return binding.videoRefreshLayout.isRefreshing() || binding.videoRefreshLayout.isLoading();
    }

    @Override
    public void initData() {
        // Order matters: the observers in initViewModel feed commentAdapter, and the listeners
        // call viewModel, so both must exist first.
        initAdapter();
        initViewModel();
        initListeners();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The binding must be inflated here before initData runs, since every other method
        // dereferences it.
        binding = FragmentCommentVideoBinding.inflate(inflater);
        return binding.getRoot();
    }
}
