/*
 * Turns marked-up text in a SpannableStringBuilder into tappable links shown in a TextView.
 * linkifyCustomLinks first rewrites each [name##url] tag, then hands the same builder to
 * linkifyUrls for plain web addresses and to linkifyProductTags for [name##digits] tags. Each
 * rewrite puts two spaces before the visible text. applyGoodsLinkSpan or applyUrlLinkSpan then
 * lays an icon over those two spaces and a ClickableSpan over the whole run, and pushes the
 * builder into the TextView. Clicks open WebActivity with the captured address, or with a goods
 * page built from the id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableLinkHelper {

    /**
     * 将 [名称##id] 格式的内容转为商品链接
     *
     * @param context  上下文，主要是用于获取资源
     * @param view     对应的TextView，主要是要附属在该上面
     * @param builder  要处理的文本
     * @param imgUrl   未使用
     * @return 处理后的文本
     */
    public static SpannableStringBuilder linkifyProductTags(Context context, TextView view,
                                                            SpannableStringBuilder builder, String imgUrl) {
        // Index i in startList, endList, nameList and hrefIdList all describes the i-th match, in
        // text order.
        List<Integer> startList = new ArrayList<>();
        List<Integer> endList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        //匹配ID
        List<Long> hrefIdList = new ArrayList<>();

        //正则表达式
        String goodsRegex = "\\[([^\\[]*?)##+([0-9]\\d*|0$)+]";

        SpannableStringBuilder stringBuilder = builder;
        Pattern pt2 = Pattern.compile(goodsRegex);
        Matcher m2 = pt2.matcher(stringBuilder);
        while (m2.find()) {
            // Splits on a run of two or more '#'. Example: for "[Tea##42]" the parts are "[Tea"
            // and "42]", so idStr is "42" and name becomes "Tea".
            String[] split = m2.group().split("##+");
            String idStr = split[1].replace("]", "");
            // An id with more digits than a long can hold makes Long.parseLong throw
            // NumberFormatException, which ends the whole call.
            hrefIdList.add(Long.parseLong(idStr));
            int start = m2.start();
            int end = m2.end();
            String group = m2.group();
            String name = group.replace("[", "")
                    .replace("]", "")
                    .replaceFirst("##+" + idStr + "$", "");

            startList.add(start);
            endList.add(end);
            nameList.add(name);
        }
        // Goes from the last match back to the first, because each replacement changes the text
        // length and would shift the stored offsets of any later match, but not of earlier ones.
        for (int i = startList.size() - 1; i >= 0; i--) {
            // The whole tag becomes two spaces plus the name. For example, "[Tea##42]" at offset
            // 10 becomes "  Tea", occupying 10 to 15.
            stringBuilder = stringBuilder.replace(startList.get(i), endList.get(i), "  " + nameList.get(i));
            // i is not effectively final, so the id is copied into a local that the anonymous span
            // can capture.
            Long id = hrefIdList.get(i);
            // Passes end = start + name length + 1, and applyGoodsLinkSpan adds one more. So for "
            // Tea" at 10, the click span covers 10 to 15: the two spaces and the name.
            stringBuilder = applyGoodsLinkSpan(context, view, new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    if (widget instanceof TextView) {
                        WebActivity.start(context, UrlConstants.buildGoodsDescUrl(String.valueOf(id)));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff4684"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }

            }, stringBuilder, startList.get(i), startList.get(i) + nameList.get(i).length() + 1);
        }

        // This is the same object as the builder passed in, because replace and setSpan change it
        // in place.
        return stringBuilder;
    }

    /**
     * Passes an empty imgUrl, which linkifyCustomLinks only forwards to linkifyProductTags.
     */
    public static SpannableStringBuilder linkifyAll(Context context, TextView view, SpannableStringBuilder builder) {
        return linkifyCustomLinks(context, view, builder, "");
    }

    /**
     * 将 [名称##链接] 格式的内容转为可点击跳转的链接，再处理网址和商品链接
     *
     * @param context
     * @param view
     * @param builder
     * @param imgUrl
     * @return
     */
    public static SpannableStringBuilder linkifyCustomLinks(Context context, TextView view, SpannableStringBuilder builder, String imgUrl) {
        List<Integer> startList = new ArrayList<>();
        List<Integer> endList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        //匹配链接
        List<String> hrefNameList = new ArrayList<>();
        //正则表达式
        String goodsRegex = "\\[[^\\]]+\\##+((?:https\\:\\/\\/)|(?:http\\:\\/\\/)|(?:www\\.))?([a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,3}(?:\\??)[a-zA-Z0-9\\-\\._\\?\\,\\'\\/\\\\\\+&%\\$#\\=~]+)+\\]";
        SpannableStringBuilder stringBuilder = builder;
        Pattern pt2 = Pattern.compile(goodsRegex);
        Matcher m2 = pt2.matcher(stringBuilder);
        while (m2.find()) {
            String[] split = m2.group().split("##");
            String hrefName = split[1].replace("]", "");//链接
            hrefNameList.add(hrefName);
            int start = m2.start();
            int end = m2.end();

            String group = m2.group();
            String name = group.replace("[", "")
                    .replace("]", "")
                    .replace("##" + hrefName, "");//显示内容
            startList.add(start);
            endList.add(end);
            nameList.add(name);
        }

        // Back to front again, so the stored offsets stay valid while the text length changes.
        for (int i = startList.size() - 1; i >= 0; i--) {

            // The address text is dropped here, so linkifyUrls below no longer sees it and does
            // not turn it into a second link.
            stringBuilder = stringBuilder.replace(startList.get(i), endList.get(i), "  " + nameList.get(i));
            String name = nameList.get(i);
            String urlName = hrefNameList.get(i);
            // Same span arithmetic as product tags: the click span covers the two spaces plus the
            // name, and the icon covers the two spaces.
            stringBuilder = applyUrlLinkSpan(context, view, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (widget instanceof TextView) {
                        WebActivity.startWithTitle(context, urlName, name);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff4684"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, stringBuilder, startList.get(i), startList.get(i) + nameList.get(i).length() + 1);
        }

        //将匹配链接改为统一 “网页链接”功能
        linkifyUrls(context, view, stringBuilder);
        //匹配[] ##商品id
        linkifyProductTags(context, view, stringBuilder, imgUrl);
        // linkifyUrls and linkifyProductTags edited this same builder object in place, so their
        // changes are part of what is returned.
        return stringBuilder;
    }

    //将文本中的网址替换为“网页链接”并添加点击跳转
    public static void linkifyUrls(Context context, final TextView view, SpannableStringBuilder builder) {
        // urls, startList and endList are index-aligned in match order.
        List<String> urls = new ArrayList<>();
        List<Integer> startList = new ArrayList<>();
        List<Integer> endList = new ArrayList<>();
        String raw = "((?:https\\:\\/\\/)|(?:http\\:\\/\\/)|(?:www\\.))+[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{1,3}(?:\\??)[a-zA-Z0-9\\-\\._\\?\\,\\'\\/\\\\\\+&%\\$#\\=~]+";
        Matcher matcher = Pattern.compile(raw).matcher(builder);
        while (matcher.find()) {
            //将匹配到的对象放进一个list集合里 后面还需要再线性循环做处理
            urls.add(matcher.group());
            int start = matcher.start();
            int end = matcher.end();
            startList.add(start);
            endList.add(end);
        }
        //.用一段文字替换掉链接。
        for (int i = startList.size() - 1; i >= 0; i--) {
            // Each address becomes a six-character marker: two spaces plus four characters.
            // Replacing back to front keeps earlier offsets valid.
            builder = builder.replace(startList.get(i), endList.get(i), "  网页链接");
        }
        //.查找所有“网页链接”的位置
        startList.clear();
        String regexHttpMark = "  网页链接";
        Pattern pt1 = Pattern.compile(regexHttpMark);
        Matcher mt = pt1.matcher(builder);
        // Every occurrence of the marker is collected, including ones this call did not write.
        // Marker i is paired with urls entry i by order alone, and the click handler ignores a
        // marker whose index has no address.
        while (mt.find()) {
            startList.add(mt.start());
        }
        // 构建一个ClickableSpan
        SpannableStringBuilder stringBuilderHttp = builder;
        for (int i = 0; i < startList.size(); i++) {
            // Copied into a final local so the anonymous span can capture the loop index.
            final int index = i;
            // The end passed is start + 5. With the extra one added in applyUrlLinkSpan, the click
            // span covers all six marker characters, for example 10 to 16.
            stringBuilderHttp = applyUrlLinkSpan(context, view, new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    if (widget instanceof TextView) {
                        if (urls.size() > index) {
                            // Addresses containing this audio-play path open with a fixed title;
                            // all others open with an empty title.
                            if (urls.get(index).indexOf("/mall/Audio/play") != -1) {
                                WebActivity.startWithTitle(context, urls.get(index), "甜蜜讲堂");
                            } else {
                                WebActivity.startWithTitle(context, urls.get(index), "");
                            }
                        }
                    }
                }

                //设置链接文字颜色，并去掉下划线和阴影
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff4684"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, stringBuilderHttp, startList.get(i), startList.get(i) + 5);
        }
    }

    /**
     * Spannable 叠加 Span的区域,这个Span类型是DrawableSpan
     *
     * @param context
     * @param rawTextView 用于设置Movement 方法的 TextView
     * @param clickable   点击的事件处理
     * @param builder     原有的builder
     * @param start       Span开始绘制的点
     * @param end         Span结束绘制的点
     * @return
     */
    public static SpannableStringBuilder applyGoodsLinkSpan(Context context, TextView rawTextView, ClickableSpan clickable, SpannableStringBuilder builder, int start, int end) {
        // 给点击位置设置clickable

        builder.setSpan(clickable, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 注意start和end的长度

        //用一张图片调换转为形象化的可点击连接
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_content_link_goods);
        // A square icon 1.2 times the text size on each side; for example, 40px text gives 48 by
        // 48.
        drawable.setBounds(0, 0, (int) (rawTextView.getTextSize() * 1.2), (int) (rawTextView.getTextSize() * 1.2));
        DrawableSpan drawableSpan = new DrawableSpan(drawable);
        // The icon span covers only start to start + 2, the two spaces each caller writes before
        // the visible text. Both spans are exclusive at their edges, so text inserted beside them
        // is not absorbed.
        builder.setSpan(drawableSpan, start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Sets the text again on every call, so after a loop the view shows the builder as it
        // stood after the last span. If nothing matched, no linkify method calls setText at all.
        rawTextView.setText(builder);
        rawTextView.setMovementMethod(LinkMovementHelper.getInstance());
        // Setting a movement method makes a TextView focusable, so focus is turned back off
        // afterwards.
        rawTextView.setFocusable(false);

        return builder;
    }

    /**
     * Spannable 叠加 Span的区域,这个Span类型是DrawableSpan
     *
     * @param context
     * @param rawTextView 用于设置Movement 方法的 TextView
     * @param clickable   点击的事件处理
     * @param builder     原有的builder
     * @param start       Span开始绘制的点
     * @param end         Span结束绘制的点
     * @return
     */
    public static SpannableStringBuilder applyUrlLinkSpan(Context context, TextView rawTextView, ClickableSpan clickable, SpannableStringBuilder builder, int start, int end) {
        // 给点击位置设置clickable

        builder.setSpan(clickable, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 注意start和end的长度

        //用一张图片调换转为形象化的可点击连接
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_content_link_url);
        // Same steps as applyGoodsLinkSpan, differing only in the icon resource.
        drawable.setBounds(0, 0, (int) (rawTextView.getTextSize() * 1.2), (int) (rawTextView.getTextSize() * 1.2));
        DrawableSpan drawableSpan = new DrawableSpan(drawable);
        builder.setSpan(drawableSpan, start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        rawTextView.setText(builder);
        rawTextView.setMovementMethod(LinkMovementHelper.getInstance());
        rawTextView.setFocusable(false);

        return builder;
    }
}
