/*
 * Loads a JSON client config over HTTP, caches it, and derives settings and a game list from it,
 * with the singleton INS holding the shared state. getConfig fetches lazily through doGetConfig
 * using double-checked locking on the volatile config field. getGameList builds GameInfo objects
 * from that config the same way. getGameListAndPing then measures each game's servers and stores
 * an averaged, capped delay on each entry. destroy clears both caches so the next call fetches
 * again.
 */
package com.rallanex.accelerator.client.config;

import android.util.Log;

import com.google.gson.Gson;
import com.rallanex.accelerator.client.PingUtil;
import com.rallanex.accelerator.client.RemoteImageTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ConfigHelpers {
    public static final String CONFIG_URI = "https://config.example/client/android-config.json";
    public static final ConfigHelpers INS = new ConfigHelpers();

    private ConfigHelpers() {
    }

    /**
     * Stays null after a failed fetch, so every later getter call retries the network request
     * until one succeeds.
     */
    private volatile Config config;
    private volatile List<GameInfo> gameList;

    Config getConfig() {
        if (null == config) {
            synchronized (this) {
                // The second null check inside the lock stops concurrent first callers from each
                // downloading the config.
                if (null == config) {
                    config = doGetConfig();
                }
            }
        }
        return config;
    }

    /**
     * Takes the same monitor as the lazy loaders' inner blocks, so a reset cannot interleave with
     * a load that is in progress.
     */
    public synchronized void destroy() {
        config = null;
        gameList = null;
    }

    public int getPingInterval() {
        Config config = getConfig();
        if (null == config) {
            return 10;
        }
        return config.getPingGameInterval();
    }

    /**
     * Each getter here returns a fixed default (10, 0, empty string or null) when no config could
     * be loaded or the field is absent.
     */
    public int getVersion() {
        Config config = getConfig();
        if (null == config) {
            return 0;
        }
        return Optional.ofNullable(config.getVersion()).orElse(0);
    }

    public String getUpgradeUrl() {
        Config config = getConfig();
        if (null == config) {
            return "";
        }
        return Optional.ofNullable(config.getUpgradeUrl()).orElse("");
    }

    public List<String> getVpnServers() {
        Config config = getConfig();
        if (null == config) {
            // Unlike the other getters, this returns null rather than an empty list when the
            // config is missing, so callers must check for it.
            return null;
        }
        return config.getVpnServers();
    }

    public List<GameInfo> getGameList() {
        if (null == gameList) {
            synchronized (this) {
                if (null == gameList) {
                    // doGetGameInfo calls getConfig, which may lock this same monitor again;
                    // Java's reentrant locks let that nested lock succeed.
                    gameList = doGetGameInfo();
                }
            }
        }
        return gameList;
    }

    /**
     * Mutates the cached GameInfo objects in place, so the delays persist in gameList between
     * calls. Games with no servers get -1. For the others, an average of -1 (all servers failed)
     * or anything above 460 is stored as 460.
     */
    public List<GameInfo> getGameListAndPing() {
        List<GameInfo> gameInfos = getGameList();
        if (!gameInfos.isEmpty()) {
            for (GameInfo gameInfo : gameInfos) {
                if (null == gameInfo.getServers() || gameInfo.getServers().isEmpty()) {
                    gameInfo.setPing(-1);
                    continue;
                }
                int delay = ping(gameInfo.getServers());
                // unreachable or too slow servers are capped at the maximum value
                if (delay < 0 || delay > 460) {
                    delay = 460;
                }
                gameInfo.setPing(delay);
            }
        }
        return gameInfos;
    }


    /**
     * Averages only successful RTTs using integer division. For results 40, -1 and 80 it returns
     * (40+80)/2 = 60. If every server fails, it returns -1.
     */
    int ping(List<String> servers) {
        int delaySum = 0;
        int delayCount = 0;
        for (String s : servers) {
            int delay = PingUtil.getRTT(s, 2, 3, 1);
            if (delay < 0) {
                continue;
            }
            delaySum += delay;
            delayCount++;
        }
        if (delayCount > 0) {
            return delaySum / delayCount;
        }
        return -1;
    }

    private List<GameInfo> doGetGameInfo() {
        Config config = getConfig();
        List<GameInfo> games = new ArrayList<>();
        if (null == config || null == config.getGameList() || config.getGameList().isEmpty()) {
            return games;
        }
        for (Config.Game game : config.getGameList()) {
            GameInfo info = new GameInfo();
            // Icons load while the list is built, so the first getGameList call also waits on
            // these remote image loads.
            info.setIcon(RemoteImageTool.loadRemoteImg(game.getIcon()));
            info.setName(game.getName());
            info.setPing(-1);
            info.setServers(game.getServers());
            games.add(info);
        }
        return games;
    }

    Config doGetConfig() {
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            URL url = new URL(CONFIG_URI);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            // Any non-200 status yields null, which leaves the cache empty.
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            is = connection.getInputStream();
            int b;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Reads the body byte by byte into memory, then decodes all of it as UTF-8 before Gson
            // parses it.
            while ((b = is.read()) != -1) {
                stream.write(b);
            }
            String str = stream.toString("utf-8");
            return new Gson().fromJson(str, Config.class);
        } catch (Exception e) {
            Log.e("HomeActivity", "load remote config error", e);
            return null;
        } finally {
            // Cleanup runs on every path, including the early return on a non-200 status.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("HomeActivity", "close network input stream error", e);
                }
            }
            if (null != connection) {
                connection.disconnect();
            }
        }
    }


}
