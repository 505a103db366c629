package app.ad.sdk.event.callback;

import com.yd.make.mi.model.VAnswer;

/** The result of an answer: onRPCFail when the server could not be reached, onFail when it refused. */
public interface AfterAnswerCallback {
    void onSuccess(VAnswer model);

    void onRPCFail();

    void onFail();
}
