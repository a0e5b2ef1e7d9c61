package net.pelsator.module.baseService;

public final class BuildConfig {
}
