/*
 * Robolectric tests that call app helpers directly, with no screen and no server: each builds
 * plain model objects or a fixed JSON string, runs one rule on them and compares the result with
 * hand-worked values. The mention test needs a real TextView built on the Robolectric application.
 * The chat-time test depends on today's date, so it places each sample time relative to now rather
 * than at a fixed date.
 */
package com.velnelor.tangmama.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnelor.tangmama.entity.chat.ChatMsgData;
import com.velnelor.tangmama.entity.share.ShareContentData;
import com.velnelor.tangmama.entity.share.blood.BgDetectedPoint;
import com.velnelor.tangmama.entity.share.blood.BgState;
import com.velnelor.tangmama.entity.share.ext.PostedAtUserExt;
import com.velnelor.tangmama.entity.share.ext.PostedVoteExt;
import com.velnelor.tangmama.ui.adapter.ChatMessageAdapter;
import com.velnelor.tangmama.util.abw.utils.AnalysisAtUserUtil;
import com.velnelor.tangmama.widget.share.FoodRecipeElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BloodMappings;
import unnamed.ChatTimeFormatter;
import unnamed.PostedVoteHelper;

/**
 * App-side rules of the community and chat: @mentions become tappable names, a post's vote totals,
 * the blood-sugar codes of a shared reading, and when a chat row shows its time.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChatRulesTest {

    @Test
    public void mentionsBecomeTappableNames() {
        PostedAtUserExt amy = new PostedAtUserExt();
        amy.setId(1);
        amy.setNickname("Amy");
        PostedAtUserExt bo = new PostedAtUserExt();
        bo.setId(2);
        bo.setNickname("小波");
        // Names are joined with no separator, each after its own @.
        SpannableStringBuilder text = AnalysisAtUserUtil.buildAtUserText(Arrays.asList(amy, bo), new TextView(RuntimeEnvironment.getApplication()));
        assertEquals("@Amy@小波", text.toString());
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // One ClickableSpan is made for each member.
        assertEquals(2, spans.length);
        // The second span starts at 4 because "@Amy" takes four chars, so each span begins at its
        // own @ and not at the name.
        assertEquals(4, text.getSpanStart(spans[1]));
    }

    @Test
    public void voteTotalsCountEveryOption() {
        PostedVoteExt vote = new PostedVoteExt();
        PostedVoteExt.Option oats = new PostedVoteExt.Option();
        oats.setCount(2);
        PostedVoteExt.Option eggs = new PostedVoteExt.Option();
        eggs.setCount(1);
        eggs.setVoted(true);
        vote.setOptions(Arrays.asList(oats, eggs));
        // The helper sums the option counts into the vote, 2 + 1 = 3, and with eggs marked voted
        // the vote as a whole reads as voted.
        new PostedVoteHelper(vote).applyOptions();
        assertEquals(3, vote.getCount());
        assertTrue(vote.isVoted());
    }

    @Test
    public void aPostsMealTotalsEachVitaminFromItsOwnAmount() {
        // The snapshot gives nutrient amounts per 100 g, and the 200 g weight scales them: 0.5 ×
        // 200 / 100 = 1 for vitamin D and 1.5 × 2 = 3 for vitamin E.
        ShareContentData post = new Gson().fromJson("{\"meal_snapshot\":[{\"title\":\"菠菜\",\"weight\":200,\"vitamin_d\":0.5,\"vitamin_e\":1.5}]}", ShareContentData.class);
        Map<String, Float> totals = new HashMap<>();
        // Elements are keyed by their display name so each vitamin is read on its own.
        for (FoodRecipeElementView.ElementItem element : post.buildSharePostedData().getRecipe().getElements()) {
            totals.put(element.getName(), element.getValue());
        }
        assertEquals(1f, totals.get("维生素D"), 0.001f);
        assertEquals(3f, totals.get("维生素E"), 0.001f);
    }

    @Test
    public void readingCodesMapToTheirStates() {
        // 1 and 8 are two mapped reading codes; 42 lies outside the mapped codes and falls back to
        // NONE.
        assertEquals(BgDetectedPoint.LIMOSIS, BloodMappings.Companion.detectedPoint(1));
        assertEquals(BgDetectedPoint.WEE_HOURS, BloodMappings.Companion.detectedPoint(8));
        assertEquals(BgState.NORMALL, BloodMappings.Companion.bgState(4));
        assertEquals(BgState.NONE, BloodMappings.Companion.bgState(42));
    }

    @Test
    public void aRowShowsItsTimeAfterAFiveMinuteGap() {
        ChatMsgData first = new ChatMsgData();
        // add_time counts seconds here, so a step of 300 is exactly five minutes.
        first.setAdd_time(1000);
        ChatMsgData soon = new ChatMsgData();
        soon.setAdd_time(1000 + 300);
        ChatMsgData later = new ChatMsgData();
        later.setAdd_time(1000 + 300 + 301);
        List<ChatMsgData> list = Arrays.asList(first, soon, later);
        // Row 0 always shows its time; a gap of exactly 300 hides it and 301 shows it, so the time
        // appears only when the gap is strictly over 300.
        assertTrue(ChatMessageAdapter.showsTime(list, 0));
        assertFalse(ChatMessageAdapter.showsTime(list, 1));
        assertTrue(ChatMessageAdapter.showsTime(list, 2));
    }

    @Test
    public void aChatTimeIsLabelledByItsDay() {
        // Today at 09:05 gives the clock alone, one day back adds 昨天, a farther day this year adds
        // month and day, and another year adds the year as well.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 5);
        assertEquals("09:05", ChatTimeFormatter.format(at.getTimeInMillis()));
        at.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 09:05", ChatTimeFormatter.format(at.getTimeInMillis()));
        at.add(Calendar.DAY_OF_YEAR, 1);
        boolean early = at.get(Calendar.MONTH) < 6; // then a day this year at least two days away
        // Calendar months count from 0, so 10 is November and 1 is February; taking the half of
        // the year opposite today keeps the date months away from now while staying in this year.
        at.set(Calendar.MONTH, early ? 10 : 1);
        at.set(Calendar.DAY_OF_MONTH, 3);
        assertEquals((early ? "11" : "02") + "-03 09:05", ChatTimeFormatter.format(at.getTimeInMillis()));
        // One year back, the label gains a four-digit year in front.
        at.add(Calendar.YEAR, -1);
        assertEquals(at.get(Calendar.YEAR) + (early ? "-11" : "-02") + "-03 09:05", ChatTimeFormatter.format(at.getTimeInMillis()));
    }
}
