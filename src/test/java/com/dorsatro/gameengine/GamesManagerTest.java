package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.media3.exoplayer.analytics.u;

import com.dorsatro.candymaker2x.AppActivity;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient.LeaderboardScores;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;

import java.nio.charset.StandardCharsets;
import java.util.List;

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

    private GamesManager games;

    @Before
    public void setUp() {
        GamesManager.instance = null;
        PlayGames.signedInPlayer = null;
        PlayGames.serverAuthCode = null;
        PlayGames.savedGames.clear();
        ShadowCommonFunction.calls.clear();
        CommonFunction.getInstance().pxPlayCallback = true;
    }

    private Activity start() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        games = GamesManager.getInstance();
        return activity;
    }

    /** The Play Games callbacks among those the engine heard (the store reports at start too). */
    private static List<String> playCalls() {
        return ShadowCommonFunction.calls.stream().filter(call -> call.startsWith("pxPlay")).toList();
    }

    private static AnnotatedData<LeaderboardScores> page(LeaderboardScoreBuffer buffer) {
        return new AnnotatedData<>(new LeaderboardScores(buffer));
    }

    @Test
    public void startChecksTheSignInSilently() {
        start();
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1001 Authentication failed."), playCalls());

        ShadowCommonFunction.calls.clear();
        PlayGames.signedInPlayer = ALICE;
        start();
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1000 Signed in."), playCalls());
        assertEquals("p1", games.playerInfo.titleId);
        assertEquals("Alice", games.playerInfo.displayName);
        assertTrue(games.signedIn);
        assertFalse(games.busy.get());
    }

    @Test
    public void interactiveSignInFetchesTheServerAuthCode() {
        start();
        ShadowCommonFunction.calls.clear();

        games.signIn();
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1001 Authentication failed."), playCalls());
        assertFalse(AdSessionState2.getInstance().sessionLocked);

        // The player signs in; the engine has handed in its server's client id.
        PlayGames.signedInPlayer = ALICE;
        games.playerName = "server-client-id";
        ShadowCommonFunction.calls.clear();
        games.signIn();
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1002 Server auth code is null."), playCalls());

        PlayGames.serverAuthCode = "4/auth-code";
        ShadowCommonFunction.calls.clear();
        games.signIn();
        assertEquals(List.of("pxPlayOnServiceStatusUpdate 1000 Signed in."), playCalls());
        assertEquals("4/auth-code", games.playerInfo.authCode);
        assertFalse(AdSessionState2.getInstance().sessionLocked);
        assertFalse(games.busy.get());
    }

    @Test
    public void loadsLeaderboardEntries() {
        start();
        ShadowCommonFunction.calls.clear();
        LeaderboardScoreBuffer top = new LeaderboardScoreBuffer(List.of(
                new LeaderboardScore(ALICE, 1, 900), new LeaderboardScore(BOB, 2, 800)));

        new LeaderboardResultListener(games, "lb", 0, 25, 1).onSuccess(page(top));
        new LeaderboardResultListener(games, "lb", 0, 5, 0).onSuccess(page(new LeaderboardScoreBuffer(List.of())));
        new LeaderboardResultListener(games, "lb", 0, 1, 2).onSuccess(
                new AnnotatedData<>(new LeaderboardScore(BOB, 2, 800)));
        new CallbackDispatcher(9).onFailure(new Exception("Network error."));

        assertEquals(List.of(
                "pxPlayOnLoadLeaderboardEntries lb [{\"name\":\"Alice\",\"rank\":1,\"score\":900},"
                        + "{\"name\":\"Bob\",\"rank\":2,\"score\":800}] 0 25",
                "pxPlayOnLoadLeaderboardPlayerEntriesFailed No scores.",
                "pxPlayOnLoadLeaderboardPlayerEntry lb [{\"name\":\"Bob\",\"rank\":2,\"score\":800}] 0 1",
                "pxPlayOnLoadLeaderboardEntriesFailed Network error."), ShadowCommonFunction.calls);
        assertTrue(top.isReleased());
    }

    @Test
    public void thePlayersEntryIsReportedOnlyWhenItIsTheSignedInPlayers() {
        PlayGames.signedInPlayer = ALICE;
        start();
        ShadowCommonFunction.calls.clear();

        new LeaderboardEntryListener(games, "lb", 3, 4).onSuccess(
                page(new LeaderboardScoreBuffer(List.of(new LeaderboardScore(ALICE, 7, 420)))));
        new LeaderboardEntryListener(games, "lb", 3, 4).onSuccess(
                page(new LeaderboardScoreBuffer(List.of(new LeaderboardScore(BOB, 2, 800)))));

        assertEquals(List.of("pxPlayOnLoadLeaderboardPlayerEntry lb [{\"name\":\"Alice\",\"rank\":7,\"score\":420}] 3 4",
                "pxPlayOnLoadLeaderboardPlayerEntryFailed No scores."), ShadowCommonFunction.calls);
    }

    @Test
    public void reportsAchievementProgress() {
        new AchievementSuccessListener("first_cake", 1, 0).onSuccess(null);
        new AchievementSuccessListener("hundred_cakes", 40, 1).onSuccess(null);
        new CallbackDispatcher(3).onFailure(new Exception("Achievement locked."));

        assertEquals(List.of("pxPlayOnSubmitAchievementProgress first_cake 1.0 true",
                "pxPlayOnSubmitAchievementProgress hundred_cakes 40.0 false",
                "pxPlayOnSubmitAchievementProgressFailed Achievement locked."), ShadowCommonFunction.calls);
    }

    @Test
    public void reportsASubmittedScoreWithItsNewBestFlags() {
        games = GamesManager.getInstance();
        // A new daily best that beats neither the week's nor the all-time best.
        ScoreSubmissionData submitted = new ScoreSubmissionData(new ScoreSubmissionData.Result(true),
                new ScoreSubmissionData.Result(false), new ScoreSubmissionData.Result(false));

        new u(games, "lb", 1500L, 0).onSuccess(submitted);
        new CallbackDispatcher(13).onFailure(new Exception("Network error."));

        assertEquals(List.of("pxPlayOnSubmitLeaderboardScore lb 1500 false false true",
                "pxPlayOnSubmitLeaderboardScoreFailed Network error."), ShadowCommonFunction.calls);
        assertEquals(List.of("lb"), games.queue);
    }

    @Test
    public void opensTheAchievementsAndLeaderboardScreens() {
        Activity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        new ConsentFlowListener(activity, 0).onSuccess(new Intent("show.achievements"));
        new ConsentFlowListener(activity, 1).onSuccess(new Intent("show.leaderboard"));
        new ConsentFlowListener(activity, 1).onSuccess(null);

        ShadowActivity.IntentForResult leaderboard = shadow.getNextStartedActivityForResult();
        assertEquals("show.leaderboard", leaderboard.intent.getAction());
        assertEquals(9004, leaderboard.requestCode);
        assertEquals(9003, shadow.getNextStartedActivityForResult().requestCode);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void loadsAndSavesCloudData() {
        PlayGames.signedInPlayer = ALICE;
        start();
        ShadowCommonFunction.calls.clear();
        SnapshotMetadata metadata = new SnapshotMetadata("slot1", "Pixel", 1_700_000_000_000L);
        Snapshot saved = new Snapshot(metadata, new SnapshotContents("{\"level\":3}".getBytes(StandardCharsets.UTF_8)));
        PlayGames.savedGames.put("slot1", saved);
        SnapshotMetadataBuffer listed = new SnapshotMetadataBuffer(List.of(metadata));

        new GamesTaskCallback(games, 3).onSuccess(new AnnotatedData<>(listed));
        PlayGames.signedInPlayer = null;
        new GamesTaskCallback(games, 3).onSuccess(new AnnotatedData<>(listed));
        new ReviewFlowListener("{\"level\":4}").onSuccess(metadata);

        assertEquals(List.of("pxPlayOnLoadCloudData slot1 Pixel 1700000000000 {\"level\":3} 11",
                "pxPlayOnLoadCloudDataFailed Sign-in required.",
                "pxPlayOnSaveCloudData {\"level\":4}"), ShadowCommonFunction.calls);
        // The snapshot is discarded after reading, and the listing is closed.
        assertTrue(saved.getSnapshotContents().isClosed());
        assertTrue(listed.isClosed());
    }
}
