// Stand-in for Umeng push's IUmengRegisterCallback (com.umeng.message, old 2.x API), which no registry serves.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
