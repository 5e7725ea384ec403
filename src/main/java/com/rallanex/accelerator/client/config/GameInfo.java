/*
 * Holds mutable per-game data that pairs a decoded icon, name, server list and measured ping. A
 * null icon means no image was loaded.
 */
package com.rallanex.accelerator.client.config;

import android.graphics.Bitmap;

import java.util.List;

public class GameInfo {
    private Bitmap icon;
    private String name;
    /**
     * Stays 0 until setPing is called; the tests expect -1 for unmeasured or failed games, the
     * same value PingUtil returns.
     */
    private int ping;
    private List<String> servers;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public List<String> getServers() {
        return servers;
    }

    public void setServers(List<String> servers) {
        this.servers = servers;
    }
}
