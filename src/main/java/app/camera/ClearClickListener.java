/*
 * Clears a device list's selection in one of two modes. Mode 0 clears the selection, hides the
 * delete button and always closes the popup. Any other mode first passes a snapshot of every media
 * item to HouseResultConsumer, then clears the selection, and only closes the popup and hides the
 * delete button if the popup is showing.
 */
package app.camera;

import android.view.View;
import android.widget.Button;

import app.house.handlers.HouseResultConsumer;


import java.util.ArrayList;

public final class ClearClickListener implements View.OnClickListener{
    public final DeviceListFragment owner;

    /**
     * 0 selects the plain clear. Every other value selects the clear that first processes every
     * media item.
     */
    public final int mode;

    public ClearClickListener(DeviceListFragment target,int mode){
        this.mode = mode;
        this.owner = target;
    }


    @Override
    public final void onClick(View view) {

       switch (mode){
           case 0:
               owner.selectedItems.clear();
               // Hands the now-empty selection to the adapter so the list redraws with nothing
               // marked.
               owner.adapter.setSelection(owner.selectedItems);
               ((Button) owner.binding.deleteButton).setVisibility(View.GONE);
               owner.actionPopup.dismiss();
               break;

           default:
               DeviceListFragment clearDialogHost = owner;

               // Iterates a copy, so changes HouseResultConsumer makes to mediaItems don't disturb
               // this pass.
               new ArrayList<>(clearDialogHost.mediaItems).stream().forEach(new HouseResultConsumer(clearDialogHost, 2));
               clearDialogHost.selectedItems.clear();
               clearDialogHost.adapter.setSelection(clearDialogHost.selectedItems);
               if (clearDialogHost.actionPopup.isShowing()) {
                   clearDialogHost.actionPopup.dismiss();
                   ((Button) clearDialogHost.binding.deleteButton).setVisibility(View.GONE);
               }
           }


    }
}
