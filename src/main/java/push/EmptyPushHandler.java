/*
 * Push callback implementation that declares no members and adds no behavior.
 */
package push;

import push.api.PushCallback;

public final class EmptyPushHandler implements PushCallback {
}
