package com.torlatro.fffccc.manager.event.entity;

/**
 * Posted after the avatar has been changed; the new one is in UserManager.
 */
public class EditHeadSuccessEvent {
}
