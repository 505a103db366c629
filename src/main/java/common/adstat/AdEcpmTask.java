/*
 * Builds one log record tagged with event ad_ecpm, the current user id and the given price, and
 * adds it to the ad-show log client when run. It returns null.
 */
package common.adstat;

import com.aliyun.sls.android.producer.Log;

import java.util.concurrent.Callable;

import ad.reward.TimeUtils;
import app.telemetry.AdShowLogProducer;

/** Logs the eCPM of a shown reward video to the ad-show log. */
public class AdEcpmTask implements Callable<Void> {
    private final double price;

    public AdEcpmTask(double price) {
        this.price = price;
    }

    @Override
    public Void call() {
        Log log = new Log();
        log.putContent("event", "ad_ecpm");
        log.putContent("userId", String.valueOf(TimeUtils.getUserId()));
        // The price is written as Java's double text, so 800 is logged as "800.0".
        log.putContent("ecpm", String.valueOf(price));
        AdShowLogProducer.getOrCreateClient().addLog(log);
        return null;
    }
}
