package com.norlerex.haberturktv.parallaxed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The result list of the search screen.
 */
public class ParallaxListView extends ListView {

    /**
     * Only the constructor used for layout inflation is provided.
     */
    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
