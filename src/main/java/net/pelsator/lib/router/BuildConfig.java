package net.pelsator.lib.router;

public final class BuildConfig {
}
