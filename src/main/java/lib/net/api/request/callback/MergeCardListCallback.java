package lib.net.api.request.callback;

import com.yd.make.mi.model.VMergeCard;

import java.util.List;

/** One page of the user's merge cards. */
public interface MergeCardListCallback {
    void onSuccess(List<VMergeCard> list);

    void onFail();
}
