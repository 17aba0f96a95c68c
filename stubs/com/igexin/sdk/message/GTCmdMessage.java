// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: a command result.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
