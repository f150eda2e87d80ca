/*
 * Stand-in for cn.sharesdk.framework.PlatformActionListener of the ShareSDK social sharing
 * service (not served by Maven Central): the answer of a share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
