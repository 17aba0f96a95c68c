/*
 * Shows one shared post's content as a vertical stack of child views inflated from
 * item_share_entity: text, topic button, vote, pictures, recipe, background and video. setExtData
 * stores a ShareEntityData and then either hides this whole view for null or makes it visible and
 * runs fillData. fillData passes each getter's result to the matching child view. The topic button
 * is handled here by setTopic. Child references are looked up only outside edit mode, so fillData
 * and the getters rely on a running app.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.share.ext.PostedTopicExt;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 内容视图及扩展视图
 */
public class ShareEntityView extends LinearLayout {

    /**
     * Returns the child found under widget_bgs; it stays null when initView returned early in edit
     * mode.
     */
    @NonNull
    public ShareBloodView getBgGroup() {
        return bloodView;
    }

    /**
     * Supplies every piece of content the view can show. setTopic and the vote layout hide their
     * part when given null; the other children receive each value as it is.
     */
    public interface ShareEntityData {

        String getText();

        PostedTopicExt getTopic();

        ShareVotePanelView.VoteInfo getVote();

        List<? extends ShareEntityPicView.PicInfo> getImages();

        List<? extends ShareBloodView.BloodValue> getBgs();

        FoodRecipeView.RecipeData getRecipe();

        ShareEntityVideoView.VideoInfo getVideo();
    }

    private ShareEntityTextLayout textLayout;
    private ShareVoteLayout voteLayout;
    private TextView topicBtn;
    private FoodRecipeView recipeView;
    private ShareEntityPicView picView;
    private ShareBloodView bloodView;
    private ShareEntityVideoView videoView;

    public ShareEntityView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareEntityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareEntityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Orientation and 14dp side padding, converted to pixels by AutoSizeUtils, are set before
     * inflating so the children lay out inside that padding. In edit mode the method returns
     * before any lookup, so every child field stays null.
     */
    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        int width14 = AutoSizeUtils.dp2px(context, 14);
        this.setPadding(width14, 0, width14, 0);
        LayoutInflater.from(context).inflate(R.layout.item_share_entity, this, true);
        if (isInEditMode()) {
            return;
        }
        textLayout = this.findViewById(R.id.widget_content_layout);
        textLayout.setShrinkLines(5);
        voteLayout = this.findViewById(R.id.widget_vote_layout);
        topicBtn = this.findViewById(R.id.widget_topic_btn);
        recipeView = this.findViewById(R.id.widget_recipe_view);
        bloodView = this.findViewById(R.id.widget_bgs);
        picView = findViewById(R.id.widget_pics);
        videoView = this.findViewById(R.id.widget_video);
    }

    /**
     * Reads each getter of entityData once and forwards its value. It needs entityData to be
     * non-null, which setExtData ensures by calling it only in the non-null branch.
     */
    private void fillData() {
        Log.e("TAG", "setExtData: "+entityData.getText());
                getShrinkableTextLayout().setContent(entityData.getText());
                setTopic(entityData.getTopic());
                getVoteGroup().setVote(entityData.getVote());
                getPicGroup().setExtPics(entityData.getImages());
                getRecipeView().setExtRecipe(entityData.getRecipe());
                getBgGroup().setExtBg(entityData.getBgs());
                getVideoGroup().setExtVideo(entityData.getVideo());
    }

    @NonNull
    public ShareEntityPicView getPicGroup() {
        return this.picView;
    }

    public FoodRecipeView getRecipeView() {
        return this.recipeView;
    }

    public ShareEntityTextLayout getShrinkableTextLayout() {
        return this.textLayout;
    }

    public TextView getTopicBtn() {
        return topicBtn;
    }

    @NonNull
    public ShareEntityVideoView getVideoGroup() {
        return videoView;
    }

    @NonNull
    public ShareVoteLayout getVoteGroup() {
        return this.voteLayout;
    }

    private ShareEntityData entityData;
    /**
     * Null sets GONE so the view takes no layout space. Otherwise visibility is restored before
     * the children are refilled, which matters when an earlier null call hid this same view.
     */
    public void setExtData(ShareEntityData extData) {
        entityData = extData;
        if (extData == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            fillData();
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    /**
     * Null hides the button with GONE. Otherwise the button is shown with the share_02 format
     * string, filled with the topic's name.
     */
    public void setTopic(@Nullable PostedTopicExt topic) {
        if (topic == null) {
            getTopicBtn().setVisibility(GONE);
        } else {
            getTopicBtn().setVisibility(VISIBLE);
            getTopicBtn().setText(getResources().getString(R.string.share_02, topic.getName()));
        }
    }

}
