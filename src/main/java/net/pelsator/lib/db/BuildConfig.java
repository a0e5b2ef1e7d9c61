package net.pelsator.lib.db;

public final class BuildConfig {
}
