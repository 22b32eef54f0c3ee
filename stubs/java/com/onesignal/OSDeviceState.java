// Stand-in for the OneSignal push SDK 4.x (com.onesignal): device registration state.
package com.onesignal;

public class OSDeviceState {

    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
