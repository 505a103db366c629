package app.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import m.k.b.e;
import m.k.b.g;

public final class ActionLogReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion(null);

    public static final String tag = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d(tag, g.l(StringDecoder.decode(""), intent == null ? null : intent.getAction()));
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(e marker) {
            this();
        }
    }
}
