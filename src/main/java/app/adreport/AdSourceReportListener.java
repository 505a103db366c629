package app.adreport;

import bolts.Continuation;
import bolts.Task;

/** Ends an AdSourceTask chain: the report is sent in the background, so nothing is left to do. */
public class AdSourceReportListener implements Continuation<Void, Void> {
    @Override
    public Void then(Task<Void> task) {
        return null;
    }
}
