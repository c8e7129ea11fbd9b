/*
 * Keeps the SDK's two configuration maps in static state. load fills them from two asset files,
 * game config first. The getters and getBaiduStatus read them afterwards, so they see empty maps
 * if load has not succeeded.
 */
package com.sp.sdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sp.sdk.logic.Constant;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK's configuration: the game config and the SDK base config, key=value files in the
 * assets. Both maps are empty until load has read them.
 */
public class MainSDK {

    /**
     * The getters return these mutable maps themselves, so a change by one caller is seen by every
     * later reader.
     */
    private static final Map<String, String> gameConfig = new HashMap<>();
    private static final Map<String, String> sdkBaseConfig = new HashMap<>();

    /**
     * Returns false when a config file can't be read.
     */
    public static boolean load(Context context) {
        try {
            // If the base config fails, the game config has already been replaced, so load can
            // return false with only one map updated.
            read(context, "sp_game_config.properties", gameConfig);
            read(context, "sp_base_config.properties", sdkBaseConfig);
            return true;
        } catch (IOException e) {
            Log.e(Constant.TAG, "SDK config can't be read", e);
            return false;
        }
    }

    private static void read(Context context, String name, Map<String, String> config) throws IOException {
        Properties properties = new Properties();
        // The asset is decoded as UTF-8, unlike Properties.load(InputStream), which reads
        // ISO-8859-1. Try-with-resources closes the stream even when parsing throws.
        try (Reader reader = new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        // The map is cleared only after the file has parsed, so a failed read leaves the old
        // contents in place. A successful read drops keys from an earlier load that the new file
        // no longer has.
        config.clear();
        for (String key : properties.stringPropertyNames()) {
            config.put(key, properties.getProperty(key));
        }
    }

    public static Map<String, String> getGameConfig() {
        return gameConfig;
    }

    public static Map<String, String> getSdkBaseConfig() {
        return sdkBaseConfig;
    }

    /**
     * BAIDU_STATUS of the game config; 0 when absent.
     */
    public static int getBaiduStatus() {
        String status = gameConfig.get("BAIDU_STATUS");
        // A value of "1" gives 1; a non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status);
    }
}
