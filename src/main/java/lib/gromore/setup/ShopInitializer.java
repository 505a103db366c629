package lib.gromore.setup;

import android.content.Context;

import core.ads.mediation.GroMoreManager;

/** Starts the ads in shop mode, where the app start skipped them, once the permissions are granted. */
public class ShopInitializer {
    public static void init(Context context) {
        GroMoreManager.init(context);
    }
}
