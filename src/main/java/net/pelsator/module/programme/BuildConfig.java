package net.pelsator.module.programme;

public final class BuildConfig {
}
