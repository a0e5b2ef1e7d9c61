package net.pelsator.module.inspect;

public final class BuildConfig {
}
