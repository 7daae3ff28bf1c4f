// Stand-in for the offer-wall ad SDK's ProgressSpinner: the busy indicator over an offers page.
package offers.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

class ProgressSpinner extends ProgressBar {

    ProgressSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
