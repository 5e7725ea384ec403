/*
 * Runs the system ping command against a host and reduces its summary line to a whole-millisecond
 * average round-trip time. It returns -1 when no summary appears or the command throws.
 */
package com.rallanex.accelerator.client;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingUtil {
    public static int getRTT(String host, int count, int timeout, int interval) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(
                "ping -c " + count + " -W " + timeout + " -i " + interval + " " + host).getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // rtt min/avg/max/mdev = 0.03/0.04/0.06/0.01 ms
                if (line.contains("min/avg/max")) {
                    // The text after '=' is split on '/', and index 1 is the average, so the
                    // sample line above yields 0.04, which rounds to 0.
                    return Math.round(Float.parseFloat(line.split("=")[1].trim().split("/")[1]));
                }
            }
            Log.e("PingUtil", "no answer from " + host);
        } catch (Exception e) {
            Log.e("PingUtil", "ping error: " + host, e);
        }
        return -1;
    }
}
