/*
 * Seek bar listener whose behaviour depends on kind. For kind 0, starting a drag shows the overlay
 * seek bar at full opacity. Ending the drag copies the overlay's progress into the main seek bar
 * and restores the overlay's visibility and alpha from the view's stored values. Progress changes
 * do nothing for kind 0. For any other kind, every event is passed unchanged to each listener in
 * view.listeners, in list order.
 */
package app.seekbar;

import app.db.query.BitmapLoader;

import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import one.video.controls.view.seekbar.updated.CustomSeekBarView;

public final class CustomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	// 0 drives the overlay seek bar, any other value forwards events to the view's listeners
	public final int kind;
	public final CustomSeekBarView view;
	
	public CustomSeekBarListener(CustomSeekBarView view, int kind) {
		this.kind = kind;
		this.view = view;
	}
	
	private void onProgressUpdate (SeekBar seekBar, int progress, boolean fromUser) {
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (kind) {
			case 0:
				break;
			default:
				for (SeekBar.OnSeekBarChangeListener listener : view.listeners) {
					listener.onProgressChanged(seekBar, progress, fromUser);
				}
				break;
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		switch (kind) {
			// Visibility 0 is View.VISIBLE, so the overlay shows fully opaque for the whole drag.
			case 0:
				((AppCompatSeekBar) view.binding.overlaySeekBar).setVisibility(0);
				((AppCompatSeekBar) view.binding.overlaySeekBar).setAlpha(1.0F);
				return;
			default:
				for (SeekBar.OnSeekBarChangeListener listener : view.listeners) {
					listener.onStartTrackingTouch(seekBar);
				}
				return;
		}
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (kind) {
			case 0: {
				// Progress is copied from the overlay to the main bar before the overlay's
				// visibility and alpha are restored, so the main bar ends at the position the user
				// chose on the overlay.
				BitmapLoader binding = view.binding;
				((AppCompatSeekBar) binding.seekBar).setProgress(((AppCompatSeekBar) binding.overlaySeekBar).getProgress());
				((AppCompatSeekBar) view.binding.overlaySeekBar).setVisibility(view.overlayVisibility);
				((AppCompatSeekBar) view.binding.overlaySeekBar).setAlpha(view.overlayAlpha);
				return;
			}
			default:
				for (SeekBar.OnSeekBarChangeListener listener : view.listeners) {
					listener.onStopTrackingTouch(seekBar);
				}
				return;
		}
	}
}
