/*
 * Stand-in for cn.sharesdk.framework.Platform of the ShareSDK social sharing service (not served
 * by Maven Central): a share target. This host has none.
 */
package cn.sharesdk.framework;

/**
 * Concrete and empty here, unlike the real Platform, which is abstract.
 */
public class Platform {
}
