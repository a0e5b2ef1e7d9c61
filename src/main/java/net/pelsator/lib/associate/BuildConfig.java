package net.pelsator.lib.associate;

public final class BuildConfig {
}
