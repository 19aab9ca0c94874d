/*
 * Registers one SharedPreferencesBackupHelper under the key "prefs" that covers eight named
 * preference files, so Android's backup service saves and restores them together as one unit.
 */
package com.ralvinor.okumaeng;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class PrefsBackupAgent extends BackupAgentHelper {

    static final String PREFS_BACKUP_KEY = "prefs";


    public void onCreate() {
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, "OkumaPrefs","OkumaIsarets4","WidgetPrefs","OkumaKitapNotes","OkumaKitapBoyama","OkumaSabitRaf3","GunlukProgramPrefs2","OkumaDersNotlar2");
        addHelper(PREFS_BACKUP_KEY, helper);
    }
}
