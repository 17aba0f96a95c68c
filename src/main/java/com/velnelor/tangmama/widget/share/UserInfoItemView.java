/*
 * Shows the publisher of a shared post: avatar, nickname, gender icon, status, duration and city,
 * inflated from item_share_content_user. setExtData stores a UserInfoData2 and bindData picks one
 * of three displays: anonymous, minimal for users holding a listed special identity, or normal.
 * Taps on the avatar or the nickname go through one handler. That handler shows a toast for
 * anonymous users and otherwise passes the data to the UserClickListener. The avatar image is
 * loaded with Glide from the icon string.
 */
package com.velnelor.tangmama.widget.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.SugarPlanData;
import com.velnelor.tangmama.entity.share.ext.PublisherExt;

import com.bumptech.glide.Glide;
import unnamed.IdentityHelper;
import unnamed.ToastUtils;

/**
 * 用户信息视图
 */
public class UserInfoItemView extends FrameLayout {

    private ImageView genderImv;
    private TextView statusText;
    private TextView durationText;
    private TextView cityText;
    private TextView nickNameText;
    private ImageView iconImv;
    private UserInfoData2 userData;
    private UserClickListener clickListener;
    /**
     * Reused on every bind. bindData sets the current identity on it and then runs its role
     * checks.
     */
    private IdentityHelper identityHelper;


    public UserInfoItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UserInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UserInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The helper is created before the edit-mode check, so it exists even when the child
        // lookups are skipped.
        identityHelper = new IdentityHelper();
        LayoutInflater.from(context).inflate(R.layout.item_share_content_user, this, true);
        if (isInEditMode()) {
            return;
        }

        iconImv = findViewById(R.id.widgets_imv);
        nickNameText = findViewById(R.id.widgets_nickname_tv);
        genderImv = findViewById(R.id.widgets_gender_imv);
        statusText = findViewById(R.id.widgets_state_tv);
        durationText = findViewById(R.id.widgets_duration_tv);
        cityText = findViewById(R.id.widgets_city_tv);
        getIconImageView().setOnClickListener(this::onIconClick);
        getNickNameTextView().setOnClickListener(this::onNickNameClick);
    }

    /**
     * Does nothing before data is set. For anonymous users it shows the share_04 toast and never
     * calls the listener; otherwise it forwards the data to the listener when one is set.
     */
    private void onUserClick() {
        if (userData == null) {
            return;
        }
        if (userData.isAnonymous()) {
            ToastUtils.show((getResources().getString(R.string.share_04)));
        } else {
            if (clickListener != null) {
                clickListener.onClickUser(userData);
            }
        }
    }

    public TextView getDurationTextView() {
        return this.durationText;
    }

    public ImageView getGenderImageView() {
        return this.genderImv;
    }

    public ImageView getIconImageView() {
        return this.iconImv;
    }

    public TextView getNickNameTextView() {
        return this.nickNameText;
    }

    public TextView getPeflowStatusTextView() {
        return this.statusText;
    }

    /**
     * Null hides the whole item with GONE. Otherwise the item is made visible and every field is
     * rebound from the new data.
     */
    public void setExtData(UserInfoData2 extData) {
        userData = extData;
        if (extData == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            Log.e("TAG", "setLevel: getNickName = "+extData.getNickName()+"  getIcon = "+extData.getIcon() );
            bindData();
        }
    }

    /**
     * The identity must be set on the helper before any role check. Anonymous takes priority over
     * every identity. Any one of the seven listed roles selects the minimal display, and all other
     * users get the normal one. Each path sets the nickname, the avatar and the visibility of the
     * gender, status, duration and city views. A view reused for another user therefore keeps
     * nothing visible from the previous path.
     */
    private void bindData() {
        identityHelper.setIdentity(userData.getIdentity());

        if(userData.isAnonymous()) {
            showAnonymous();
        } else if (identityHelper.isDoctor()
                || identityHelper.isNurse()
                || identityHelper.isNutritionist()
                || identityHelper.isOfficial()
                || identityHelper.isExpert()
                || identityHelper.isAdmin()
                || identityHelper.isCustomerService()) {
            // 特殊身份只显示头像和昵称
            showMinimal();
        } else {
            showNormal();
        }
    }

    /**
     * Glide loads the icon string into the avatar view and binds the request to this view's
     * context.
     */
    public void setIcon(String icon) {
        Glide.with(this.getContext()).load(icon).into(iconImv);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    /**
     * The gender icon is always the fixed ic_share_05 image. The duration view is hidden when the
     * duration string is null or empty, as TextUtils.isEmpty reports, and shows that string
     * otherwise. Status and city are always hidden on this path.
     */
    @SuppressLint("SetTextI18n")
    private void showNormal() {
        genderImv.setVisibility(VISIBLE);
        durationText.setVisibility(VISIBLE);
        nickNameText.setText(userData.getNickName());
        setIcon(userData.getIcon());
        genderImv.setImageResource(R.mipmap.ic_share_05);
        String str = userData.getDiseaseDuration() + " | " + getResources().getString(SugarPlanData.getSugarPlanToText(userData.getCurePlan()));
        statusText.setVisibility(GONE);
        if (TextUtils.isEmpty(userData.getDiseaseDuration())){
            durationText.setVisibility(GONE);
        }else {
            durationText.setVisibility(VISIBLE);
            durationText.setText(userData.getDiseaseDuration());
        }
        cityText.setVisibility(GONE);
    }

    /**
     * Clearing Glide on the avatar first cancels any load still pending for an earlier user, so
     * that load cannot replace the ic_mine_00 placeholder set next.
     */
    private void showAnonymous() {
        Glide.with(this.getContext()).clear(iconImv);
        iconImv.setImageResource(R.mipmap.ic_mine_00);
        genderImv.setVisibility(GONE);
        statusText.setVisibility(GONE);
        durationText.setVisibility(GONE);
        cityText.setVisibility(GONE);
        nickNameText.setText("匿名用户");
    }

    /**
     * Only the avatar and the nickname stay; gender, status, duration and city are all hidden.
     */
    private void showMinimal() {
        genderImv.setVisibility(GONE);
        statusText.setVisibility(GONE);
        durationText.setVisibility(GONE);
        cityText.setVisibility(GONE);
        nickNameText.setText(userData.getNickName());
        setIcon(userData.getIcon());
    }

    private void onIconClick(View v) {
        onUserClick();
    }

    private void onNickNameClick(View v) {
        onUserClick();
    }

    public void setOnClickUserListener(UserClickListener listener) {
        clickListener = listener;
    }

    public interface UserClickListener {
        void onClickUser(UserInfoData2 userInfoData);
    }

    public interface UserInfoData2 {

        String getIcon();

        String getNickName();

        boolean isMale();

        String getDiseaseDuration();

        String getCity();

        int getAge();

        PublisherExt.Identity getIdentity();

        String getPeflowStatus();

        int getCurePlan();

        boolean isAnonymous();

    }

}
