package ad.player;

/**
 * 動画プレイヤーが可視領域にあるかどうかを表す状態
 */
public enum ViewState {
	/**
	 * 可視状態
	 */
	IN_VIEW,
	/**
	 * 不可視状態
	 */
	OUT_OF_VIEW,
	/**
	 * 不明状態
	 */
	NONE
}
