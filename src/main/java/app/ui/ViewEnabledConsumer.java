/*
 * Sets each given view's enabled state to the opposite of the stored flag: true disables the view,
 * false enables it.
 */
package app.ui;

import android.view.View;

import java.util.function.Consumer;

public final class ViewEnabledConsumer implements Consumer {
    public final boolean enabled;

    public ViewEnabledConsumer(boolean enabled) {
        this.enabled = enabled;
    }

    public final void accept(Object obj) {
        View view = (View) obj;
        view.setEnabled(!this.enabled);
    }
}
