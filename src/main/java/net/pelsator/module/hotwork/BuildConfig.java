package net.pelsator.module.hotwork;

public final class BuildConfig {
}
