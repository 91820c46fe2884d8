package com.pritatec.www.djjf.common.event;

/**
 * The signed-in user's data changed on the server; MainActivity reloads the local user.
 * EventBus delivers subclasses to this type's subscribers too.
 */
public class UserDirtyEvent {
}
