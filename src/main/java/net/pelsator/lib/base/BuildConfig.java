package net.pelsator.lib.base;

public final class BuildConfig {
}
