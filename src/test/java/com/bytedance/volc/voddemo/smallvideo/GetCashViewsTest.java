/*
 * Inflates the withdrawal page's binding and exercises SettingGetCashAdapter directly, with no
 * RecyclerView: the adapter gets three amount keys, one holder is created and bound by hand to
 * position 1, and a click on it must reach both the checked-cash listener and the adapter's
 * selection with that position's key.
 */
package com.bytedance.volc.voddemo.smallvideo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.volc.voddemo.settings.adapter.SettingGetCashAdapter;
import com.torteren.stepcount.databinding.FragmentGetCashBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The withdrawal page's binding and its amount grid's selection. */
@RunWith(RobolectricTestRunner.class)
public class GetCashViewsTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pageBindsAndTappedAmountIsSelected() {
        FragmentGetCashBinding binding = FragmentGetCashBinding.inflate(LayoutInflater.from(activity));
        SettingGetCashAdapter adapter = new SettingGetCashAdapter(activity, false,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        List<Integer> checked = new ArrayList<>();
        adapter.setCheckedCashListener(checked::add);
        // Position 1 holds -102, the key the click below must report.
        adapter.setCashSettingArr(new Integer[]{5, -102, -101});
        // Nothing is selected before a tap.
        assertNull(adapter.getSelDatas());

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // The cast is needed because onCreateViewHolder returns the base holder type.
        adapter.onBindViewHolder((SettingGetCashAdapter.CashHolder) holder, 1);
        holder.itemView.performClick();
        // The listener got exactly one value, the key at the bound position.
        assertEquals(List.of(-102), checked);
        assertEquals(-102, (int) adapter.getSelDatas().get(0));
        assertNotNull(binding.delayCashContainer);
    }
}
