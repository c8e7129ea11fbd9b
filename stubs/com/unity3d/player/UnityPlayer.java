/*
 * Stand-in for the Unity engine's player view. It renders nothing; the game's scripts are not
 * here, so every UnitySendMessage is logged under the tag "Unity" as object.method(arg).
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs, unlike Unity, which calls that method on that GameObject's scripts.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.d("Unity", gameObject + "." + method + "(" + arg + ")");
    }

    public void start() {
        Log.d("UnityPlayer", "start");
    }

    public void resume() {
        Log.d("UnityPlayer", "resume");
    }

    public void pause() {
        Log.d("UnityPlayer", "pause");
    }

    public void stop() {
        Log.d("UnityPlayer", "stop");
    }

    public void destroy() {
        Log.d("UnityPlayer", "destroy");
    }
}
