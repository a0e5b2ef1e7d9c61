package net.pelsator.module.sheet;

public final class BuildConfig {
}
