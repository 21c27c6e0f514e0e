/*
 * Handles Play Games task results for sign-in, player loading and cloud-save loading, picking the
 * handler from mMode and writing results into the shared GamesManager. Sign-in runs as a chain:
 * authentication result (mode 3), then current player (mode 0), then an optional server auth code
 * (mode 1), with each step registering a new callback for the next. Mode 2 handles a separate
 * authentication path that hands off to GamesManager.loadPlayerInfo. The busy flag stays set along
 * a chain and is cleared at its end or on failure. signedIn and playerInfo change either way, but
 * CommonFunction status updates are sent only when pxPlayGetCallback allows.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GamesTaskCallback implements OnCompleteListener, OnSuccessListener {
    public final int mMode; //OnComplete, OnSuccess
    public final GamesManager mParent;
    public GamesTaskCallback(GamesManager manager, int mode){
        super();
        mMode = mode;
        mParent = manager;
    }
    @Override
    public final void onComplete(Task task) {
        switch (mMode){
            case 0: {
                // Mode 0 receives the current Player requested by the mode 3 chain.
                final AtomicBoolean state = mParent.busy; //AtomicBoolean
                if (task.isSuccessful() && task.getResult() != null) {
                    mParent.playerInfo.titleId = ((Player) task.getResult()).getPlayerId();
                    mParent.playerInfo.masterId = "";
                    mParent.playerInfo.displayName = ((Player) task.getResult()).getDisplayName();
                    // An empty playerName ends sign-in here without a server auth code. Otherwise
                    // playerName is passed as the first argument of requestServerSideAccess with
                    // no forced refresh, and busy stays set until mode 1 handles the answer.
                    if (mParent.playerName.isEmpty()) {

                        mParent.signedIn = true;
                        state.set(false);
                        if(CommonFunction.getInstance().pxPlayGetCallback()){
                            CommonFunction.pxPlayOnServiceStatusUpdate(
                                    1000,
                                    "Signed in."
                            );
                        }
                    }
                    else {
                        mParent.signInClient
                                .requestServerSideAccess(mParent.playerName, false)
                                .addOnCompleteListener(
                                        new GamesTaskCallback(mParent, 1));
                    }
                }
                else {
                    // Failure replaces the whole player record, not only the flag, so ids from an
                    // earlier sign-in are not kept.
                    mParent.signedIn = false;
                    state.set(false);
                    mParent.playerInfo = new PlayerAuthData(0);
                    if(CommonFunction.getInstance().pxPlayGetCallback()){
                        CommonFunction.pxPlayOnServiceStatusUpdate(
                                1002,
                                "Failed to load player information.");
                    }
                }
            }
            break;
            case 1: {
                // busy is released before the result is inspected, so every outcome of the auth
                // code request ends the sign-in chain.
                mParent.busy.set(false);
                if (task.isSuccessful()) {
                    String auth = (String)task.getResult();
                    if (auth != null) {
                        mParent.signedIn = true;
                        mParent.playerInfo.authCode = auth;
                        if(CommonFunction.getInstance().pxPlayGetCallback()){
                            CommonFunction.pxPlayOnServiceStatusUpdate(
                                    1000,
                                    "Signed in.");
                        }
                    }
                    else {
                        // A successful task with a null code still counts as not signed in,
                        // although titleId and displayName from mode 0 remain in playerInfo.
                        mParent.signedIn = false;
                        if(CommonFunction.getInstance().pxPlayGetCallback()){
                            CommonFunction.pxPlayOnServiceStatusUpdate(
                                    1002,
                                    "Server auth code is null.");
                        }
                    }
                }
                else {
                    mParent.signedIn = false;
                    if(CommonFunction.getInstance().pxPlayGetCallback()){
                        // The exception's localized message is forwarded, or an empty message when
                        // the task failed without an exception.
                        Exception ex = task.getException();
                        if(ex != null){
                            CommonFunction.pxPlayOnServiceStatusUpdate(
                                    1002,
                                    ex.getLocalizedMessage());
                        }
                        else {
                            CommonFunction.pxPlayOnServiceStatusUpdate(
                                    1002, "");
                        }
                    }
                }
            }
            break;
            case 2: {
                mParent.busy.set(false);
                // Clears both busy and the app session lock before anything else, so the
                // loadPlayerInfo call starts with neither held.
                CommonFunction.getInstance().setAppSessionLock(false);
                // The player counts as authenticated only when the task succeeded, returned a
                // result and that result reports isAuthenticated. Any other case resets the player
                // record and reports 1001.
                if (task.isSuccessful() && task.getResult() != null && ((AuthenticationResult) task.getResult()).isAuthenticated()) {
                    mParent.loadPlayerInfo();
                }
                else {
                    mParent.signedIn = false;
                    mParent.playerInfo = new PlayerAuthData(0);
                    if(CommonFunction.getInstance().pxPlayGetCallback()){
                        CommonFunction.pxPlayOnServiceStatusUpdate(
                                1001,
                                "Authentication failed.");
                    }
                }
            }
            break;
            case 3:
            default: {
                // Unlike mode 2, success keeps busy set and chains to getCurrentPlayer with mode
                // 0, which clears it. Only the failure branch clears busy here, and the session
                // lock is not touched.
                if (task.isSuccessful() && task.getResult() != null && ((AuthenticationResult) task.getResult()).isAuthenticated()) {
                    mParent.playersClient.getCurrentPlayer()
                            .addOnCompleteListener(
                                    new GamesTaskCallback(mParent, 0));
                }
                else {
                    mParent.signedIn = false;
                    mParent.busy.set(false);
                    if(CommonFunction.getInstance().pxPlayGetCallback()){
                        CommonFunction.pxPlayOnServiceStatusUpdate(
                                1001,
                                "Authentication failed.");
                    }
                }
            }
            break;
        }
    }
    @Override
    public final void onSuccess(final Object object) {
        switch (mMode){
            case 5:
            default: {
                // Every mode other than 3, including the mode 6 that mode 3 registers, lands here
                // with the result of SnapshotsClient.open. getData is null when the open reported
                // a conflict, and that case is reported as a load failure.
                final SnapshotsClient.DataOrConflict snapshot
                        = (SnapshotsClient.DataOrConflict)object;
                Snapshot currentSnapshot = (Snapshot)snapshot.getData();
                if(currentSnapshot == null){
                    if(CommonFunction.getInstance().pxPlayGetCallback()){
                        CommonFunction.pxPlayOnLoadCloudDataFailed(
                                "Snapshot is null.");
                    }
                }
                else {
                    // The snapshot is read only when the callback is enabled, but the finally
                    // block discards and closes it in every case, so nothing done here is
                    // committed back.
                    try {
                        if(CommonFunction.getInstance().pxPlayGetCallback()){
                            String fileName = currentSnapshot
                                    .getMetadata()
                                    .getUniqueName();
                            String deviceName = currentSnapshot
                                    .getMetadata()
                                    .getDeviceName();
                            // A missing device name is sent as an empty string, so the callback
                            // never receives null for it.
                            if (deviceName == null) {
                                deviceName = "";
                            }
                            long lastModifyMs = currentSnapshot
                                    .getMetadata()
                                    .getLastModifiedTimestamp();
                            byte[] snapshotData = currentSnapshot
                                    .getSnapshotContents()
                                    .readFully();
                            // dataSize is just the length of the fully read contents, passed
                            // alongside them to the receiver.
                            int dataSize = snapshotData.length;
                            CommonFunction.pxPlayOnLoadCloudData(
                                    fileName,
                                    deviceName,
                                    lastModifyMs,
                                    snapshotData,
                                    dataSize);
                        }
                    }
                    catch (IOException ex) {
                        if(CommonFunction.getInstance().pxPlayGetCallback()){
                            CommonFunction.pxPlayOnLoadCloudDataFailed(
                                    ex.getMessage());
                        }
                    }
                    finally {
                        mParent.snapshotsClient
                                .discardAndClose(currentSnapshot);
                    }
                }
            }
            break;
            case 3: {
                // Mode 3 receives the saved-game metadata list and opens each entry by its unique
                // name with createIfNotFound true and conflict policy 3. Each open is answered by
                // a new mode 6 callback, which reads the data in the default branch, so one load
                // callback fires per snapshot.
                AnnotatedData<SnapshotMetadataBuffer> metadataList
                        = (AnnotatedData<SnapshotMetadataBuffer>)object;
                SnapshotMetadataBuffer buffer = null;
                try {
                    buffer = metadataList.get();
                    if (buffer != null) {
                        for (SnapshotMetadata metadata : buffer) {
                            // Each name is read out inside the loop, so closing the buffer
                            // afterwards does not affect the open requests already issued.
                            String fileName = metadata.getUniqueName();
                            mParent.snapshotsClient.open(fileName, true, 3)
                                    .addOnSuccessListener(
                                            new GamesTaskCallback(mParent, 6))
                                    .addOnFailureListener(
                                            new CallbackDispatcher(12));
                        }
                    }
                }
                catch (Throwable e2) {
                    // On any error the buffer is still closed, a failure while closing is attached
                    // as suppressed, and the original error is rethrown.
                    if (buffer != null) {
                        try {
                            buffer.close();
                        }
                        catch (Throwable e3) {
                            e2.addSuppressed(e3);
                        }
                    }
                    throw e2;
                }
                if(buffer != null){
                    buffer.close();
                }
            }
            break;
        }
    }

}
