// Stand-in for the Baidu Map SDK's BaiduMapAppNotSupportNaviException (com.baidu.mapapi.navi),
// which no registry serves.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
}
