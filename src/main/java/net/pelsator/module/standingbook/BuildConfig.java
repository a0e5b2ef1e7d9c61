package net.pelsator.module.standingbook;

public final class BuildConfig {
}
