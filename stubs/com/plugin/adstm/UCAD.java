/*
 * Stand-in for an ad-attribution module (see BaseAD) that is built with the channel string.
 */
package com.plugin.adstm;

import android.util.Log;

public class UCAD extends BaseAD {

    public UCAD(String channel) {
        Log.d("UCAD", "channel " + channel);
    }
}
