/*
 * Holds the app configuration: ping interval, version, upgrade link, VPN servers and games, each
 * with an icon reference, name and servers. No constructor or setter assigns the private fields,
 * so they keep their defaults unless filled reflectively.
 */
package com.rallanex.accelerator.client.config;

import java.util.List;

public class Config {
    /**
     * This is a primitive, so it reads 0 rather than null when never filled.
     */
    private int pingGameInterval;
    /**
     * This is boxed, so getVersion can return null, and unboxing it in a caller would then throw.
     */
    private Integer version;
    private String upgradeUrl;
    private List<String> vpnServers;
    private List<Game> gameList;

    public int getPingGameInterval() {
        return pingGameInterval;
    }

    public Integer getVersion() {
        return version;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public List<String> getVpnServers() {
        return vpnServers;
    }

    public List<Game> getGameList() {
        return gameList;
    }

    public static class Game {
        private String icon;
        private String name;
        private List<String> servers;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public List<String> getServers() {
            return servers;
        }
    }
}
