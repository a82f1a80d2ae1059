package ir.ps.nava;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
