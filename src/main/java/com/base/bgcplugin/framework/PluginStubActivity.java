package com.base.bgcplugin.framework;

import android.app.Activity;

/**
 * The host's declared placeholder for plugin activities: transformIntent points their intents here, and
 * HookInstrumentation creates the plugin's own activity in its stead.
 */
public class PluginStubActivity extends Activity {
}
