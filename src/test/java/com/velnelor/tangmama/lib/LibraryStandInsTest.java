package com.velnelor.tangmama.lib;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.*;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
/**
 * The served libraries that are wired by hand (jetified SmartRefreshLayout, BRVAH) and the stand-ins in stubs/
 * (LitePal on SQLite, PickerView, FlowLayout, MPAndroidChart, StickyDecoration, SwipeMenuLayout) do their work.
 */
public class LibraryStandInsTest {
    public static class Rec extends LitePalSupport {
        private int id;
        private int day;
        private String name;
        private boolean flag;
        private double v;
        public Rec() {}
        Rec(int day, String name) { this.day = day; this.name = name; this.flag = day % 2 == 0; this.v = day * 1.5; }
    }

    @Test
    public void litePal() {
        assertTrue(LitePal.saveAll(Arrays.asList(new Rec(1, "a"), new Rec(2, "b"), new Rec(3, "c"))));
        assertEquals(3, LitePal.count(Rec.class));
        List<Rec> two = LitePal.where("day == ?", "2").find(Rec.class);
        assertEquals(1, two.size());
        assertEquals("b", two.get(0).name);
        assertTrue(two.get(0).flag);
        assertEquals(3.0, two.get(0).v, 0.001);
        assertEquals(2, two.get(0).id);
        assertEquals(1, LitePal.deleteAll(Rec.class, "day == ?", "2"));
        assertEquals(2, LitePal.count(Rec.class));
        LitePal.deleteAll(Rec.class);
        assertEquals(0, LitePal.count(Rec.class));
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static void draw(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        v.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pickers() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int[] got = {-1, -1};
        OptionsPickerView<String> p = new OptionsPickerBuilder(a, (o1, o2, o3, v) -> { got[0] = o1; got[1] = o2; })
                .setSubmitText("OK").setOutSideColor(0x80000000).setContentTextSize(16).build();
        p.setNPicker(Arrays.asList("x", "y", "z"), Arrays.asList("1", "2"), null);
        p.setSelectOptions(2, 1);
        p.show();
        assertTrue(p.isShowing());
        View decor = a.getWindow().getDecorView();
        draw(decor, 1080, 1920);
        findText(decor, "OK").performClick();
        assertEquals(2, got[0]);
        assertEquals(1, got[1]);
        assertFalse(p.isShowing());

        Date[] date = {null};
        Calendar start = Calendar.getInstance(); start.set(2000, 0, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance(); end.set(2030, 11, 31, 23, 59, 59);
        TimePickerView t = new TimePickerBuilder(a, (d, v) -> date[0] = d).setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(start, end).setLabel("年", "月", "日", "时", "分", "").build();
        Calendar c = Calendar.getInstance(); c.set(2020, 4, 17, 10, 30, 0);
        t.setDate(c);
        t.returnData(null);
        Calendar r = Calendar.getInstance(); r.setTime(date[0]);
        assertEquals(2020, r.get(Calendar.YEAR)); assertEquals(4, r.get(Calendar.MONTH)); assertEquals(17, r.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, r.get(Calendar.HOUR_OF_DAY)); assertEquals(30, r.get(Calendar.MINUTE));
    }

    @Test
    public void tags() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout layout = new TagFlowLayout(a);
        int[] clicked = {-1};
        Set<Integer> selected = new HashSet<>();
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("a", "b", "c")) {
            @Override public View getView(FlowLayout parent, int position, String s) { TextView tv = new TextView(a); tv.setText(s); return tv; }
            @Override public void onSelected(int position, View view) { selected.add(position); }
        });
        layout.setMaxSelectCount(1);
        layout.setOnTagClickListener((view, position, parent) -> { clicked[0] = position; return true; });
        assertEquals(3, layout.getChildCount());
        draw(layout, 500, 500);
        layout.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
        assertTrue(selected.contains(1));
        assertEquals(Collections.singleton(1), layout.getSelectedList());
    }

    @Test
    public void charts() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LineChart chart = new LineChart(a);
        LineData data = new LineData();
        LineDataSet set = new LineDataSet(new ArrayList<>(Arrays.asList(new Entry(0, 1), new Entry(5, 2))), "x");
        set.setDrawFilled(true);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        data.addDataSet(set);
        chart.getAxisLeft().enableGridDashedLine(10, 10, 0);
        chart.setData(data);
        draw(chart, 600, 400);
        PieChart pie = new PieChart(a);
        PieDataSet ps = new PieDataSet(Arrays.asList(new PieEntry(1), new PieEntry(2)), null);
        ps.setColors(1, 2);
        pie.setData(new PieData(ps));
        draw(pie, 400, 400);
        assertEquals(2, pie.getData().getDataSet().getEntryCount());
    }

    @Test
    public void sticky() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { TextView tv = new TextView(a); tv.setMinHeight(50); return new RecyclerView.ViewHolder(tv) {}; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) { ((TextView) h.itemView).setText("i" + pos); }
            @Override public int getItemCount() { return 20; }
        });
        rv.addItemDecoration(PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            public String getGroupName(int position) { return "g" + position / 5; }
            public View getGroupView(int position) { TextView tv = new TextView(a); tv.setText("g" + position / 5); return tv; }
        }).setGroupHeight(40).build());
        draw(rv, 400, 800);
        SwipeMenuLayout sw = new SwipeMenuLayout(a);
        sw.addView(new TextView(a), new ViewGroup.LayoutParams(-1, 100));
        sw.addView(new TextView(a), new ViewGroup.LayoutParams(120, -1));
        draw(sw, 400, 100);
        sw.smoothExpand();
        sw.closeMenu();
    }

    static class A extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        A() { super(android.R.layout.simple_list_item_1, new ArrayList<>()); }
        @Override protected void convert(BaseViewHolder h, String s) { h.setText(android.R.id.text1, s); }
    }

    @Test
    public void refreshAndAdapter() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout srl = new SmartRefreshLayout(a);
        srl.setRefreshHeader(new ClassicsHeader(a));
        srl.setRefreshFooter(new ClassicsFooter(a));
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        A adapter = new A();
        rv.setAdapter(adapter);
        srl.setRefreshContent(rv);
        a.setContentView(srl);
        boolean[] refreshed = {false};
        srl.setOnRefreshListener(l -> refreshed[0] = true);
        srl.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        srl.layout(0, 0, 600, 900);
        adapter.setList(Arrays.asList("a", "b"));
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().loadMoreEnd();
        assertEquals(2, adapter.getData().size());
        srl.autoRefresh();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        srl.finishRefresh();
        srl.setNoMoreData(true);
        assertTrue(refreshed[0]);
    }
}
