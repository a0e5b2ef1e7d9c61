package net.pelsator.sollavia;

public final class BuildConfig {
}
