package net.pelsator.module.monitorchart;

public final class BuildConfig {
}
