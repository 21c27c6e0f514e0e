/*
 * A provider built from an HTML file that is already written and a caller's action receiver,
 * running in NORMAL mode. buildIntent reuses the shared intent creation, so the ad and spot id
 * travel along when both are present.
 */
package net.nend.android.mraid;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import java.io.File;

import net.nend.android.model.Nend2Ad;
import net.nend.android.text.TextConverter;

public class FileMraidProvider extends BaseMraidProvider {
    public FileMraidProvider(File file, String str, ResultReceiver resultReceiver) {
        this.htmlFile = file;
        this.actionReceiver = resultReceiver;
        this.content = TextConverter.convert(str);
        this.executionType = ExecutionType.NORMAL;
    }

    public static String formatIndexFileName(long j) {
        // E.g. 42 gives "42_mraid_index.html".
        return j + "_mraid_index.html";
    }

    public <MraidAd extends Nend2Ad> Intent buildIntent(Context context, MraidAd mraidad, int i) {
        return createIntent(context, mraidad, i);
    }
}
