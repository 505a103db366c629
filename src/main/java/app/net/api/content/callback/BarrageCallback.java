package app.net.api.content.callback;

import com.yd.make.mi.model.VBarrage;

import java.util.List;

/** The barrage lines shown over a video. */
public interface BarrageCallback {
    void onSuccess(List<VBarrage> barrages);

    void onFail();
}
