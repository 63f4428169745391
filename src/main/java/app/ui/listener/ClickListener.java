package app.ui.listener;

import android.view.View;

/**
 * Click listener that passes the clicked view on to a callback together with a fixed position.
 */
public final class ClickListener implements View.OnClickListener {

  /** Receives the position this listener was created for and the clicked view. */
  @SuppressWarnings("WeakerAccess")
  public interface ClickCallback {
    void onItemClick(int position, View view);
  }

  /**
   * The position is fixed when the listener is built and never recomputed, so it goes stale if the
   * item moves.
   */
  public final ClickCallback callback;
  public final int position;

  /**
   * A null callback is accepted here and fails only on the first click.
   */
  @SuppressWarnings("WeakerAccess")
  public ClickListener(ClickCallback callback, int position) {
    this.callback = callback;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    callback.onItemClick(position, view);
  }

}
