/*
 * Stand-in for the MMUSIA cross-promotion library: the "more games" screen offered before the
 * player quits. It is the same plain screen as MMUSIAMoreGamesActivity.
 */
package com.jalreto.mmusia.activities;

public class MMUSIABeforeExitActivity extends MMUSIAMoreGamesActivity {
}
