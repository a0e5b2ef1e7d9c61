package net.pelsator.module.monitor;

public final class BuildConfig {
}
