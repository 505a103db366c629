package app.adreport;

import java.util.concurrent.Callable;

/** Reports an extra reward event (action "ext_bonus", "ext_pass") with its amount to the ad server. */
public class AdSourceTask implements Callable<Void> {
    private final String action;
    private final double price;

    public AdSourceTask(String action, double price) {
        this.action = action;
        this.price = price;
    }

    @Override
    public Void call() {
        AdSourceReporter.postReport(action, "", action, "", "", "", price);
        return null;
    }
}
