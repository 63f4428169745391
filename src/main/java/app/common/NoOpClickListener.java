/*
 * Shared click listener that ignores clicks; the private constructor makes instance the only one.
 */
package app.common;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    private NoOpClickListener() {

    }

    public final static NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View v) {

    }
}
