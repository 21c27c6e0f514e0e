/*
 * Robolectric tests of GamesManager covering silent and interactive sign-in, leaderboard submits
 * and pages, achievements, the Play Games screens and saved games. PlayGames keeps the signed-in
 * player, the server auth code, boards, achievements and snapshots in static fields that setUp
 * resets. A test changes the outcome of the next call by setting signedInPlayer. Each engine
 * callback lands in ShadowCommonFunction.calls as its name plus arguments, and the tests compare
 * that list.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.media3.exoplayer.analytics.u;

import com.dorsatro.candymaker2x.AppActivity;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCommonFunction.class)
public class GamesManagerTest {
    private static final Player ALICE = new Player("p1", "Alice");
    private static final Player BOB = new Player("p2", "Bob");
    private static final Player CAROL = new Player("p3", "Carol");

    private GamesManager games;

    @Before
    public void setUp() {
        // The manager is held in a static field; clearing it makes start() build a new one instead
        // of reusing an earlier test's sign-in state and queue.
        GamesManager.instance = null;
        PlayGames.signedInPlayer = null;
        PlayGames.serverAuthCode = null;
        PlayGames.savedGames.clear();
        PlayGames.leaderboards.clear();
        PlayGames.unlockedAchievements.clear();
        PlayGames.achievementSteps.clear();
        ShadowCommonFunction.calls.clear();
        // Play callbacks are switched on, since the expected lists depend on them reaching the
        // recorder.
        CommonFunction.getInstance().pxPlayCallback = true;
    }

    private Activity start() {
        // Setting up the activity runs the silent sign-in check, so the manager is fetched only
        // after it.
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        games = GamesManager.getInstance();
        return activity;
    }

    /** The Play Games callbacks among those the engine heard (the store reports at start too). */
    private static List<String> playCalls() {
        return ShadowCommonFunction.calls.stream().filter(call -> call.startsWith("pxPlay")).toList();
    }

    @Test
    public void startChecksTheSignInSilently() {
        start();
        // With no player, the silent check reports status 1001.
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1001 Authentication failed."), playCalls());

        ShadowCommonFunction.calls.clear();
        PlayGames.signedInPlayer = ALICE;
        start();
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1000 Signed in."), playCalls());
        // With Alice signed in, status 1000 fills the player info from her id and name, and the
        // busy flag is clear again once the check ends.
        assertEquals("p1", games.playerInfo.titleId);
        assertEquals("Alice", games.playerInfo.displayName);
        assertTrue(games.signedIn);
        assertFalse(games.busy.get());
    }

    @Test
    public void interactiveSignInFetchesTheServerAuthCode() {
        start();
        ShadowCommonFunction.calls.clear();

        CommonFunction.pxPlaySignIn("");
        // An interactive sign-in that finds no player fails with 1001 and still leaves the ad
        // session unlocked.
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1001 Authentication failed."), playCalls());
        assertFalse(AdSessionState2.getInstance().sessionLocked);

        // The player signs in; the engine has handed in its server's client id.
        PlayGames.signedInPlayer = ALICE;
        ShadowCommonFunction.calls.clear();
        CommonFunction.pxPlaySignIn("server-client-id");
        // A player without a server auth code for the given client id gives 1002.
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1002 Server auth code is null."), playCalls());

        PlayGames.serverAuthCode = "4/auth-code";
        ShadowCommonFunction.calls.clear();
        CommonFunction.pxPlaySignIn("server-client-id");
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1000 Signed in."), playCalls());
        // With a code, the sign-in succeeds and stores the code in the player info, again
        // releasing both the session and the busy flag.
        assertEquals("4/auth-code", games.playerInfo.authCode);
        assertFalse(AdSessionState2.getInstance().sessionLocked);
        assertFalse(games.busy.get());
    }

    /** The player signs in and the engine submits the player's score to the board. */
    private static void submitAs(Player player, String id, long score) {
        PlayGames.signedInPlayer = player;
        CommonFunction.pxPlaySubmitLeaderboardScore(id, score);
    }

    @Test
    public void loadsLeaderboardPagesOfTheSubmittedScores() {
        start();
        submitAs(ALICE, "lb", 900);
        submitAs(CAROL, "lb", 700);
        // Bob submits last, so he is the signed-in player for the player-entry load below.
        submitAs(BOB, "lb", 800);
        ShadowCommonFunction.calls.clear();

        // Ranks follow the scores: Alice with 900 is first, Bob with 800 second and Carol with 700
        // third. A request from 0 for 2 therefore returns Alice and Bob, and the two numbers
        // passed in are echoed after the JSON.
        CommonFunction.pxPlayLoadLeaderboardEntries("lb", 0, 2);
        CommonFunction.pxPlayLoadLeaderboardPlayerEntries("lb", 5, 1);
        // A board that nobody submitted to fails with No scores, and once signed out both kinds of
        // load fail with Sign-in required.
        CommonFunction.pxPlayLoadLeaderboardEntries("weekly", 0, 25);
        PlayGames.signedInPlayer = null;
        CommonFunction.pxPlayLoadLeaderboardEntries("lb", 0, 2);
        CommonFunction.pxPlayLoadLeaderboardPlayerEntries("lb", 5, 1);

        assertEquals(List.of(
                "pxPlayOnLoadLeaderboardEntries lb [{\"name\":\"Alice\",\"rank\":1,\"score\":900},"
                        + "{\"name\":\"Bob\",\"rank\":2,\"score\":800}] 0 2",
                "pxPlayOnLoadLeaderboardPlayerEntries lb [{\"name\":\"Bob\",\"rank\":2,\"score\":800}] 5 1",
                "pxPlayOnLoadLeaderboardEntriesFailed No scores.",
                "pxPlayOnLoadLeaderboardEntriesFailed Sign-in required.",
                "pxPlayOnLoadLeaderboardPlayerEntriesFailed Sign-in required."), ShadowCommonFunction.calls);
    }

    @Test
    public void loadsThePlayersOwnEntryAfreshAfterASubmit() {
        PlayGames.signedInPlayer = ALICE;
        start();
        CommonFunction.pxPlaySubmitLeaderboardScore("lb", 900);

        // Fresh after the submit, then as loaded.
        CommonFunction.pxPlayLoadLeaderboardPlayerEntry("lb", 3, 4);
        CommonFunction.pxPlayLoadLeaderboardPlayerEntry("lb", 3, 4);
        // Bob signs in after Alice's next submit. He has no score, so the fresh page around him is
        // the top page, which is not his.
        CommonFunction.pxPlaySubmitLeaderboardScore("lb", 950);
        PlayGames.signedInPlayer = BOB;
        start();
        CommonFunction.pxPlayLoadLeaderboardPlayerEntry("lb", 3, 4);
        CommonFunction.pxPlayLoadLeaderboardPlayerEntry("lb", 3, 4);
        PlayGames.signedInPlayer = null;
        // Signed out, the load fails with Sign-in required rather than No scores.
        CommonFunction.pxPlayLoadLeaderboardPlayerEntry("lb", 3, 4);

        String alice = "pxPlayOnLoadLeaderboardPlayerEntry lb [{\"name\":\"Alice\",\"rank\":1,\"score\":900}] 3 4";
        assertEquals(List.of(alice, alice, "pxPlayOnLoadLeaderboardPlayerEntryFailed No scores.",
                "pxPlayOnLoadLeaderboardPlayerEntryFailed No scores.",
                "pxPlayOnLoadLeaderboardPlayerEntryFailed Sign-in required."),
                ShadowCommonFunction.calls.stream().filter(call -> call.startsWith("pxPlayOnLoadLeaderboard")).toList());
        // Every board id queued by the submits has been taken off by the loads that followed.
        assertTrue(games.queue.isEmpty());
    }

    @Test
    public void submitsScoresAndKeepsOnlyTheBest() {
        start();
        ShadowCommonFunction.calls.clear();

        submitAs(ALICE, "lb", 900);
        // A lower score reports all three new-best flags false and leaves the stored best at 900.
        submitAs(ALICE, "lb", 700);
        submitAs(ALICE, "time", 60);
        // Signed out, the submit fails and the board keeps Alice's 900.
        submitAs(null, "lb", 1000);

        assertEquals(List.of("pxPlayOnSubmitLeaderboardScore lb 900 true true true",
                "pxPlayOnSubmitLeaderboardScore lb 700 false false false",
                "pxPlayOnSubmitLeaderboardScore time 60 true true true",
                "pxPlayOnSubmitLeaderboardScoreFailed Sign-in required."), ShadowCommonFunction.calls);
        assertEquals(900, PlayGames.leaderboards.get("lb").get("p1").getRawScore());
        // The queue gets one board id per successful submit, including the 700 that beat nothing,
        // and none for the failed one.
        assertEquals(List.of("lb", "lb", "time"), games.queue);
    }

    @Test
    public void reportsASubmittedScoresNewBestFlagsForAllTimeWeekAndDay() {
        // A new daily best that beats neither the week's nor the all-time best.
        ScoreSubmissionData submitted = new ScoreSubmissionData(new ScoreSubmissionData.Result(true),
                new ScoreSubmissionData.Result(false), new ScoreSubmissionData.Result(false));

        // Built directly from the manager, board id, score and 0, then handed the data, this
        // callback needs no activity. The flags print in all-time, week, day order, so only the
        // daily flag, last on the line, is true.
        new u(GamesManager.getInstance(), "lb", 1500L, 0).onSuccess(submitted);

        assertEquals(List.of("pxPlayOnSubmitLeaderboardScore lb 1500 false false true"), ShadowCommonFunction.calls);
    }

    @Test
    public void unlocksAchievementsAndSetsTheirSteps() {
        PlayGames.signedInPlayer = ALICE;
        start();
        ShadowCommonFunction.calls.clear();

        CommonFunction.pxPlaySubmitAchievementProgress("first_cake", 100, false);
        // With steps, 40 becomes the achievement's step count and is reported as not unlocked;
        // without steps, 100 unlocks it. Values print as floats.
        CommonFunction.pxPlaySubmitAchievementProgress("hundred_cakes", 40, true);
        PlayGames.signedInPlayer = null;
        // Signed out, the call fails and the steps stay at 40 rather than 50.
        CommonFunction.pxPlaySubmitAchievementProgress("hundred_cakes", 50, true);

        assertEquals(List.of("pxPlayOnSubmitAchievementProgress first_cake 100.0 true",
                "pxPlayOnSubmitAchievementProgress hundred_cakes 40.0 false",
                "pxPlayOnSubmitAchievementProgressFailed Sign-in required."), ShadowCommonFunction.calls);
        assertEquals(Set.of("first_cake"), PlayGames.unlockedAchievements);
        assertEquals(Map.of("hundred_cakes", 40), PlayGames.achievementSteps);
    }

    @Test
    public void opensTheAchievementsAndLeaderboardScreens() {
        PlayGames.signedInPlayer = ALICE;
        ShadowActivity shadow = shadowOf(start());

        CommonFunction.pxPlayShowAchievements();
        CommonFunction.pxPlayShowLeaderboards();
        PlayGames.signedInPlayer = null;
        // Signed out, this third call starts no screen, so only two launches are recorded.
        CommonFunction.pxPlayShowLeaderboards();

        ShadowActivity.IntentForResult leaderboards = shadow.getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", leaderboards.intent.getAction());
        // The leaderboards screen is started with request code 9004; the other recorded launch,
        // from the achievements call, uses 9003.
        assertEquals(9004, leaderboards.requestCode);
        assertEquals(9003, shadow.getNextStartedActivityForResult().requestCode);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void loadsTheSavedGamesFromTheCloud() {
        PlayGames.signedInPlayer = ALICE;
        start();
        ShadowCommonFunction.calls.clear();
        PlayGames.savedGames.put("slot1", saved("slot1", "{\"level\":3}"));
        PlayGames.savedGames.put("slot2", saved("slot2", "{\"level\":7}"));

        // Loading with no name reports every saved slot in no fixed order, so the first two
        // reports are compared as a set.
        CommonFunction.pxPlayLoadCloudData();
        CommonFunction.pxPlayLoadCloudData("slot2");
        // A missing slot fails with its name in the message.
        CommonFunction.pxPlayLoadCloudData("slot3");
        PlayGames.signedInPlayer = null;
        CommonFunction.pxPlayLoadCloudData();

        List<String> calls = ShadowCommonFunction.calls;
        // Each report carries the slot name, the snapshot's device name and time, the JSON and its
        // length in bytes; {"level":3} is 11 bytes.
        assertEquals(Set.of("pxPlayOnLoadCloudData slot1 Pixel 1700000000000 {\"level\":3} 11",
                "pxPlayOnLoadCloudData slot2 Pixel 1700000000000 {\"level\":7} 11"), Set.copyOf(calls.subList(0, 2)));
        assertEquals(List.of("pxPlayOnLoadCloudData slot2 Pixel 1700000000000 {\"level\":7} 11",
                "pxPlayOnLoadCloudDataFailed No saved game slot3.",
                "pxPlayOnLoadCloudDataFailed Sign-in required."), calls.subList(2, 5));
    }

    private static Snapshot saved(String name, String data) {
        // Every snapshot built here has the device name Pixel and one fixed time, so load reports
        // can be matched exactly.
        return new Snapshot(new SnapshotMetadata(name, "Pixel", 1_700_000_000_000L),
                new SnapshotContents(data.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void savesToTheCloudWhatTheNextLoadReturns() {
        PlayGames.signedInPlayer = ALICE;
        start();
        PlayGames.savedGames.put("slot1", saved("slot1", "{\"level\":3}"));
        ShadowCommonFunction.calls.clear();

        // Saving echoes the data and overwrites slot1, while saving to slot2 creates that slot.
        CommonFunction.pxPlaySaveCloudData("slot1", "{\"level\":4}");
        CommonFunction.pxPlaySaveCloudData("slot2", "{\"level\":1}");
        CommonFunction.pxPlayLoadCloudData("slot1");
        CommonFunction.pxPlayLoadCloudData("slot2");
        PlayGames.signedInPlayer = null;
        CommonFunction.pxPlaySaveCloudData("slot1", "{\"level\":5}");

        assertEquals(List.of("pxPlayOnSaveCloudData {\"level\":4}", "pxPlayOnSaveCloudData {\"level\":1}"),
                ShadowCommonFunction.calls.subList(0, 2));
        // A snapshot written by a save carries the running device's name, robolectric, and a
        // current time instead of the metadata it replaced, so only a pattern is checked.
        assertTrue(ShadowCommonFunction.calls.get(2).matches(
                "pxPlayOnLoadCloudData slot1 robolectric \\d+ \\{\"level\":4\\} 11"));
        assertTrue(ShadowCommonFunction.calls.get(3).startsWith("pxPlayOnLoadCloudData slot2 robolectric "));
        assertEquals("pxPlayOnSaveCloudDataFailed Sign-in required.", ShadowCommonFunction.calls.get(4));
        // Five calls in all: the signed-out save adds only its failure.
        assertEquals(5, ShadowCommonFunction.calls.size());
    }
}
