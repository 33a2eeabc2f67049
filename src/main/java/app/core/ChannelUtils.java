/*
 * A static helper that returns a NotificationChannel's conversation id by calling
 * getConversationId directly.
 */
package app.core;

import android.app.NotificationChannel;

public final class ChannelUtils {
    public static String conversationId(NotificationChannel channel) {
        return channel.getConversationId();
    }
}
