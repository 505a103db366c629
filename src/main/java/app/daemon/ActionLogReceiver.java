package app.daemon;

import app.daemon.keep.live.StringDecoder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionLogReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion(null);

    public static final String tag = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d(tag, Intrinsics.stringPlus(StringDecoder.decode(""), intent == null ? null : intent.getAction()));
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
