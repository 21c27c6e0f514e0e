package com.dorsatro.gameengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import java.net.InetAddress;
import java.util.List;

/**
 * The DNS servers of the network the device is on, read from its link properties.
 */
public final class DnsServerList {
    /** Shared by the callers that read the servers. */
    public static final Object lock = new Object();

    public Context context;

    /** The servers' addresses; none when no network is up. */
    public String[] getServers() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        LinkProperties link = connectivity.getLinkProperties(connectivity.getActiveNetwork());
        if (link == null) {
            return new String[0];
        }
        List<InetAddress> servers = link.getDnsServers();
        String[] addresses = new String[servers.size()];
        for (int i = 0; i < addresses.length; i++) {
            addresses[i] = servers.get(i).getHostAddress();
        }
        return addresses;
    }
}
