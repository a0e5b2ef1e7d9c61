package net.pelsator.module.panoramic;

public final class BuildConfig {
}
