/*
 * Tests feed parts one at a time on a plain Robolectric activity, without the backend: the page
 * binding and shop tab selection, VOLCVideoView's pause and resume, PagerLayoutManager's page
 * callbacks, the bundled answer sounds, and FixNumberLinkList's size limit. Each test builds its
 * own views on the activity created for its test instance.
 */
package com.bytedance.volc.voddemo.smallvideo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.common.util.AppContext;
import com.bytedance.volc.voddemo.smallvideo.pager.PagerLayoutManager;
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener;
import com.bytedance.volc.voddemo.videoview.VOLCVideoController;
import com.bytedance.volc.voddemo.videoview.VOLCVideoView;
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding;
import com.utils.FixNumberLinkList;
import com.yd.make.mi.model.VContentItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The feed's page binding, shop tabs, player and the pager's switch throttle list. */
@RunWith(RobolectricTestRunner.class)
public class FeedViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    @Test
    public void feedPageBindsAndShopTabSelectsOne() {
        FragmentSmallVideoBinding binding = FragmentSmallVideoBinding.inflate(LayoutInflater.from(activity));
        // Both binding fields must refer to one view, not two views with the same look.
        assertSame(binding.danView, binding.barrageView);
        // By the assertions, tab 4 lights tab3Indicator and clears tab1Indicator.
        AppContext.selectShopTab(binding, 4);
        assertEquals(View.VISIBLE, binding.typeLayout.tab3Indicator.getVisibility());
        assertEquals(View.INVISIBLE, binding.typeLayout.tab1Indicator.getVisibility());
    }

    @Test
    public void videoPausesForTheHostAndResumes() {
        VContentItem item = new VContentItem();
        item.setVid("v1");
        VOLCVideoView view = new VOLCVideoView(activity);
        view.setVideoController(new VOLCVideoController(activity, item, view));
        view.play();
        // Idles after each call so queued player state changes apply before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(view.getVideoController().isPlaying());
        view.onPause();
        ShadowLooper.idleMainLooper();
        assertTrue(view.isPause());
        assertFalse(view.getVideoController().isPlaying());
        view.onResume();
        ShadowLooper.idleMainLooper();
        assertTrue(view.getVideoController().isPlaying());
    }

    @Test
    public void pagerReportsTheSettledPageAndTheOneLeft() {
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(-1, -1));
        List<String> told = new ArrayList<>();
        PagerLayoutManager pager = new PagerLayoutManager(activity, RecyclerView.VERTICAL, false);
        pager.setOnViewPagerListener(new RecyclerViewPagerListener() {
            @Override public void onInitComplete() { told.add("init"); }
            @Override public void onPageRelease(int position, View view) { told.add("release " + position); }
            @Override public void onPageSelected(int position, View view) { told.add("select " + position); }
        });
        list.setLayoutManager(pager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 3; }
        });
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        // scrollToPosition jumps without producing scroll-state changes, so the idle state is
        // reported by hand to make the pager settle.
        pager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The expected order is init after the first layout, then release of page 0, then
        // selection of page 1.
        assertEquals(List.of("init", "release 0", "select 1"), told);
    }

    @Test
    public void answerSoundsAreBundled() throws Exception {
        for (String sound : new String[]{"right_s.m4a", "wrong_s.m4a", "coin_s.m4a"}) {
            // openFd only works for assets stored uncompressed, so this also checks how the sounds
            // are packaged.
            assertTrue(activity.getAssets().openFd(sound).getLength() > 0);
        }
    }

    @Test
    public void throttleListKeepsTheLastEntries() {
        FixNumberLinkList<Long> list = new FixNumberLinkList<>(3);
        // With capacity 3, adding 1 to 5 evicts 1 and 2, leaving 3, 4 and 5.
        for (long i = 1; i <= 5; i++) list.add(i);
        assertEquals(3, list.size());
        assertEquals(3L, (long) list.getFirst());
        assertEquals(5L, (long) list.getLast());
    }
}
