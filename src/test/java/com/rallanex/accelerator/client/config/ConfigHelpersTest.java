package com.rallanex.accelerator.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import javax.net.ssl.SSLContext;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfigHelpersTest {
    static boolean down;

    @BeforeClass
    public static void serve() throws Exception {
        // This binds loopback port 443, which needs permission to use a low port; a backlog of 0
        // takes the system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            File file = new File("stubs/www" + exchange.getRequestURI().getPath());
            boolean found = !down && file.isFile();
            // A length of -1 sends the 404 with no body, while a found file declares its exact
            // size before copying.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length() : -1);
            if (found) {
                Files.copy(file.toPath(), exchange.getResponseBody());
            }
            exchange.close();
        });
        server.start();
    }

    @Test
    public void config() {
        ConfigHelpers helpers = ConfigHelpers.INS;
        assertEquals(30, helpers.getPingInterval());
        assertEquals(7, helpers.getVersion());
        assertEquals("http://config.example/up.apk", helpers.getUpgradeUrl());
        assertEquals("[vpn1.invalid, vpn2.invalid]", helpers.getVpnServers().toString());
        // Setting down before destroy means the reload sees only 404s, so the getters below must
        // show the fallback values.
        down = true;
        helpers.destroy();
        assertEquals(10, helpers.getPingInterval());
        assertEquals(0, helpers.getVersion());
        assertEquals("", helpers.getUpgradeUrl());
        assertNull(helpers.getVpnServers());
        assertTrue(helpers.getGameList().isEmpty());
        down = false;
        helpers.destroy();
    }

    @Test
    public void gameList() {
        String games = "";
        for (GameInfo game : ConfigHelpers.INS.getGameList()) {
            Bitmap icon = game.getIcon();
            games += game.getName() + " " + (null == icon ? null : icon.getWidth() + "x" + icon.getHeight())
                    + " " + game.getPing() + ", ";
        }
        // Every ping is still -1 here because getGameList does not measure; Grey has no icon.
        assertEquals("Red 24x16 -1, Blue 12x20 -1, Grey null -1, ", games);
    }

    @Test
    public void gamePing() {
        List<GameInfo> games = ConfigHelpers.INS.getGameListAndPing();
        // The first game needs a real measurement below 460, the second a fixed 460, and the third
        // the failure value.
        assertTrue(games.get(0).getPing() >= 0 && games.get(0).getPing() < 460);
        assertEquals(460, games.get(1).getPing());
        assertEquals(-1, games.get(2).getPing());
    }
}
