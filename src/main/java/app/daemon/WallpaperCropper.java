package app.daemon;

import app.daemon.keep.live.StringDecoder;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util.AnimatorUtils;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperCropper {

    public static final WallpaperCropper instance = new WallpaperCropper();

    public static final String tag = StringDecoder.decode("");

    public final Bitmap cropWallpaper(Context context, int width, int height) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                int width2 = ((BitmapDrawable) drawable).getBitmap().getWidth();
                int height2 = ((BitmapDrawable) drawable).getBitmap().getHeight();
                float scale = Math.max((float) width / width2, (float) height / height2);
                int offsetX = (int) ((((width2 * scale) - width) / 2.0f) / scale);
                int offsetY = (int) ((((height2 * scale) - height) / 2.0f) / scale);
                Bitmap bitmap = Bitmap.createBitmap(((BitmapDrawable) drawable).getBitmap(), offsetX, offsetY, width2 - (offsetX * 2), height2 - (offsetY * 2));
                if (bitmap.getWidth() >= width && bitmap.getHeight() >= height) {
                    return bitmap;
                }
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return null;
        } catch (Throwable th) {
            AnimatorUtils.logError("", th, tag);
            return null;
        }
    }
}
