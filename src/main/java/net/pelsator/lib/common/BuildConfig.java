package net.pelsator.lib.common;

public final class BuildConfig {
}
