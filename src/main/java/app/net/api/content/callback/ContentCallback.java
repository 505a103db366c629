package app.net.api.content.callback;

import com.yd.make.mi.model.VContentItem;

import java.util.List;

/** One page of the video feed. */
public interface ContentCallback {
    void onSuccess(List<VContentItem> contentList);

    void onFail();
}
