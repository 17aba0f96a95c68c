/*
 * Binds article items to banner pages, each showing the title in a shared typeface over a rounded,
 * center-cropped cover image loaded with Glide. The banner library calls onCreateHolder to inflate
 * a page and onBindView with the item for each position.
 */
package com.velnelor.tangmama.ui.home.article;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.ArticleType;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
public class ArticleBannerAdapter extends BannerAdapter<ArticleType, ArticleBannerAdapter.ViewHolder> {

    private Typeface typeface;

    public ArticleBannerAdapter(List<ArticleType> datas, Typeface typeface) {
        super(datas);
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_banner, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, ArticleType data, int position, int size) {

        // The holder keeps no view references, so both views are looked up again on every bind.
        TextView titleView = holder.itemView.findViewById(R.id.tv_title);
        ImageView bgView = holder.itemView.findViewById(R.id.iv_icon);

        // 设置自定义字体
        titleView.setTypeface(typeface);
        titleView.setText(data.getTitle());

        // 加载圆角图片
        int cornerRadius = AutoSizeUtils.dp2px(holder.itemView.getContext(), 16.0f); // 圆角半径
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already-cropped
        // bitmap and match the image's final shape.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius))
        );

        // Glide.with(bgView) ties the request to the view, and the cross-fade blends the loaded
        // image in.
        Glide.with(bgView)
                .load(data.getTitle_img())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bgView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
