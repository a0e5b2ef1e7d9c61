package net.pelsator.module.moments;

public final class BuildConfig {
}
