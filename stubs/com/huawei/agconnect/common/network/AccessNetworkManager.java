package com.huawei.agconnect.common.network;

/**
 * Stand-in for AppGallery Connect's AccessNetworkManager: whether the AGConnect services may use
 * the network (the user's consent).
 */
public class AccessNetworkManager {

    private static final AccessNetworkManager INSTANCE = new AccessNetworkManager();

    private boolean accessNetwork;

    public static AccessNetworkManager getInstance() {
        return INSTANCE;
    }

    public void setAccessNetwork(boolean accessNetwork) {
        this.accessNetwork = accessNetwork;
    }

    public boolean canAccessNetwork() {
        return accessNetwork;
    }
}
