package net.pelsator.module.statshow;

public final class BuildConfig {
}
