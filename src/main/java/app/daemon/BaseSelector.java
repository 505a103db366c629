package app.daemon;

import android.content.Context;

/** Chooses a keep-alive mode for a data source. */
public abstract class BaseSelector {

    protected final VersionChecker delegate;

    public BaseSelector(VersionChecker delegate) {
        this.delegate = delegate;
    }

    public abstract boolean isEnabled(Context context, int dataSourceIndex);

    public abstract int resolveMode(Context context, int dataSourceIndex);
}
