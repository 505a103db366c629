package app.daemon;

import android.content.Context;

import m.k.b.g;

public final class ModeWidget extends BaseSelector {
    public ModeWidget(VersionChecker delegate) {
        super(delegate);
        g.e(delegate, StringDecoder.decode(""));
    }

    @Override
    public boolean isEnabled(Context context, int dataSourceIndex) {
        g.e(context, StringDecoder.decode(""));
        return dataSourceIndex == 2 && SettingsReader.read(context);
    }

    @Override
    public int resolveMode(Context context, int dataSourceIndex) {
        g.e(context, StringDecoder.decode(""));
        return dataSourceIndex == 2 ? 2 : 3;
    }
}
