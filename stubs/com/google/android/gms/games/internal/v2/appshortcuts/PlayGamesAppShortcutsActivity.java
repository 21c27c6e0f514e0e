// Stands in for Play Games' app-shortcuts activity.
package com.google.android.gms.games.internal.v2.appshortcuts;

import android.app.Activity;

public class PlayGamesAppShortcutsActivity extends Activity {
}
