package com.fennotix.lxt.event;

/**
 * 当前城市/区县已改变，首页和发现页据此刷新
 */
public class LocationEvent {
}
