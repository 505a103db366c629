package app.daemon;

import app.daemon.keep.live.StringDecoder;
import java.io.PrintStream;

public class ErrorSimulator {
    public void logStamp() {
        long startMillis = System.currentTimeMillis();
        PrintStream out;
        String s;
        if (System.currentTimeMillis() < startMillis) {
            out = System.out;
            s = "";
        } else {
            long nowMillis = System.currentTimeMillis();
            out = System.out;
            s = nowMillis == startMillis ? "" : "";
        }
        out.println(StringDecoder.decode(s));
    }

    public void raiseCause() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void raiseError() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void logDelay() {
        long startMillis = System.currentTimeMillis();
        PrintStream out;
        String s;
        if (System.currentTimeMillis() < startMillis) {
            out = System.out;
            s = "";
        } else {
            long nowMillis = System.currentTimeMillis();
            out = System.out;
            s = nowMillis == startMillis ? "" : "";
        }
        out.println(StringDecoder.decode(s));
    }

    public void logPause() {
        long startMillis = System.currentTimeMillis();
        PrintStream out;
        String s;
        if (System.currentTimeMillis() < startMillis) {
            out = System.out;
            s = "";
        } else {
            long nowMillis = System.currentTimeMillis();
            out = System.out;
            s = nowMillis == startMillis ? "" : "";
        }
        out.println(StringDecoder.decode(s));
    }

    public void raiseSeek() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logElapsed() {
        long startMillis = System.currentTimeMillis();
        PrintStream out;
        String s;
        if (System.currentTimeMillis() < startMillis) {
            out = System.out;
            s = "";
        } else {
            long nowMillis = System.currentTimeMillis();
            out = System.out;
            s = nowMillis == startMillis ? "" : "";
        }
        out.println(StringDecoder.decode(s));
    }

    public static void printHelp(String[] dummyArgs) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printBanner(String[] dummyArgs) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNotice(String[] dummyArgs) {
        System.out.println(StringDecoder.decode(""));
    }
}
