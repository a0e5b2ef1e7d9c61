package net.pelsator.lib.share;

public final class BuildConfig {
}
