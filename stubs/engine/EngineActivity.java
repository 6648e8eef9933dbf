package engine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import unnamed.JsBridge;
import unnamed.JsPlugin;

/**
 * Stand-in for the game engine that hosts the program (the engine itself is not rebuilt): one
 * Activity that forwards its lifecycle to {@link JsBridge}, hands the bridge its game plugin, and
 * asks the bridge what an engine asks at its start, logging the answers.
 */
public class EngineActivity extends Activity {

    static final String TAG = "Engine";

    /** The engine's own plugin: the bridge's "game" slot, which the program's ad events go to. */
    private final JsPlugin gamePlugin = new JsPlugin() {
        @Override
        public void put(String key, int code, String extra) {
            Log.i(TAG, "game event " + key + " " + code + " " + extra);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsBridge.INSTANCE.onActivityAttached(this);
        JsBridge.INSTANCE.onActivityCreated(this);
        JsBridge.INSTANCE.set("game", 0, false, "", gamePlugin);
        Log.i(TAG, "bridge " + JsBridge.INSTANCE.getSdkVersion() + ": " + JsBridge.INSTANCE);
        Log.i(TAG, "getString(config) = " + JsBridge.INSTANCE.getString("config", 0, ""));
        Log.i(TAG, "getInt(status) = " + JsBridge.INSTANCE.getInt("status", 0, ""));
        Log.i(TAG, "hasKey(ads) = " + JsBridge.INSTANCE.hasKey("ads", 0, ""));
    }

    @Override
    protected void onStart() {
        super.onStart();
        JsBridge.INSTANCE.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JsBridge.INSTANCE.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        JsBridge.INSTANCE.onActivityFocusChanged(this, hasFocus);
    }

    @Override
    protected void onPause() {
        JsBridge.INSTANCE.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        JsBridge.INSTANCE.onActivityStopped(this);
        super.onStop();
    }
}
