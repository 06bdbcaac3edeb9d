/*
 * Inflates R.layout.game with no parent under Robolectric and checks the tree it yields: the
 * glview_wrap view is a LinearLayout, and the pause view starts GONE while its menu, resume and
 * retry children are already clickable.
 */
package com.teltera.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.teltera.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLayoutTest {

    @Test
    public void gameLayoutInflatesWithThePauseViewHidden() {
        // With a null root the inflater returns the layout's own top view, so findViewById below
        // searches the whole layout.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.game, null);
        assertTrue(root.findViewById(R.id.glview_wrap) instanceof LinearLayout);
        View pause = root.findViewById(R.id.pauseview);
        assertEquals(View.GONE, pause.getVisibility());
        assertTrue(pause.findViewById(R.id.pauseview_menu).isClickable());
        assertTrue(pause.findViewById(R.id.pauseview_resume).isClickable());
        assertTrue(pause.findViewById(R.id.pauseview_retry).isClickable());
    }
}
