package app.daemon;

import app.daemon.keep.live.StringDecoder;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ModeWidget extends BaseSelector {
    public ModeWidget(VersionChecker delegate) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, StringDecoder.decode(""));
    }

    @Override
    public boolean isEnabled(Context context, int dataSourceIndex) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        return dataSourceIndex == 2 && SettingsReader.read(context);
    }

    @Override
    public int resolveMode(Context context, int dataSourceIndex) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        return dataSourceIndex == 2 ? 2 : 3;
    }
}
