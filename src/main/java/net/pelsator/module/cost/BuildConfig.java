package net.pelsator.module.cost;

public final class BuildConfig {
}
