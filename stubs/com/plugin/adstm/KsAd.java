/*
 * Stand-in for an ad-attribution module (see BaseAD) that is built with the channel string.
 */
package com.plugin.adstm;

import android.util.Log;

public class KsAd extends BaseAD {

    public KsAd(String channel) {
        Log.d("KsAd", "channel " + channel);
    }
}
