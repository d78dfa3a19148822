package app.config;

/**
 * The settings object each InstanceConfig holds (InstanceConfig.settings, returned by
 * AnalyticsUtils.getSettings). Nothing in the tree reads a member of it, so it holds none.
 */
public final class Settings2 {
}
