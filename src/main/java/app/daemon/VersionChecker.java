package app.daemon;

/** The selector a BaseSelector was made from. */
public class VersionChecker {
}
