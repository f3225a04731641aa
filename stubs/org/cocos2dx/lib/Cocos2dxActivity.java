/*
 * Stand-in for the cocos2d-x engine's activity. The engine, its renderer and the C++ game are not part
 * of this project and are not rebuilt: a plain Activity takes its place so that the game's activity runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here; the engine's activity sets up its GL view and native library.
 */
public class Cocos2dxActivity extends Activity {
}
