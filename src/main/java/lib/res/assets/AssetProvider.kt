package lib.res.assets

import android.content.res.AssetManager
import app.base.common.util.AppContext

/** The app's assets (sounds and other bundled files). */
object AssetProvider {
    @JvmStatic
    fun get(): AssetManager = AppContext.context.assets

    @JvmStatic
    fun getAssets(): AssetManager = get()
}
