package core.applog

import com.bytedance.applog.IAppLogInstance

/** The app's one AppLog instance, made by VodApp once the user has agreed. */
object AppLogHolder {
    @JvmField
    var instance: IAppLogInstance? = null
}
