package com.rallanex.accelerator.client.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Example: see README
@RunWith(RobolectricTestRunner.class)
public class ConfigExample {
    @Test
    public void run() {
        ConfigHelpers config = ConfigHelpers.INS;
        System.out.println(config.getPingInterval() + " " + config.getVersion() + " "
                + config.getUpgradeUrl() + " " + config.getVpnServers());
        for (GameInfo game : config.getGameListAndPing()) {
            System.out.println(game.getName() + ": ping " + game.getPing() + ", icon " + (null == game.getIcon()
                    ? null : game.getIcon().getWidth() + "x" + game.getIcon().getHeight()));
        }
    }
}
