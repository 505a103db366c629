package app.common;

import com.yd.make.mi.model.VUserInfo;

/** The user's account from the server (onSucess is the name the callers use). */
public interface UserInfoCallback {
    void onSucess(VUserInfo info);

    void onFail();
}
