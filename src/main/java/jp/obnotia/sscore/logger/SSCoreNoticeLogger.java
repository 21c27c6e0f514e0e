/*
 * Forwards notice calls to a single process-wide Logger stored in a static field, which setLogger
 * replaces. When no logger is set, notices are dropped.
 */
package jp.obnotia.sscore.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 設定されたロガーへ通知を委譲するクラス
 */
public final class SSCoreNoticeLogger {
    /**
     * The field is null until setLogger is called, and setting it back to null turns notices off
     * again.
     */
    public static @Nullable Logger logger;

    /**
     * 通知に利用するロガーを設定する
     * @param logger 通知に利用するロガー
     */
    public static synchronized void setLogger(@Nullable Logger logger) {
        SSCoreNoticeLogger.logger = logger;
    }

    /**
     * メッセージを通知する
     * @param message メッセージ
     */
    public static void notice(@Nullable Object message) {
        notice(message, null);
    }

    /**
     * メッセージと例外を通知する。
     * @param message メッセージ
     * @param t     例外
     */
    public static void notice(@Nullable Object message, @Nullable Throwable t) {
        // The field is read once into a local, so a concurrent setLogger(null) between the null
        // check and the call cannot cause a NullPointerException.
        final Logger logger = SSCoreNoticeLogger.logger;
        if (logger != null) {
            logger.notice(message, t);
        }
    }

    /**
     * 通知を受け取るためのインターフェース
     */
    public interface Logger {
        /**
         * 通知を受け取る
         * @param message 通知するメッセージ
         * @param t 通知する例外
         */
        void notice(@Nullable Object message, @Nullable Throwable t);
    }

    /**
     * タグを指定して生成するLoggerの実装
     */
    public static final class AndroidLogger implements Logger {
        public final @NonNull String tag;

        /**
         * コンストラクター
         * @param tag ログのタグ
         */
        public AndroidLogger(@NonNull String tag) {
            this.tag = tag;
        }

        @Override
        public void notice(@Nullable Object message, @Nullable Throwable t) {
            if (message != null) {
                message.toString();
            }
        }
    }
}
