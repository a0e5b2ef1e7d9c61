package net.pelsator.lib.download;

public final class BuildConfig {
}
