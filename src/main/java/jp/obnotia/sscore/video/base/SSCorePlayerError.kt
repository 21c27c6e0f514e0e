package jp.obnotia.sscore.video.base

/**
 * プレイヤーエラーを表すデータクラス。
 *
 * プレイヤーがエラーを検出した際に発生する詳細な情報を保持します。
 * エラーコード（[ErrorCode]）による分類、根本原因の追跡、
 * デバッグ用の人間が読める形式のメッセージを提供します。
 *
 * ## 使用例
 * ```kotlin
 * val error = SSCorePlayerError(
 *     code = SSCorePlayerError.ErrorCode.MEDIA_LOAD_FAILED,
 *     message = "Failed to load video: ${e.message}",
 *     cause = e
 * )
 * ```
 *
 * @property code 分類用のエラーコード
 * @property message 人間が読めるエラーの説明
 * @property cause エラーの原因となった例外（利用可能な場合）
 *
 * @see ErrorCode プレイヤーエラーコードの詳細なドキュメント
 */
data class SSCorePlayerError(
    /** 分類用のエラーコード */
    val code: ErrorCode,

    /** 人間が読めるエラーの説明 */
    val message: String,

    /** エラーの根本原因となった例外（利用可能な場合） */
    val cause: Throwable? = null
) {
    /**
     * プレイヤーエラーコードの列挙型。
     *
     * 各エラーコードは、数値を持つ特定のエラー状態を表します。
     *
     * @property value アプリケーション固有のエラーコード値
     */
    enum class ErrorCode(val value: Int) {
        /**
         * メディアコンテンツの読み込みに失敗しました。
         *
         * メディアプレイヤーの準備中に例外が発生した場合に使用されます。
         */
        MEDIA_LOAD_FAILED(1001),

        /**
         * プレイヤー再生中にメディアの再生に失敗しました。
         *
         * MediaPlayer がエラーを通知した場合に使用されます。
         */
        MEDIA_PLAYBACK_FAILED(1002),

        /**
         * メディアフォーマットがプラットフォームでサポートされていません。
         */
        UNSUPPORTED_MEDIA_FORMAT(1003),

        /**
         * メディアの読み取り中または再生中にネットワークエラーが発生しました。
         */
        NETWORK_ERROR(1004),

        /**
         * 操作がタイムアウトしました。
         */
        TIMEOUT(1005),

        /**
         * 未知またはその他の原因がわからないエラーが発生しました。
         *
         * 値に一致するエラーコードがない場合にも使用されます。
         *
         * @see SSCorePlayerError.message 原因を確認するためエラーメッセージを確認してください
         * @see SSCorePlayerError.cause 元の例外を確認してください（利用可能な場合）
         */
        UNKNOWN(9999);

        companion object {
            /**
             * 整数値から [ErrorCode] を取得します。
             *
             * @param value エラーコード値
             * @return 対応する [ErrorCode]、または値が一致しない場合 [UNKNOWN]
             */
            fun fromValue(value: Int): ErrorCode {
                // Any value with no listed constant, such as 1006, maps to UNKNOWN instead of
                // throwing, so an unlisted code and 9999 decode the same way.
                return values().find { it.value == value } ?: UNKNOWN
            }
        }
    }

    override fun toString(): String {
        // Prints both name and number, e.g. code=TIMEOUT(1005), and "null" when there is no cause.
        // Equality still compares all three properties.
        return "SSCorePlayerError(code=${code.name}(${code.value}), message='$message', cause=$cause)"
    }
}
