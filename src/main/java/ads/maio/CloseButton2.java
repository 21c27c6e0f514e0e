/*
 * Plain ImageButton subclass that adds nothing beyond its constructor.
 */
package ads.maio;

import android.content.Context;
import android.widget.ImageButton;

public final class CloseButton2 extends ImageButton {
	public CloseButton2(Context context) {
		super(context);
	}
}
