package app.common

import com.yd.make.mi.model.VUserInfo

/** Lets a user-info request go out without a callback: a null callback drops the answer. */
class UserInfoCallbackWrapper(private val callback: UserInfoCallback?) : UserInfoCallback {
    override fun onSucess(info: VUserInfo?) {
        callback?.onSucess(info)
    }

    override fun onFail() {
        callback?.onFail()
    }
}
