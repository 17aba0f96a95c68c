/*
 * Turns bracketed markup inside text into styled spans on one TextView, and builds that markup
 * into plain strings. The static helpers put mention tokens of the form [@name,id] or an issue tag
 * in front of a body string. applyToTextView runs six passes over a SpannableStringBuilder. Each
 * pass gets its regex matches from findMatches, then either swaps each match for a coloured title
 * with a click span or lays an image span over it. Every pass skips a match that already overlaps
 * a CenteredImageSpan, so the order of the passes decides which markup wins. Taps on links, goods
 * and web links go to openShareLink, openGoodsLink or openWebLink, and each of these hands a URL
 * to SystemNoticeRouter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.share.ext.PostedAtUserExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppTextHelper {

    /**
     * Placeholder letters put in front of goods and web-link titles; an image span is laid over
     * them so the icon shows in their place.
     */
    public static final String IMG_TAG = "img";
    /**
     * Marker text that addIssueTag writes and issuePattern finds; replaceIssueIcons covers it with
     * an icon and leaves the text in place.
     */
    public static final String ISSUE_TAG = "<tag:issue>";

    private final Pattern atUserPattern = Pattern.compile("\\[\\@.{1,8},\\d+\\]");
    /**
     * Matches any bracketed run with no closing bracket inside, such as [smile];
     * replaceBitmapImages uses the whole match as the key in the emoji map.
     */
    private final Pattern bracketPattern = Pattern.compile("\\[[^\\]]+\\]");
    /**
     * Matches a bracket, a title without brackets, two or more #, digits and a closing bracket, as
     * in [Tea##17].
     */
    private final Pattern goodsPattern = Pattern.compile("\\[([^\\[\\]]*?)##+([0-9]\\d*|0$)+]");
    private final Pattern linkPattern = Pattern.compile("\\[[^\\]]+\\##+((?:https\\:\\/\\/)|(?:http\\:\\/\\/)|(?:www\\.))?([a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,3}(?:\\??)[a-zA-Z0-9\\-\\._\\?\\,\\'\\/\\\\\\+&%\\$#\\=~]+)+\\]");
    private final Pattern webLinkPattern = Pattern.compile("((?:https\\:\\/\\/)|(?:http\\:\\/\\/)|(?:www\\.))+[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{1,3}(?:\\??)[a-zA-Z0-9\\-\\._\\?\\,\\'\\/\\\\\\+&%\\$#\\=~]+");
    private final Pattern issuePattern = Pattern.compile("<tag:issue>");

    /**
     * Supplies the resources for colours, drawables and bitmaps, and is passed to
     * SystemNoticeRouter on taps.
     */
    private final Context context;
    /**
     * Its text size sets the size of every icon, and it receives the movement method in
     * applyToTextView.
     */
    private final TextView textView;

    public AppTextHelper(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public static String prependAtUsers(@MaybeNull List<PostedAtUserExt> atUserList, @MaybeNull String body) {
        if(atUserList == null || atUserList.size() == 0)
            return body;

        if(TextUtils.isEmpty(body))
            return body;

        ArrayList<PostedAtUserExt> copy = ListUtils.toArrayList(atUserList);
        Collections.reverse(copy);

        for(PostedAtUserExt item : copy) {
            body = "[@" + item.getNickname() + "," + item.getId() + "]" + body;
        }

        return body;
    }

    public static String buildAtUsersPrefix(@MaybeNull List<PostedAtUserExt> atUserList, @MaybeNull String body, @MaybeNull long topicId) {
        if(atUserList == null || atUserList.size() == 0)
            return body;

        if(TextUtils.isEmpty(body))
            return body;

        ArrayList<PostedAtUserExt> copy = ListUtils.toArrayList(atUserList);
        if (topicId > 0) {
            if (copy.size() > 1) {
                PostedAtUserExt item = copy.get(copy.size() - 1);
                body = "\n[@" + item.getNickname() + "," + item.getId() + "]" + body;
                // Removing the last user keeps the loop below from adding that user a second time.
                copy.remove(copy.size() - 1);
            }
            Collections.reverse(copy);
            for (PostedAtUserExt item : copy) {
                body = "[@" + item.getNickname() + "," + item.getId() + "]" + body;
            }
        } else {
            Collections.reverse(copy);
            for (PostedAtUserExt item : copy) {
                body = "[@" + item.getNickname() + "," + item.getId() + "]" + body;
            }
        }
        return body;
    }

    /**
     * Inserts ISSUE_TAG and a space at the front; a null body gives just the tag and the space.
     */
    public static String addIssueTag(@MaybeNull String body) {
        SpannableStringBuilder content = new SpannableStringBuilder(body == null ? "" : body);
        content.insert(0, ISSUE_TAG + " ");
        return content.toString();
    }

    /**
     * Swaps each mention token for its name, coloured and carrying a click span. Returns true
     * whenever the pattern matched at all, even if every match was skipped.
     */
    private boolean replaceAtUsers(SpannableStringBuilder content) {
        List<MatchResult> allResults = findMatches(content, atUserPattern);
        for (MatchResult single : allResults) {
            {
                // Skip matches already covered by an image span
                CenteredImageSpan[] allBreaks = content.getSpans(single.start, single.end, CenteredImageSpan.class);
                if(allBreaks != null && allBreaks.length > 0)
                    continue;
            }

            // For [@Amy,42], splitting on the comma gives [@Amy and 42]. Dropping the first
            // character gives the title @Amy plus a space, and dropping the last character gives
            // the id 42.
            String[] array = single.text.split(",");
            String linkTitle = array[0].substring(1) + " ";
            String userId = array[1].substring(0, array[1].length() - 1);
            try {
                // The parse acts only as a check: a token whose digits do not fit a long throws
                // and stays as raw text.
                Long.parseLong(userId);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(linkTitle);
                TextSpanHelper.applySpans(stringBuilder, linkTitle, linkTitle,
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_F9558C)),
                        new TextSpanHelper.ClickSpan(widget -> {
                        }));

                // The brackets, comma and id are removed from the text, and only the styled title
                // remains.
                content.replace(single.start, single.end, stringBuilder);
            } catch (NumberFormatException e) {
                // ignore mentions whose id is not a number
            }
        }
        return allResults.size() > 0;
    }

    /**
     * Turns each [title##url] into the title led by a link icon; a tap hands the url and the title
     * to openShareLink.
     */
    private boolean replaceLinks(SpannableStringBuilder content) {
        List<MatchResult> allResults = findMatches(content, linkPattern);
        for (MatchResult single : allResults) {
            {
                // Skip matches already covered by an image span
                CenteredImageSpan[] allBreaks = content.getSpans(single.start, single.end, CenteredImageSpan.class);
                if(allBreaks != null && allBreaks.length > 0)
                    continue;
            }

            // For [Docs##site], splitting on ## gives [Docs and site]. The title keeps its leading
            // bracket because that character carries the icon, and the url loses its closing
            // bracket.
            String[] array = single.text.split("##");
            String linkTitle = array[0] + " ";
            String linkUrl = array[1].substring(0, array[1].length() - 1);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(linkTitle);

            // The icon is tinted to the link colour and drawn as a square the size of the text.
            Drawable linkDrawable = context.getResources().getDrawable(R.mipmap.ic_content_link_url);
            linkDrawable.setTint(context.getResources().getColor(R.color.color_F9558C));
            linkDrawable.setBounds(0, 0, (int) (textView.getTextSize() * 1.0f),
                    (int) (textView.getTextSize() * 1.0f));
            // The icon replaces the leading bracket
            stringBuilder.setSpan(new CenteredImageSpan(linkDrawable),
                    0, 1,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            // applySpans is given the title without its first character, so the bracket under the
            // icon gets no colour or click span.
            TextSpanHelper.applySpans(stringBuilder, linkTitle, linkTitle.substring(1),
                    new ForegroundColorSpan(context.getResources().getColor(R.color.color_F9558C)),
                    new TextSpanHelper.ClickSpan(widget -> openShareLink(linkUrl, linkTitle, widget)));
            try {
                // If the offsets no longer fit the text, this replacement is dropped and the state
                // is logged, and the loop goes on with the remaining matches.
                content.replace(single.start, single.end, stringBuilder);
            } catch (IndexOutOfBoundsException e) {
                Log.d("AppTextHelper", single.start + "," + single.end + "-" + single.text + "=" + content.toString());
            }
        }
        return allResults.size() > 0;
    }

    /**
     * Turns each [title##id] into a goods icon followed by the coloured title; a tap opens the
     * goods page built from the id.
     */
    private boolean replaceGoods(SpannableStringBuilder content) {
        List<MatchResult> allResults = findMatches(content, goodsPattern);
        for (MatchResult single : allResults) {
            // Skip matches already covered by an image span
            {
                CenteredImageSpan[] allBreaks = content.getSpans(single.start, single.end, CenteredImageSpan.class);
                if(allBreaks != null && allBreaks.length > 0)
                    continue;
            }

            // For [Tea##17], splitting on one or more # gives [Tea and 17]. The title becomes Tea
            // plus a space, IMG_TAG is then put in front (imgTea ), and the id is 17.
            String[] array = single.text.split("##+");
            String linkTitle = array[0].substring(1) + " ";
            String goodsId = array[1].substring(0, array[1].length() - 1);

            linkTitle = IMG_TAG + linkTitle;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(linkTitle);

            Drawable linkDrawable = context.getResources().getDrawable(R.mipmap.ic_content_link_goods);
            linkDrawable.setTint(context.getResources().getColor(R.color.color_F9558C));
            linkDrawable.setBounds(0, 0, (int) (textView.getTextSize() * 1.0f),
                    (int) (textView.getTextSize() * 1.0f));

            // The image span goes over the IMG_TAG letters, and the colour and click spans go over
            // the rest of the title.
            TextSpanHelper.applySpans(stringBuilder, linkTitle, IMG_TAG, new CenteredImageSpan(linkDrawable));

            TextSpanHelper.applySpans(stringBuilder, linkTitle,
                    linkTitle.substring(IMG_TAG.length()),
                    new ForegroundColorSpan(context.getResources().getColor(R.color.color_F9558C)),
                    new TextSpanHelper.ClickSpan(widget -> openGoodsLink(goodsId, widget)));

            try {
                content.replace(single.start, single.end, stringBuilder);
            } catch (IndexOutOfBoundsException e) {
                Log.d("AppTextHelper", single.start + "," + single.end + "-" + single.text + "=" + content.toString());
            }
        }
        return allResults.size() > 0;
    }

    /**
     * Lays an emoji image, 1.5 times the text size, over every bracketed text that is a key in
     * EmojiLoader's map. The text itself stays, so the later passes find the span and skip these
     * matches. Brackets with no emoji are left for the later passes.
     */
    protected boolean replaceBitmapImages(SpannableStringBuilder content) {
        List<MatchResult> allResults = findMatches(content, bracketPattern);
        for (MatchResult result : allResults) {
            {
                CenteredImageSpan[] allBreaks = content.getSpans(result.start, result.end, CenteredImageSpan.class);
                if(allBreaks != null && allBreaks.length > 0)
                    continue;
            }

            Bitmap emojiBitmap = EmojiLoader.getInstance().getEmojiMap().get(result.text);
            if(emojiBitmap == null)
                continue;

            BitmapDrawable emojiDrawable = new BitmapDrawable(this.context.getResources(), emojiBitmap);
            emojiDrawable.setBounds(0, 0, (int) (textView.getTextSize() * 1.5f), (int) (textView.getTextSize() * 1.5f));

            CenteredImageSpan span = new CenteredImageSpan(emojiDrawable);
            if(result.start >= 0 && result.end >= 0) {
                content.setSpan(span, result.start, result.end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return allResults.size() > 0;
    }

    /**
     * Covers each ISSUE_TAG with the issue icon at 1.2 times the text size; the resource is
     * decoded again for each match.
     */
    private boolean replaceIssueIcons(SpannableStringBuilder content) {
        List<MatchResult> allResults = findMatches(content, issuePattern);
        for (MatchResult result : allResults) {
            {
                // Skip matches already covered by an image span
                CenteredImageSpan[] allBreaks = content.getSpans(result.start, result.end, CenteredImageSpan.class);
                if(allBreaks != null && allBreaks.length > 0)
                    continue;
            }

            Bitmap emojiBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_content_issue);
            BitmapDrawable emojiDrawable = new BitmapDrawable(this.context.getResources(), emojiBitmap);
            emojiDrawable.setBounds(0, 0, (int) (textView.getTextSize() * 1.2f), (int) (textView.getTextSize() * 1.2f));

            CenteredImageSpan span = new CenteredImageSpan(emojiDrawable);
            if(result.start >= 0 && result.end >= 0) {
                content.setSpan(span, result.start, result.end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return allResults.size() > 0;
    }

    /**
     * Replaces each bare URL with a link icon and a fixed coloured title; a tap sends the
     * originally matched URL through openWebLink.
     */
    private boolean replaceWebLinks(SpannableStringBuilder content) {
        List<MatchResult> allResults = findMatches(content, webLinkPattern);
        for (MatchResult result : allResults) {
            // Skip matches already covered by an image span
            {
                CenteredImageSpan[] allBreaks = content.getSpans(result.start, result.end, CenteredImageSpan.class);
                if(allBreaks != null && allBreaks.length > 0)
                    continue;
            }

            // The title is IMG_TAG followed by a fixed label, so the URL text itself no longer
            // shows.
            String linkTitle = IMG_TAG + "网页链接";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(linkTitle);
            Drawable linkDrawable = context.getResources().getDrawable(R.mipmap.ic_content_link_url);
            linkDrawable.setTint(context.getResources().getColor(R.color.color_F9558C));
            linkDrawable.setBounds(0, 0, (int) (textView.getTextSize() * 1.0f),
                    (int) (textView.getTextSize() * 1.0f));

            TextSpanHelper.applySpans(stringBuilder, linkTitle,
                    IMG_TAG,
                    new CenteredImageSpan(linkDrawable));

            TextSpanHelper.applySpans(stringBuilder, linkTitle,
                    linkTitle.substring(IMG_TAG.length()),
                    new ForegroundColorSpan(context.getResources().getColor(R.color.color_F9558C)),
                    new TextSpanHelper.ClickSpan(widget -> openWebLink(result, widget)));

            try {
                content.replace(result.start, result.end, stringBuilder);
            } catch (IndexOutOfBoundsException e) {
                Log.d("AppTextHelper", result.start + "," + result.end + "-" + result.text + "=" + content.toString());
            }
        }
        return allResults.size() > 0;
    }

    /** Collects all matches, last match first, so replacements keep earlier offsets valid. */
    private List<MatchResult> findMatches(SpannableStringBuilder content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);
        List<MatchResult> results = new ArrayList<>();
        // Matching runs on the current text, so each pass sees what the earlier passes left. start
        // is inclusive and end is exclusive.
        while(matcher.find()) {
            MatchResult single = new MatchResult();
            single.text = matcher.group();
            single.start = matcher.start();
            single.end = matcher.end();
            results.add(single);
        }
        Collections.reverse(results);
        return results;
    }

    private void openShareLink(String finalLink, String finalTitle, View view) {
        // Share links that carry an id are not opened
        if (finalLink.contains("C14UTSL-") && finalTitle.contains("分享链接")) {
            // idStart skips past the last marker, which is 8 characters long. With the marker at
            // 10 and .html at 24, the id is characters 18 to 23. If .html is missing or comes
            // before idStart, the id is empty and the link is routed.
            int idStart = finalLink.lastIndexOf("C14UTSL-") + 8;
            int idEnd = finalLink.lastIndexOf(".html");
            String shareId = idEnd >= idStart ? finalLink.substring(idStart, idEnd) : "";
            if (!TextUtils.isEmpty(shareId)) {
                return;
            }
        }

        // Every other link is routed, including any whose title lacks the fixed share text.
        SystemNoticeRouter.route(context, finalLink);
    }

    private void openGoodsLink(String goodsId, View view) {
        // The goods id goes through UrlConstants to become a page URL before routing.
        String goodsUrl = UrlConstants.buildGoodsDescUrl(goodsId);
        SystemNoticeRouter.route(context, goodsUrl);
    }

    private void openWebLink(MatchResult result, View view) {
        // Routes the text captured at match time, not the label shown in its place.
        SystemNoticeRouter.route(context, result.text);
    }

    /**
     * Order matters. Mentions are replaced first. The emoji and issue passes then lay image spans
     * without changing the text, so the link, goods and web-link passes skip any match that
     * overlaps them. Web links go last, after each [title##url] has been replaced by its title, so
     * those URLs are not matched a second time. The builder is changed in place and is not set on
     * the TextView here.
     */
    public void applyToTextView(SpannableStringBuilder content) {
        // Only the clickable replacements decide whether a movement method is needed
        boolean isChanged = false;
        // Each pass is called before the || so that it always runs. isChanged turns true when any
        // of these four passes found a match, even one it then skipped.
        isChanged = replaceAtUsers(content) || isChanged;
        replaceBitmapImages(content);
        replaceIssueIcons(content);
        isChanged = replaceLinks(content) || isChanged;
        isChanged = replaceGoods(content) || isChanged;
        isChanged = replaceWebLinks(content) || isChanged;

        if(isChanged) {
            this.textView.setMovementMethod(SpanMovementMethod.getInstance());
        }
    }

    /**
     * Holds one match; its private constructor means only AppTextHelper can create one, and in
     * this code only findMatches does.
     */
    public static class MatchResult {

        public String text;
        public int start;
        public int end;

        private MatchResult() {
        }

    }
}
