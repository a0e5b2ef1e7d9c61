package net.pelsator.lib.net;

public final class BuildConfig {
}
