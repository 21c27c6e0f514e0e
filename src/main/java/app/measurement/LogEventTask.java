/*
 * Runnable with two modes, chosen by the constructor. The logger constructor sets kind 0: run
 * builds a compact error entry from a level letter, a one-time type letter, the number held in d
 * and the formatted message, then stores it in the status's errorLog. If the status is not
 * initialized, run only writes a system-log line. The callback constructor sets kind 1: run passes
 * the stored name, code, IOException, bytes and map unchanged to ResultCallback.onResult.
 */
package app.measurement;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzic;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import app.util.StringFormatter;

public final class LogEventTask implements Runnable {
    public final int kind;
    public final int code;
    public final String text;
    /**
     * The fields are shared between the modes. In kind 0, first to third are message arguments and
     * owner is the logger. In kind 1, first is the callback, second the exception, third the data
     * and owner the extras map.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object owner;

    public LogEventTask(zzgu logger, int level, String message, Object arg1, Object arg2, Object arg3) {
        this.kind = 0;
        this.code = level;
        this.text = message;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
        Objects.requireNonNull(logger);
        this.owner = logger;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                zzgu logger = (zzgu) this.owner;
                zzic measurement = logger.a;
                ServiceStatus status = measurement.zzd();
                if (status.initialized) {
                    // c and d are filled once, on the first logged entry. c becomes 'C' when zzj()
                    // holds and 'c' otherwise, and a negative d becomes 161000. Later runs reuse
                    // both.
                    if (logger.c == 0) {
                        if (measurement.zzc().zzj()) {
                            measurement.zzaV();
                            logger.c = 'C';
                        } else {
                            measurement.zzaV();
                            logger.c = 'c';
                        }
                    }
                    if (logger.d < 0) {
                        measurement.zzc().zzi();
                        logger.d = (long) 161000;
                    }
                    // code indexes the letter string, so code 6 gives 'E' and 5 gives 'W'; a code
                    // outside 0 to 8 throws StringIndexOutOfBoundsException.
                    char levelChar = "01VDIWEA?".charAt(this.code);
                    char typeChar = logger.c;
                    long build = logger.d;
                    String message = this.text;
                    String formatted = logger.g(true, message, this.first, this.second, this.third);
                    // The capacity only sizes the builder in advance; StringBuilder grows if it is
                    // too small.
                    StringBuilder sb = new StringBuilder(StringFormatter.totalLength(String.valueOf(levelChar).length() + 1, String.valueOf(typeChar).length(), String.valueOf(build).length(), 1) + formatted.length());
                    sb.append("2");
                    sb.append(levelChar);
                    sb.append(typeChar);
                    sb.append(build);
                    sb.append(":");
                    sb.append(formatted);
                    // For code 6, c 'C' and d 161000, the entry begins "2EC161000:" followed by
                    // the formatted message.
                    String entry = sb.toString();
                    // Entries are cut to their first 1024 characters.
                    if (entry.length() > 1024) {
                        entry = entry.substring(0, 1024);
                    }
                    zzhf errorLog = status.errorLog;
                    // With no errorLog the entry is dropped silently.
                    if (errorLog != null) {
                        errorLog.zza(entry, 1L);
                    }
                } else {
                    // The message goes only to the system log.
                    Log.println(Log.ERROR, logger.f(), "Persisted config not initialized. Not logging error/warn");
                }
                return;
            default:
                ResultCallback resultCallback = (ResultCallback) this.first;
                Throwable error = (Throwable) this.second;
                resultCallback.onResult(this.text, this.code, error, (byte[]) this.third, (Map) this.owner);
                return;
        }
    }

    public LogEventTask(String name, ResultCallback resultCallback, int code, IOException exception, byte[] data, Map extras) {
        this.kind = 1;
        Preconditions.checkNotNull(resultCallback);
        this.first = resultCallback;
        this.code = code;
        this.second = exception;
        this.third = data;
        this.text = name;
        this.owner = extras;
    }
}
