/*
 * Checks that HomeTopDanRv's ticker scrolls its list by a fixed step on a timer, ignores a
 * repeated start, and halts on stop. Time is driven through Robolectric's main looper, so the
 * list's vertical scroll offset counts the ticks that have run.
 */
package com.bytedance.volc.voddemo.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTopDanRvTest {

    @Test
    public void tickerScrollsTwoPixelsEveryFortyMillisecondsUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTopDanRv rv = new HomeTopDanRv(activity, Robolectric.buildAttributeSet().build());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Forty rows of 50 pixels make 2000 pixels of content in a 200-pixel window, far
                // more than the ticker scrolls here, so no step is cut short at the end of the
                // list.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        activity.setContentView(rv, new ViewGroup.LayoutParams(200, 200));
        // Runs the first layout pass so rows exist before the ticker starts moving them.
        ShadowLooper.idleMainLooper();

        rv.start();
        // A second start must not add a second ticker; two tickers would double the offset below
        // to 8.
        rv.start();
        // 100 ms of looper time covers ticks at 40 and 80 ms, and two steps of 2 pixels give 4; a
        // tick at time zero would make it 6.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(4, rv.computeVerticalScrollOffset());

        rv.stop();
        // Once stopped, another 100 ms must leave the offset at 4.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(4, rv.computeVerticalScrollOffset());
    }
}
