/*
 * Handles clicks for MediaGalleryFragment's selection in two ways. Mode 0 cancels the current
 * selection. Any other mode deletes the selected media through the ContentResolver and then resets
 * the selection, the adapter and the popup.
 */
package app.camera;

import android.view.View;
import android.widget.Button;

public final class ClearCacheClickListener implements View.OnClickListener
{
    public final int mode;
    public final MediaGalleryFragment owner;

    @Override
    public final void onClick(final View v)
    {
        switch (mode) {
            case 0: {
                final MediaGalleryFragment fragment = this.owner;
                fragment.selectedItems.clear();
                ((Button)fragment.binding.deleteButton).setVisibility(8);
                fragment.adapter.setSelection(fragment.selectedItems);
                fragment.actionPopup.dismiss();
                break;
            }
            default: {
                final MediaGalleryFragment fragment = this.owner;
                // Items are matched by uri against selectedItems' keys, so only selected entries
                // that are also in mediaItems are deleted; each delete runs synchronously on the
                // clicking thread.
                for (int i = 0; i < fragment.mediaItems.size(); ++i) {
                    final MediaGalleryFragment.MediaItem item = fragment.mediaItems.get(i);
                    if (fragment.selectedItems.containsKey(item.uri)) {
                        fragment.requireContext().getContentResolver().delete(item.uri, (String)null, (String[])null);
                    }
                }
                fragment.selectedItems.clear();
                // The selection is cleared before the adapter refresh, so the adapter is handed an
                // empty selection.
                fragment.postHideHud();
                fragment.adapter.setSelection(fragment.selectedItems);
                // The delete button is hidden only when the popup was still showing; otherwise its
                // visibility is left as it was.
                if (fragment.actionPopup.isShowing()) {
                    fragment.actionPopup.dismiss();
                    ((Button)fragment.binding.deleteButton).setVisibility(8);
                    break;
                }
                break;
            }
        }
    }

    public ClearCacheClickListener(MediaGalleryFragment owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }
}
