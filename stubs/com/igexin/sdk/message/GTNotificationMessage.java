// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: a notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
