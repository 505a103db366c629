package app.data.callback;

import com.yd.make.mi.model.VAnswer;

import java.util.List;

/** The user's luck milestones (right answers needed, reached or not). */
public interface DayLuckDataCallback {
    void onSuccess(List<VAnswer.DayLuck> list);

    void onFail();
}
